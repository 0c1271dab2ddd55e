/*
 * Callbacks for the purchase demand list screen: a page of demands and the screening options, each
 * passed as null when its request fails.
 */
package com.ls.lswseller.grad.mvp;

import com.ls.lswseller.model.GradDemandBean;
import com.ls.lswseller.model.GradScreenBean;
import com.fenbelix.view.HintView;

import java.util.List;

/**
    <p> 采购单列表view</p>
 */
public interface GradDemandView extends HintView {

	void onGetGradDemandList(GradDemandBean demandListBean);

	void onDemandScreenList(List<GradScreenBean> screens);
}
