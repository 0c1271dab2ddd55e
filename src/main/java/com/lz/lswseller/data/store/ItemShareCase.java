/*
 * Requests share data for a demand through ItemShareRepository and shows a LoadingDialog while the
 * request is in flight. setDemandId must be called before run(): it stores the id, creates the
 * dialog once and reuses it on later calls, then shows it. On a response the dialog is dismissed
 * and the body is parsed into a ShareBean. That bean goes straight to the callback's onResponse
 * rather than through notifyCallback.
 */
package com.lz.lswseller.data.store;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.bean.ShareBean;
import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.ItemShareRepository;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.NetCallback;

public class ItemShareCase extends AbsCase<ShareBean> {
    private long mDemandId;
    /**
     * Created on the first setDemandId call with that call's Context; later calls reuse it even
     * when they pass a different Context.
     */
    private LoadingDialog mLoadingDialog;

    public ItemShareCase(ResponseCallback<ShareBean> callback) {
        super(callback);
    }

    public void setDemandId(Context context, long demandId) {
        mDemandId = demandId;
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        mLoadingDialog.show();
    }

    @Override
    public void run() {
        ItemShareRepository.newInstance().doRequestShared(mDemandId, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                try {
                    if (mLoadingDialog != null) {
                        mLoadingDialog.dismiss();
                    }
                    ShareBean shareBean = new Gson().fromJson(result, new TypeToken<ShareBean>() {
                    }.getType());
                    callback.onResponse(shareBean);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Hands the parse failure to this NetCallback's own onError below, which
                    // dismisses the dialog if one exists.
                    onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                // The null check covers a run() with no earlier setDemandId, when no dialog was
                // ever created.
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }
}
