/*
 * Collects integer result codes: the HTTP success status and negative codes the app uses for its
 * own failure cases.
 */
package com.lz.lswseller.common;

/**
 * des:code
 */
public final class CODE {

    /**
     * The negative codes below can never clash with this HTTP status.
     */
    public static final int HTTP_RESPONSE_SUCCESS = 200;

    /* 访问失败所返回的状态码 */
    /**
     * code未拿到
     */
    public static final int NON_CODE = -11;
    /**
     * msg未拿到
     */
    public static final int NON_MSG = -12;

    /*系统错误*/
    public static final int NO_CODE = -255;

    /**
     * TOKEN
     */
    public static final int TOKEN_VOID = -100;
    /*数据data*/
    public static final int DATA_EXCEPTION = -10; // 发生异常
    public static final int NON_DATA = -13;   // data为空
}
