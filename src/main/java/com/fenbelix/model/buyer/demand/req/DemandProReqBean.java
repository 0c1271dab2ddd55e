/*
 * Request for a property by name and optional value, scoped by category ids that are boxed so they
 * can be left null.
 */
package com.fenbelix.model.buyer.demand.req;

public class DemandProReqBean {

    public String propName;//属性名称
    public String valueName;//属性值名称（可选）

    public Integer lastCategoryId;//最低层叶子分类id(可选)
    public Integer lastCategoryParentId;//最后一级分类的父类
    public Integer rootCategoryId;//一级分类ID，必填

}
