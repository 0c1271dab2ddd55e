/*
 * Callbacks through which the sub-category presenter delivers fetched data and save outcomes.
 */
package com.ls.lswseller.subcategroy.mvp;

import com.fenbelix.view.HintView;

public interface SubCategoryView extends HintView {
    void onSubCategory(String data);
    void onSubCategoryReq(boolean bool);
}
