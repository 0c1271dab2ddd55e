/*
 * Extends HintView with a callback delivering a TradeDetailsBean and one that finishes the page.
 */
package com.fenbelix.view.common;

import com.fenbelix.model.common.TradeDetailsBean;
import com.fenbelix.view.HintView;

public interface TradeDetailsView extends HintView {
    void onGetTradDetailsInfo(TradeDetailsBean data);
    void finishPage();
}
