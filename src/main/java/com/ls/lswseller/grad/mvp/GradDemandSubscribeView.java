/*
 * Callbacks for subscription conditions: the loaded list or null, and whether a deletion
 * succeeded.
 */
package com.ls.lswseller.grad.mvp;

import com.ls.lswseller.model.GranDemandSubBean;
import com.fenbelix.view.HintView;

public interface GradDemandSubscribeView extends HintView{

	void conditionList(GranDemandSubBean granDemandSubBean);

	void delConditionList(boolean isSuucess);
}
