/*
 * Holds a category tree node, with child categories and properties the user fills in. The two
 * methods check and reset the checkedValues of those properties.
 */
package com.ls.lswseller.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DemandCategoryResBean {

    public int categoryId;
    public String categoryName;
    public int rootCategoryId;
    public List<DemandCategoryResBean> subCategoryList;
    public boolean isChecked;

    public List<PropertyList> propertyList = new ArrayList<>();

    /**
     * Scans the properties in list order and returns the propName of the first required one whose
     * checkedValues is null or empty, or null when none is missing. For example, with required A
     * filled, B empty and C empty, it returns B's name.
     */
    public String checkRequired() {
        for (int i = 0; i < propertyList.size(); i++) {
            PropertyList pl = propertyList.get(i);
            if (pl.required) {
                String cp = pl.checkedValues;
                if (TextUtils.isEmpty(cp)) {
                    return pl.propName;
                }
            }
        }
        return null;

    }

    /**
     * Sets every property's checkedValues to the empty string, not null. checkRequired then
     * reports the first required property as missing again.
     */
    public void clearCheckProperty() {
        for (int i = 0; i < propertyList.size(); i++) {
            PropertyList pl = propertyList.get(i);
            pl.checkedValues = "";
        }
    }

    public static class ValueListNew {

        public boolean custom;

        public String name;


    }

    public static class PropertyList {

        public String propName;

        public boolean required;


        public boolean isChecked;

        public List<ValueListNew> valueListNew = new ArrayList<>();

        public String checkedValues = "";


    }
}
