/*
 * Receives the parsed home data from the presenter; null means nothing could be loaded.
 */
package com.lz.lswseller.ui.home;

import com.lz.lswseller.model.home.HomeCardBean;

public interface HomeDetailsView {
    void refreshUI(HomeCardBean homeCardBean);
}
