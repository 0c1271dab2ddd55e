/*
 * The callbacks the detail presenter calls; both may receive null after a failed request.
 */
package com.ls.lswseller.grad.mvp;

import com.ls.lswseller.model.DemandDetailBean;
import com.fenbelix.model.buyer.share.ShareBean;
import com.fenbelix.view.HintView;

public interface GradDemandDetailView extends HintView {
    void onGetGradDemandDetail(DemandDetailBean bean);

    void getShareInfo(ShareBean shareBean);
}
