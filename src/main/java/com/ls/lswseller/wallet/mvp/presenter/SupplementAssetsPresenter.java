/*
 * Connects a SupplementAssetsView to a SupplementAssetsStore. Each call shows the loading dialog
 * and passes the request bean to the store. The callback handles the reply: on code 200 it
 * dismisses the dialog, parses the data JSON with Gson into SupplementAssetsResBean and passes it
 * to the view. Any other code goes through onError with the server's message. The refresh variant
 * also hands back the tradeType and pageNo it asked for.
 */
package com.ls.lswseller.wallet.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.wallet.dao.SupplementAssetsReqBean;
import com.ls.lswseller.wallet.dao.SupplementAssetsResBean;
import com.ls.lswseller.wallet.mvp.module.SupplementAssetsStore;
import com.ls.lswseller.wallet.mvp.view.SupplementAssetsView;
import com.fenbelix.data.AbsSubscriber;

public class SupplementAssetsPresenter implements ISupplementAssetsPresenter {

    /**
     * The screen that receives results and hint callbacks.
     */
    private SupplementAssetsView mAssetsView;

    private final SupplementAssetsStore mAssetsStore;

    public SupplementAssetsPresenter(SupplementAssetsView walletView) {
        mAssetsView = walletView;
        mAssetsStore = new SupplementAssetsStore();
    }

    @Override
    public void getSupplementAsset(SupplementAssetsReqBean supplementAssetsReqBean) {
        // The dialog shown here is dismissed on both the success path and the error path.
        mAssetsView.onShowLoadingDialog();
        mAssetsStore.getSupplementAsset(supplementAssetsReqBean, new AbsSubscriber() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // Only code 200 counts as success; any other code, such as 500, is treated as an
                // error with msg as its text.
                if (code == 200) {
                    mAssetsView.onDismissLoadingDialog();
                    SupplementAssetsResBean assetsResBean = new Gson().fromJson(data,
                            new TypeToken<SupplementAssetsResBean>() {
                            }.getType());
                    mAssetsView.onSupplementAsset(assetsResBean);
                } else {
                    // Reusing onError makes failure codes dismiss the dialog, show the message and
                    // call onFail like network errors.
                    onError(msg);
                }

            }

            @Override
            public void onError(String e) {
                mAssetsView.onDismissLoadingDialog();
                // Connection failures are replaced by a fixed network hint; any other text is
                // passed on unchanged.
                if (e != null && e.contains("Failed to connect to")) {
                    mAssetsView.onToast("网络连接异常，请检查网络");
                } else {
                    mAssetsView.onToast(e);
                }

                // Called after the toast, so the view can reset paging or refresh state.
                mAssetsView.onFail();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public void getRefreshSupplementAsset(SupplementAssetsReqBean supplementAssetsReqBean) {
        mAssetsView.onShowLoadingDialog();
        // The shared request bean may change before the reply, so what it asks for is kept here.
        final int tradeType = supplementAssetsReqBean.tradeType;
        final int pageNo = supplementAssetsReqBean.pageNo;
        mAssetsStore.getSupplementAsset(supplementAssetsReqBean, new AbsSubscriber() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (code == 200) {
                    mAssetsView.onDismissLoadingDialog();
                    SupplementAssetsResBean assetsResBean = new Gson().fromJson(data,
                            new TypeToken<SupplementAssetsResBean>() {
                            }.getType());
                    // The captured values let the view match this page of results to the account
                    // and page it requested.
                    mAssetsView.onRefreshSupplementAsset(assetsResBean, tradeType, pageNo);
                } else {
                    onError(msg);
                }

            }

            @Override
            public void onError(String e) {
                mAssetsView.onDismissLoadingDialog();
                if (e != null && e.contains("Failed to connect to")) {
                    mAssetsView.onToast("网络连接异常，请检查网络");
                } else {
                    mAssetsView.onToast(e);
                }

                mAssetsView.onFail();
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
