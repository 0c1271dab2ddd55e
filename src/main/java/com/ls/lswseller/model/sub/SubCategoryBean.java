/*
 * A plain name and numeric id pair for one sub-category.
 */
package com.ls.lswseller.model.sub;

public class SubCategoryBean {
    public String name;
    public int id;
}
