package com.fenbelix.view;

/**
 * 提示
 */
public interface HintView {
    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败请求
     */
    void onFail();

    /**
     * toast提示
     *
     * @param msg charSequence
     */
    void onToast(CharSequence msg);

    /**
     * 调试toast提示
     *
     * @param msg charSequence simple class
     */
    void onDebugToast(CharSequence msg);


    /**
     * 显示进度框dialog.
     */
    void onShowLoadingDialog();

    /**
     * 隐藏进度框dialog.
     */
    void onDismissLoadingDialog();
}
