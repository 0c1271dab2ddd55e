/*
 * Receives the category list for demand filtering, or null when the request failed.
 */
package com.ls.lswseller.grad.mvp;

import com.ls.lswseller.model.DemandCategoryResBean;
import com.fenbelix.view.HintView;

import java.util.List;

public interface GradDemandScreenView extends HintView {
	void onDataGet(List<DemandCategoryResBean> categoryResBeen);
}
