/*
 * Callback contract through which a detail presenter hands a loaded DemandDetailBean to its
 * screen.
 */
package com.lz.lswseller.ui.grab;

import com.lz.lswseller.bean.demand.DemandDetailBean;

public interface GrabDetailView {
    void refreshUI(DemandDetailBean detailBean);
}
