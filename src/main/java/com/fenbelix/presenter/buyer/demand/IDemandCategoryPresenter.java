/*
 * Contract for loading categories under a parent id and for adding or deleting a custom entry.
 */
package com.fenbelix.presenter.buyer.demand;

import com.fenbelix.model.buyer.demand.req.DemandProReqBean;

public interface IDemandCategoryPresenter {
    void demandCategory(int parentId);

    void demandPropAdd(DemandProReqBean demandProReqBean);

    void demandPropDelete(DemandProReqBean demandProReqBean);
}
