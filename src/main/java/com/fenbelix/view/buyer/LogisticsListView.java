/*
 * Extends HintView with one callback that delivers a ShopLogisticsListBean.
 */
package com.fenbelix.view.buyer;

import com.fenbelix.model.buyer.logistics.res.ShopLogisticsListBean;
import com.fenbelix.view.HintView;

/**
 * 物流列表
 */
public interface LogisticsListView extends HintView {

    void getLLogisticsList(ShopLogisticsListBean data);
}
