/*
 * Holds one property name with its value choices. checkedValues starts as an empty string, not
 * null.
 */
package com.ls.lswseller.model;

import java.util.ArrayList;
import java.util.List;

public class CategoryTagPropertyBean {

    public String propName;
    public List<String> valueList = new ArrayList<>();

    public String checkedValues = "";


}
