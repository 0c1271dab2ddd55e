/*
 * Extends HintView with one callback refreshing the UI from HomeDetailsBean.
 */
package com.fenbelix.view;

import com.fenbelix.model.HomeDetailsBean;

public interface HomeView extends HintView{
    void refreshUI(HomeDetailsBean data);
}
