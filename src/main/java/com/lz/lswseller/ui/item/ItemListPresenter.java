/*
 * Connects the item list screen to two network use cases: loading the item list and changing an
 * item's status. getItem runs one ItemListCase that is created lazily. setItemUpdateStatus builds
 * a new ItemUpdateStatusCase for each call and picks a callback by status. Each callback forwards
 * the server response to ItemListView and shows a toast for messages and errors.
 */
package com.lz.lswseller.ui.item;

import android.content.Context;
import android.text.TextUtils;

import com.lz.lswseller.LsApp;
import com.lz.lswseller.bean.item.ItemBaseBean;
import com.lz.lswseller.bean.item.ItemRequestBean;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.ItemListCase;
import com.lz.lswseller.data.store.ItemUpdateStatusCase;
import com.lz.lswseller.utils.ToastUtil;

public class ItemListPresenter {
    public static final int SALES_IN = 1;
    public static final int UNDER_SHELF = 2;
    /**
     * Status code that setItemUpdateStatus routes to the delete callback.
     */
    private static final int CLEAR_CODE = 0;
    private Context mContext;
    private ItemListView mItemListView;

    private ItemListCase mItemListCase;
    private ItemUpdateStatusCase mItemUpdateStatusCase;

    public ItemListPresenter(Context context, ItemListView itemListView) {
        mContext = context;
        mItemListView = itemListView;
    }

    //获取Item列表
    public void getItem(ItemRequestBean itemRequestBean) {
        // The case is built only once, with the first request bean. Later calls execute that same
        // case, and their itemRequestBean argument is not used.
        if (mItemListCase == null) {
            mItemListCase = new ItemListCase(itemRequestBean, itemBaseBeanResponseCallback);
        }
        mItemListCase.execute();
    }

    //上下架操作
    public void setItemUpdateStatus(int status, long id) {
        // The status picks both the request's status value and which ItemListView method receives
        // the response: 1 is on-sale, 2 is off-shelf and 0 is delete.
        if (SALES_IN == status) {
            mItemUpdateStatusCase = new ItemUpdateStatusCase(status, id,
                    itemUpdateStatusSalesInCaseCallback);
        } else if (UNDER_SHELF == status) {
            mItemUpdateStatusCase = new ItemUpdateStatusCase(status, id,
                    itemUpdateStatusUnderCaseCallback);
        } else if (status == CLEAR_CODE) {
            mItemUpdateStatusCase = new ItemUpdateStatusCase(status, id,
                    itemUpdateStatusDelCaseCallback);
        }
        mItemUpdateStatusCase.execute();
    }

    //对接后台下架回调处理
    private ResponseCallback<String> itemUpdateStatusUnderCaseCallback =
            new ResponseCallback<String>() {
                @Override
                public void onResponse(String response) {
                    mItemListView.onUpdateStatusUnder(response);
                }

                @Override
                public void onMessage(String message) {
                    // An empty server message falls back to a fixed success toast; a non-empty one
                    // is shown as is.
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showCenter(mContext, "商品下架成功");
                    } else {
                        ToastUtil.showCenter(mContext, message);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // Errors with an empty message are dropped without any feedback.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showCenter(mContext, message);
                    }
                }

                @Override
                public void onCompleted() {

                }
            };

    //对接后台上架回调处理
    private ResponseCallback<String> itemUpdateStatusSalesInCaseCallback =
            new ResponseCallback<String>() {
                @Override
                public void onResponse(String response) {
                    mItemListView.onUpdateStatusSalesIn(response);
                }

                @Override
                public void onMessage(String message) {
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showCenter(mContext, "商品上架成功");
                    } else {
                        ToastUtil.showCenter(mContext, message);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showCenter(mContext, message);
                    }
                }

                @Override
                public void onCompleted() {

                }
            };

    //对接后台删除回调处理
    private ResponseCallback<String> itemUpdateStatusDelCaseCallback =
            new ResponseCallback<String>() {
                @Override
                public void onResponse(String response) {
                    mItemListView.onUpdateStatusDel(response);
                }

                @Override
                public void onMessage(String message) {
                    if (TextUtils.isEmpty(message)) {
                        ToastUtil.showCenter(mContext, "商品删除成功");
                    } else {
                        ToastUtil.showCenter(mContext, message);
                    }
                }

                @Override
                public void onError(int code, String message) {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showCenter(mContext, message);
                    }
                }

                @Override
                public void onCompleted() {

                }
            };

    //Item列表网络请求
    private ResponseCallback<ItemBaseBean> itemBaseBeanResponseCallback =
            new ResponseCallback<ItemBaseBean>() {
                @Override
                public void onResponse(ItemBaseBean itemBaseBean) {
                    mItemListView.onGetItemList(itemBaseBean);
                }

                @Override
                public void onMessage(String message) {


                }

                @Override
                public void onError(int code, String message) {
                    // Uses the application context rather than mContext, and shows the message
                    // even when it is empty.
                    ToastUtil.showCenter(LsApp.getContext(), message);
                }

                @Override
                public void onCompleted() {
                    // After every completion the view gets null, so onGetItemList must accept
                    // null, for example to stop a loading indicator.
                    mItemListView.onGetItemList(null);
                }
            };

}
