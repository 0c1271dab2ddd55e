/*
 * Receives the grab list result that GrabPresenter loads.
 */
package com.lz.lswseller.ui.grab.grabvp;

import com.lz.lswseller.bean.grab.GrabBaseBean;

public interface GrabView {
    void getGrabList(GrabBaseBean grabBaseBean);
}
