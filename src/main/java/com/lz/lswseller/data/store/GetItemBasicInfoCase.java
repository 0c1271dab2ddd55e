/*
 * Fetches one item's editable basic info through EditItemRepository and hands it to the caller's
 * callback as an EditItemBean. The item id is fixed at construction and run() starts the request.
 * The response is unwrapped from its "item" field before Gson maps it to the bean. Transport
 * errors and JSON errors both go to notifyError.
 */
package com.lz.lswseller.data.store;

import com.google.gson.Gson;
import com.lz.lswseller.bean.editItem.EditItemBean;
import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.EditItemRepository;
import com.lz.lswseller.http.NetCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GetItemBasicInfoCase extends AbsCase<EditItemBean> {

    /**
     * Id sent on every run of this case; it is final, so one instance always asks for the same
     * item.
     */
    private final long mItemId;

    public GetItemBasicInfoCase(long id, ResponseCallback<EditItemBean> callback) {
        super(callback);
        mItemId = id;
    }


    @Override
    public void run() {
        EditItemRepository.newInstance().getBasicItemInfo(new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The bean sits under the "item" key; getString throws JSONException if that
                    // key is missing, which lands in the catch below.
                    String item = jsonObject.getString("item");
                    Gson gson = new Gson();
                    EditItemBean editItemBean = gson.fromJson(item, EditItemBean.class);
                    notifyCallback(traceId, editItemBean);
                } catch (JSONException e) {
                    notifyError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                notifyError(e);
            }
        }, mItemId);
    }
}
