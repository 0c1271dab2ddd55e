/*
 * Uploads local pictures through UploadPicRepository and returns the URLs listed in the server's
 * reply. setPrams must provide the file paths before run(), which turns each path into a File in
 * the same order and sends the whole array in one request. The response's "list" field is read as
 * a JSON string, and Gson maps it to a List of String.
 */
package com.lz.lswseller.data.store;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.data.AbsCase;
import com.lz.lswseller.data.ResponseCallback;
import com.lz.lswseller.data.repository.UploadPicRepository;
import com.lz.lswseller.http.NetCallback;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPicCase extends AbsCase<List<String>> {

    private List<String> mPicPaths;

    public UploadPicCase(ResponseCallback<List<String>> callback) {
        super(callback);
    }

    @Override
    public void run() {
        // mPicPaths must be set by setPrams first; an empty list yields an empty File array.
        int picCount = mPicPaths.size();
        File[] picArr = new File[picCount];
        for (int i = 0; i < picCount; i++) {
            String filePath = mPicPaths.get(i);
            picArr[i] = new File(filePath);
        }

        UploadPicRepository.newInstance().uploadPic(picArr, new NetCallback() {
            @Override
            public void onResponse(String traceId, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // When "list" holds a JSON array, getString returns its text form so Gson can
                    // parse it below; a missing key throws JSONException.
                    String list = jsonObject.getString("list");
                    Gson gson = new Gson();
                    List<String> picUrls = gson.fromJson(list, new TypeToken<List<String>>(){}.getType());
                    notifyCallback(traceId, picUrls);
                } catch (JSONException e) {
                    notifyError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                notifyError(e);
            }
        });
    }

    public void setPrams(List<String> picPaths) {
        mPicPaths = picPaths;
    }
}
