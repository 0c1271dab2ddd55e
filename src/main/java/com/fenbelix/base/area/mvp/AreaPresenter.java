/*
 * Connects the area view to AreaActionModel and ignores negative ids. On a 200 response, Gson
 * parses the data into a list of AreaBean for the view; any other code passes null, and a
 * non-empty error message is shown as a toast.
 */
package com.fenbelix.base.area.mvp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbelix.data.AbsSubscriber;

import java.util.List;

public class AreaPresenter implements IAreaPresenter {
    private final IAreaView mAreaView;
    private final AreaActionModel mAreaActionModel;

    public AreaPresenter(IAreaView mAreaView) {
        this.mAreaView = mAreaView;
        this.mAreaActionModel = new AreaActionModel();
    }

    @Override public void getAreaList(long id) {
        if (id >= 0) {
            mAreaActionModel.getAreaList(id, new AbsSubscriber() {
                @Override public void onResponse(int code, String responseMessage, String data) {
                    if (code == 200) {
                        // The TypeToken keeps the generic List<AreaBean> type, which a plain class
                        // literal would lose.
                        List<AreaBean> areaBeans = new Gson().fromJson(data,new TypeToken<List<AreaBean>>(){}.getType());
                        mAreaView.onGetAreaData(areaBeans);
                    } else {
                        mAreaView.onGetAreaData(null);
                    }
                }

                @Override public void onError(String msg) {
                    if(!TextUtils.isEmpty(msg)){
                        mAreaView.onToast(msg);
                    }
                }
                @Override public void onCompleted() {}
            });
        }
    }
}
