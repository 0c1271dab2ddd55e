/*
 * Receives a page of receiving orders, or null when GrabReceivingPresenter reports an error.
 */
package com.lz.lswseller.ui.grab;

import com.lz.lswseller.bean.grab.GrabReceivingBean;

public interface GrabReceivingView {

    void refreshUI(GrabReceivingBean receivingBean);
}
