/*
 * The callbacks the existing-goods presenter calls. A list result may be null, and the submit
 * reports only success or failure.
 */
package com.ls.lswseller.grad.mvp;

import com.ls.lswseller.model.GradDemandImmediatelyExistingGoodsBean;
import com.fenbelix.view.HintView;

public interface GradDemandImmediatelyExistingGoodsView extends HintView {
    void onGetGradDemandExistingGoods(GradDemandImmediatelyExistingGoodsBean bean);

    void onPostChosenBean(boolean isSuccess);
}
