/*
 * Fetches share data for an item id through ItemShareCase and hands each answer to the
 * ItemShareView given in the constructor. Only onResponse forwards anything; errors, completion
 * and messages are ignored, so the view gets no call when a request fails.
 */
package com.lz.lswseller.ui.item;

import android.content.Context;

import com.lz.lswseller.bean.ShareBean;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.store.ItemShareCase;

public class ItemSharePresenter {
    private ItemShareCase mItemShareCase;
    private ItemShareView mItemShareView;


    public ItemSharePresenter(ItemShareView itemView) {
        mItemShareView = itemView;
        mItemShareCase = new ItemShareCase(new ItemShareCallback());
    }

    /**
     * 获取分享信息
     */
    public void doGetShareInfo(Context context, long demandId) {
        // The id and context must be set on the case before execute runs the request.
        mItemShareCase.setDemandId(context, demandId);
        mItemShareCase.execute();
    }

    public class ItemShareCallback implements ResponseCallback<ShareBean> {

        @Override
        public void onResponse(ShareBean o) {
            mItemShareView.getShareInfo(o);
        }

        @Override
        public void onError(int errorCode, String error) {

        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onMessage(String msg) {

        }
    }
}
