/*
 * Extends HintView with one callback that delivers a ShareBean.
 */
package com.fenbelix.view.buyer.share;

import com.fenbelix.model.buyer.share.ShareBean;
import com.fenbelix.view.HintView;

public interface NeedShareView extends HintView {
    void getNeedShareInfo(ShareBean data);
}
