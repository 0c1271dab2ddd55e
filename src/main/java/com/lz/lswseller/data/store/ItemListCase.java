/*
 * Loads an item list through ItemDateRepository.getItemList, using an ItemRequestBean given at
 * construction, and maps the response body to an ItemBaseBean with Gson. On success the bean and
 * trace id go to notifyCallback. Transport failures and Gson syntax errors go to notifyError.
 */
package com.lz.lswseller.data.store;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lz.lswseller.bean.item.ItemBaseBean;
import com.lz.lswseller.bean.item.ItemRequestBean;
import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.ItemDateRepository;
import com.lz.lswseller.http.NetCallback;

public class ItemListCase extends AbsCase<ItemBaseBean> {

    /**
     * The reference is kept rather than copied, so each run sends the bean's current contents.
     */
    private ItemRequestBean itemRequestBean;

    public ItemListCase(ItemRequestBean itemRequestBean, ResponseCallback<ItemBaseBean> callback) {
        super(callback);
        this.itemRequestBean = itemRequestBean;
    }

    @Override
    public void run() {
        ItemDateRepository.newInstance().getItemList(itemRequestBean, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                Gson gson = new Gson();
                try {
                    // Malformed JSON throws JsonSyntaxException, which is caught below and
                    // reported through notifyError.
                    ItemBaseBean itemBaseBean = gson.fromJson(result, ItemBaseBean.class);
                    notifyCallback(traceId, itemBaseBean);
                } catch (JsonSyntaxException e) {
                    notifyError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                notifyError(e);
            }
        });
    }
}
