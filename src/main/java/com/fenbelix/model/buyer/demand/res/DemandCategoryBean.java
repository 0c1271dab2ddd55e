/*
 * Describes one category in a demand form, with nested subcategories and the properties the user
 * picks values for. Each property stores its chosen values as one string in checkedValues.
 * checkRequired checks these strings for required properties that have no value.
 * clearCheckProperty resets all of them before another category is used.
 */
package com.fenbelix.model.buyer.demand.res;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 分类实体类
 * 包含：分类下的属性，与被选中的属性值
 */
public class DemandCategoryBean {

    public boolean isChecked;//是否被选中，冗余数据

    public int categoryId;
    public String categoryName;
    public int rootCategoryId;
    public List<DemandCategoryBean> subCategoryList;
    public List<PropertyList> propertyList = new ArrayList<>();

    public static class PropertyList {

        public String propName;
        //多属性值时□，单属性值时○选中
        public List<ValueListNew> valueListNew = new ArrayList<>();
        public String checkedValues = "";//这里面，若多个，则拼接中以逗号隔开
        public boolean required;//是否必填

    }

    public static class ValueListNew {
        public String name;//属性值
        public boolean custom;

    }


    /**
     * Scans properties in list order and returns the name of the first required property whose
     * checkedValues is null or empty. For example, with A required "red" and B required "", it
     * returns "B". It returns null when every required property has a value or the list is empty.
     */
    public String checkRequired() {
        for (int i = 0; i < propertyList.size(); i++) {
            PropertyList bean = propertyList.get(i);
            if (bean.required) {//是必选项
                String checkedValues = bean.checkedValues;
                if (TextUtils.isEmpty(checkedValues)) {//未选中值
                    return bean.propName;
                }
            }
        }
        return null;
    }

    /**
     * 根据分类，清除上个分类选中的值，内容清空
     */
    public void clearCheckProperty() {
        // Resets each property's selection to an empty string rather than null, so checkRequired
        // still sees it as unfilled.
        for (int i = 0; i < propertyList.size(); i++) {
            propertyList.get(i).checkedValues = "";
        }
    }
}
