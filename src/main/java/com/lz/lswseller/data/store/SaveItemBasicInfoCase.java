/*
 * Saves an item's edited basic info through EditItemRepository, using the request bean passed to
 * setReqParams before run(). Any response counts as success and yields true. Only a repository
 * error reaches notifyError, so the callback never receives false.
 */
package com.lz.lswseller.data.store;

import com.lz.lswseller.bean.editItem.EditItemReqBean;
import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.EditItemRepository;
import com.lz.lswseller.http.NetCallback;

public class SaveItemBasicInfoCase extends AbsCase<Boolean> {

    private EditItemReqBean mEditItemReqBean;

    public SaveItemBasicInfoCase(ResponseCallback<Boolean> callback) {
        super(callback);
    }

    public void setReqParams(EditItemReqBean reqBean) {
        mEditItemReqBean = reqBean;
    }

    @Override
    public void run() {
        EditItemRepository.newInstance().saveBasicItemInfo(mEditItemReqBean, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                // The body is not inspected; reaching onResponse alone is treated as a successful
                // save.
                notifyCallback(traceId, true);
            }

            @Override
            public void onError(Exception e) {
                notifyError(e);
            }
        });
    }
}
