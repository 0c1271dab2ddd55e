/*
 * Loads the category list under a parent id and adds or deletes custom category entries through a
 * DemandStore, reporting each result to a DemandCategoryView. Each call passes its own
 * AbsSubscriber, whose onResponse treats code 200 as success and sends any other code to that
 * subscriber's onError. onError shows a toast only for a non-empty message. A successful list
 * response is parsed with Gson into DemandCategoryBean items. A successful add or delete shows a
 * toast and then fires the view's matching success callback.
 */
package com.fenbelix.presenter.buyer.demand;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;
import com.fenbelix.data.buyer.store.DemandStore;
import com.fenbelix.model.buyer.demand.req.DemandProReqBean;
import com.fenbelix.model.buyer.demand.res.DemandCategoryBean;
import com.fenbelix.view.buyer.DemandCategoryView;

import java.util.List;

public class DemandCategoryPresenter implements IDemandCategoryPresenter {

    /**
     * Created in the constructor and used only by this presenter; all three request methods go
     * through it.
     */
    private final DemandStore demandStore;
    private final DemandCategoryView view;

    public DemandCategoryPresenter(DemandCategoryView view) {
        this.view = view;
        demandStore = new DemandStore();
    }

    /**
     * 获取需求品类列表
     */
    public void demandCategory(int parentId) {
        demandStore.demandCategoryV2New(parentId, new AbsSubscriber() {
            @Override
            public void onResponse(int code, String msg, String data) {
                // A non-200 code forwards the server message as it is, with no fallback text, so
                // an empty message ends with no toast and no view callback.
                if (200 != code) {
                    onError(msg);
                } else {
                    Gson gson = new Gson();
                    // The anonymous TypeToken keeps the generic element type, so Gson builds
                    // DemandCategoryBean objects rather than plain maps.
                    List<DemandCategoryBean> demandCategoryArray = gson.fromJson(data, new TypeToken<List<DemandCategoryBean>>() {
                    }.getType());
                    view.onDataGet(demandCategoryArray);
                }
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message)) {
                    view.onToast(message);
                }
            }

            @Override
            public void onCompleted() {
                // Completion only prints to standard output and changes no view state.
                System.out.println("DemandCategoryPresenter.onCompleted");
            }
        });
    }

    /**
     * 添加类目信息:自定义添加
     */
    public void demandPropAdd(DemandProReqBean demandProReqBean) {
        demandStore.demandPropAdd(demandProReqBean, new AbsSubscriber() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (200 == code) {
                    // An empty server message is replaced by fixed success text, so the toast
                    // always has content before onAddSuccess runs.
                    msg = TextUtils.isEmpty(msg) ? "自定义添加成功" : msg;
                    view.onToast(msg);
                    view.onAddSuccess();
                } else {
                    // Failure also falls back to fixed text, so this onError call always shows a
                    // toast, unlike a failed list request.
                    msg = TextUtils.isEmpty(msg) ? "自定义添加失败" : msg;
                    onError(msg);
                }
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message)) {
                    view.onToast(message);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * 删除类目信息:自定义删除
     */
    public void demandPropDelete(DemandProReqBean demandProReqBean) {
        demandStore.demandPropDelete(demandProReqBean, new AbsSubscriber() {
            @Override
            public void onResponse(int code, String msg, String data) {
                if (200 == code) {
                    // Uses the same fallback as adding: fixed text when the message is empty, then
                    // the toast, then onDeleteSuccess.
                    msg = TextUtils.isEmpty(msg) ? "删除成功" : msg;
                    view.onToast(msg);
                    view.onDeleteSuccess();
                } else {
                    // The fixed failure text guarantees onError receives a non-empty message, so
                    // the user always sees why the delete did not succeed.
                    msg = TextUtils.isEmpty(msg) ? "删除失败" : msg;
                    onError(msg);
                }
            }

            @Override
            public void onError(String message) {
                if (!TextUtils.isEmpty(message)) {
                    view.onToast(message);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
