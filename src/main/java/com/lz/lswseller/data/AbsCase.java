/*
 * Base for background jobs that report to a ResponseCallback on the UI thread. execute hands the
 * instance to the shared JobExecutor as an Interaction, and the job's work then calls
 * notifyCallback with a result or notifyError with an exception. Both post a Runnable to the
 * shared UIThread, so every callback method runs there, and both end with onCompleted.
 */
package com.lz.lswseller.data;

import android.text.TextUtils;

import com.lz.lswseller.exception.NetworkException;
import com.lz.lswseller.exception.ServerException;
import com.lz.lswseller.executor.Interaction;
import com.lz.lswseller.executor.JobExecutor;
import com.lz.lswseller.executor.UIThread;
import com.lz.lswseller.utils.ToastUtil;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;

public abstract class AbsCase<T> implements Interaction {
    protected ResponseCallback<T> callback;
    private final UIThread uiThread;

    public AbsCase(ResponseCallback<T> callback) {
        this.callback = callback;
        uiThread = UIThread.getInstance();
    }

    public void execute() {
        JobExecutor.getInstance().execute(this);
    }

    /**
     * Delivery order is onMessage (only when msg is non-null and non-empty), then onResponse, then
     * onCompleted; res may be null and is passed through unchanged.
     */
    protected void notifyCallback(final String msg, final T res) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(msg)) {
                    callback.onMessage(msg);
                }
                callback.onResponse(res);
                callback.onCompleted();
            }
        });
    }

    protected void notifyError(final Exception e) {
        uiThread.post(new Runnable() {
            @Override
            public void run() {
                interceptException(e);
                callback.onCompleted();
            }
        });
    }

    /**
     * Maps an exception to an onError code and message. FileNotFoundException must be tested
     * before IOException, its superclass, or it would take the IOException branch. An exception
     * matching no branch produces no onError, only the onCompleted that follows in notifyError.
     */
    private void interceptException(Exception e) {
        if (e instanceof NetworkException) {
            final NetworkException networkException = (NetworkException) e;
            ToastUtil.debugShow(networkException.getMessage());
            callback.onError(networkException.getErrorCode(), "网络异常");
        } else if (e instanceof FileNotFoundException) {
            ToastUtil.debugShow("网络异常\n\n" + e.getMessage());
            callback.onError(404, "文件错误");
        } else if (e instanceof IOException) {
            ToastUtil.debugShow("网络异常\n\n" + e.getMessage());
            callback.onError(404, "网络异常");
        } else if (e instanceof JSONException) {
            ToastUtil.debugShow("提交的json数据有误,开发问题\n\n" + e.getMessage());
            callback.onError(404, "");
        } else if (e instanceof ServerException) {
            ServerException serverException = (ServerException) e;
            callback.onError(serverException.getErrorCode(), "连接服务器异常");
        }
    }
}
