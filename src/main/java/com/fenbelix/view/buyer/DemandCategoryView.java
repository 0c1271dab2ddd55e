/*
 * Extends HintView with callbacks for a fetched DemandCategoryBean list and for successful add and
 * delete.
 */
package com.fenbelix.view.buyer;

import com.fenbelix.model.buyer.demand.res.DemandCategoryBean;
import com.fenbelix.view.HintView;

import java.util.List;

public interface DemandCategoryView extends HintView {

    void onDataGet(List<DemandCategoryBean> data);

    void onAddSuccess();

    void onDeleteSuccess();
}
