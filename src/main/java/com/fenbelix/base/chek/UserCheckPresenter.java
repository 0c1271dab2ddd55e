/*
 * Sends a token-version check through UserCheckStore. It then tells the view whether the response
 * code was 200, together with the signToken read from the response data.
 */
package com.fenbelix.base.chek;

import com.fenbelix.data.AbsSubscriber;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCheckPresenter{
    private UserCheckView checkView;
    private UserCheckStore checkStore;

    public UserCheckPresenter(UserCheckView view){
        this.checkView = view;
        this.checkStore = new UserCheckStore();
    }

    public void userCheck(String tokenVersion){
        checkStore.checkToken(tokenVersion, new AbsSubscriber() {
            @Override
            public void onResponse(int code, String responseMessage, String data) {
                // If the data string is not a JSON object or lacks signToken, the response message
                // is toasted and checkUserResponse is not called.
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String signToken = jsonObject.getString("signToken");
                    checkView.checkUserResponse(code == 200,signToken);
                }catch (JSONException e){
                    onError(responseMessage);
                }
            }

            @Override
            public void onError(String msg) {
                checkView.onToast(msg);
            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
