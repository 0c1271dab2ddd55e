/*
 * Receives a page of subscribed demands, or null when the request failed.
 */
package com.ls.lswseller.grad.mvp;

import com.ls.lswseller.model.GranDemandSubListBean;
import com.fenbelix.view.HintView;

public interface  GradDemandSubscribeListView extends HintView {

	void demandSubList(GranDemandSubListBean granDemandSubBean);
}
