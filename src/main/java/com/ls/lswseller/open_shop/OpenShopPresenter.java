/*
 * Connects the open-shop form to ApiService and an image upload case, and reports back through
 * ApiService.OpenShopView. Both network calls treat code 200 as success and send any other code to
 * their own onError, which shows the message only when it is non-empty. The upload callback passes
 * on the remote URL list, or null after an error.
 */
package com.ls.lswseller.open_shop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.model.open_shop.OpenShopReqBean;
import com.ls.lswseller.model.open_shop.OpenShopResBean;
import com.fenbelix.data.AbsSubscriber;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.UploadPicCase;
import com.lz.lswseller.utils.ToastUtil;

import java.util.List;

public class OpenShopPresenter {
    private final ApiService mApiService;
    private ApiService.OpenShopView mOpenShopView;
    /**
     * Created on the first upload and reused, with new paths set before each execute.
     */
    UploadPicCase mUploadPicCase;

    public OpenShopPresenter(ApiService.OpenShopView shopView) {
        this.mOpenShopView = shopView;
        mApiService = new ApiService();
    }

//    获取立即开店的基本数据
    public void onGetOpenShopInfo() {
        mApiService.onGetOpenShopInfo(new AbsSubscriber() {
            @Override
            public void onResponse(int code, String message, String data) {
                // Any code other than 200 goes to onError with the server message, so the view
                // gets no data callback and sees at most a toast.
                if (code == 200) {
                    // The TypeToken supplies the target type for parsing the data JSON into
                    // OpenShopResBean.
                    OpenShopResBean resBean = new Gson().fromJson(data, new TypeToken<OpenShopResBean>() {
                    }.getType());
                    mOpenShopView.onGetOpenShopInfo(resBean);
                } else onError(message);
            }

            @Override
            public void onError(String s) {
                if (!TextUtils.isEmpty(s))
                    mOpenShopView.onToast(s);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    //    提交立即开店的所有数据
    public void onPostOpenShopInfo(OpenShopReqBean reqBean) {
        mApiService.onPostOpenShop(reqBean, new AbsSubscriber() {
            @Override
            public void onResponse(int code, String message, String data) {
                // On 200 the server message, if any, is shown before the view is told the shop
                // opened; other codes only show a toast.
                if (code == 200) {
                    if (!TextUtils.isEmpty(message)) {
                        mOpenShopView.onToast(message);
                    }
                    mOpenShopView.onPostOpenShopInfo(true);
                } else onError(message);
            }

            @Override
            public void onError(String s) {
                if (!TextUtils.isEmpty(s))
                    mOpenShopView.onToast(s);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

//    上传店铺图片
    public void uploadPictures(List<String> pictures) {
        if (mUploadPicCase == null)
            mUploadPicCase = new UploadPicCase(new UploadPicCallback());
        // The paths are set before execute, so each run uploads the latest selection.
        mUploadPicCase.setPrams(pictures);
        mUploadPicCase.execute();
    }

    class UploadPicCallback implements ResponseCallback<List<String>> {

        @Override
        public void onResponse(List<String> strings) {
            mOpenShopView.onUploadPictures(strings);
        }

        @Override
        public void onMessage(String message) {

        }

        @Override
        public void onError(int code, String message) {
            // Shows the error centred on screen using the application context, then sends null so
            // the view keeps its current logo.
            if (!TextUtils.isEmpty(message))
                ToastUtil.showCenter(LsApp.getContext(), message);

            mOpenShopView.onUploadPictures(null);
        }

        @Override
        public void onCompleted() {

        }
    }
}
