/*
 * Screen contract that receives parsed wallet information along with the HintView callbacks.
 */
package com.ls.lswseller.wallet.mvp.view;

import com.ls.lswseller.wallet.dao.WalletResBean;
import com.fenbelix.view.HintView;

public interface WalletView extends HintView {

    void onWalletInfo(WalletResBean walletResBean);

}
