/*
 * Callback for GradOrdersPresenter; the bean is null when the request fails.
 */
package com.ls.lswseller.user.mvp;

import com.ls.lswseller.model.GradOrdersBean;
import com.fenbelix.view.HintView;

public interface GradOrdersView extends HintView {

    void onGetGradOrdersList(GradOrdersBean bean);
}
