/*
 * Loads wallet information for a WalletView through a WalletStore. getWalletInfo shows the loading
 * dialog, asks the store, and on code 200 parses the data JSON with Gson into WalletResBean for
 * onWalletInfo. Other codes go to onError with the server's message, which dismisses the dialog
 * and shows a toast.
 */
package com.ls.lswseller.wallet.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.wallet.dao.WalletResBean;
import com.ls.lswseller.wallet.mvp.module.WalletStore;
import com.ls.lswseller.wallet.mvp.view.WalletView;
import com.fenbelix.data.AbsSubscriber;

public class WalletPresenter implements IWalletPresenter {

    private WalletView mWalletView;

    private final WalletStore mWalletStore;

    public WalletPresenter(WalletView walletView) {
        mWalletView = walletView;
        mWalletStore = new WalletStore();
    }

    @Override
    public void getWalletInfo() {
        // Dismissed again in both branches of the callback.
        mWalletView.onShowLoadingDialog();
        mWalletStore.getWalletInfo(new AbsSubscriber() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 200) {
                    mWalletView.onDismissLoadingDialog();
                    WalletResBean walletResBean = new Gson().fromJson(data, new TypeToken<WalletResBean>() {
                    }.getType());
                    mWalletView.onWalletInfo(walletResBean);
                } else {
                    // Failure codes reuse onError, so the server's msg is what the user sees.
                    onError(msg);
                }
            }

            @Override
            public void onError(String e) {
                mWalletView.onDismissLoadingDialog();
                // Connection failures show a fixed network hint instead of the raw error text.
                if (e != null && e.contains("Failed to connect to")) {
                    mWalletView.onToast("网络连接异常，请检查网络");
                } else {
                    mWalletView.onToast(e);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
