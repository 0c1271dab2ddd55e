/*
 * Groups the three category-level ids with a property list that starts empty rather than null.
 */
package com.ls.lswseller.model.sub;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryReqBean {
    public int rootCategoryId;
    public int mainCategoryId;
    public int subMainCategoryId;
    public List<SubPropertiesBean> properties = new ArrayList<>();
}
