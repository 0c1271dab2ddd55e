/*
 * Contract for loading wallet information with no arguments.
 */
package com.ls.lswseller.wallet.mvp.presenter;

public interface IWalletPresenter {

    void getWalletInfo();

}
