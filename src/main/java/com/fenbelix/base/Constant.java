/*
 * Collects shared string keys and numeric codes: navigation extras, user and device parameters,
 * item property labels, payment results and home-page section types, plus cache directory paths on
 * external storage.
 */
package com.fenbelix.base;

import android.os.Environment;

import java.io.File;

/**
 * 常量的定义
 */
public final class Constant {
    // Activity or Fragment Navigation Fields
    public static final String NAV_TAB = "tab";
    public static final String NAV_CHILD_TAB = "childTab";
    public static final String NAV_DEMAND_ID = "demandId";
    public static final String NAV_KEYWORD = "String";




    /**
     * Every path below ends in a separator so file names can be appended directly; for example
     * IMG_CACHE_DIR is the external storage root followed by lsw/image/.
     */
    private static final String SEPARATOR = File.separator;
    /**
     * Computed once when the class loads, from the external storage directory the platform reports
     * at that moment.
     */
    public static final String APP_CACHE_DIR = Environment.getExternalStorageDirectory() + SEPARATOR + "lsw" + SEPARATOR;
    public static final String MP3_CACHE_DIR = APP_CACHE_DIR + "record" + SEPARATOR;
    public static final String IMG_CACHE_DIR = APP_CACHE_DIR + "image" + SEPARATOR;

    public static final String USER_ID = "userId";
    public static final String TOKEN = "token";
    public static final String MOBILE = "mobile";
    public static final String PLATFORM = "platform";
    public static final String PLATFORM_VERSION = "platformVersion";
    public static final String DEVICE_MODEL = "deviceModel";

    public static final String COMPANY_MOBILE = "4000000000";

    public static final String ITEM_COLOR_PROP = "颜色";
    public static final String ITEM_SPEC_PROP = "规格";
    public static final String ITEM_INVENTORY_PROP = "状态";

    public static final int LS_BUYER = 200;
    public static final int LS_SELLER = 201;

    public static final String DATA = "data";

    public final static int APP_PAY_SUCCESS = 0;
    public final static int APP_PAY_ERROR = -1;
    public final static int APP_PAY_CANCEL = -2;
    public final static String APP_PAY_ID = "YOUR_WECHAT_APP_ID";
    public final static String APP_PAY_PARTNER_ID = "YOUR_PARTNER_ID";
    public final static String APP_PAY_PACKAGE = "Sign=WXPay";
    public static final int SIGN_ERROR = -115;
    public static final int PAY_EXCEPTION = 110;

    public final static int MINE_HEAD = 999;
    public final static int ITEM_TYPE_FL = 2;
    public final static int ITEM_TYPE_ML = 1;


    /**
     * Some values are shared between names, for example HOME_LIKE and HOME_HOT are both 3 and
     * HOME_BANNER and HOME_BUSSI_CIRCLE are both 1, so comparing against one also matches the
     * other.
     */
    public static final int HOME_LIKE = 3;
    public static final int HOME_FABRIC = 7;
    public static final int HOME_BUSSI_CIRCLE = 1;
    public static final int HOME_BRAND = 8;
    public static final int HOME_RECOMMEND = 4;
    public static final int HOME_STORE = 9;
    public static final int HOME_ADV = 4;
    public static final int HOME_BANNER = 1;
    public static final int HOME_CATEGORY = 6;
    public static final int HOME_FABRIC_T = 10;
    public static final int HOME_HOT = 3;

    public static final int HOME_PUBLISH = 5;
    public static final int HOME_USERDATA = 2;

    public static final int STAR_GRID = 2004;
    public static final int STAR_BANNER = 2003;
    public static final int STAR_CHARTLET = 2005;
    public static final int STAR_HOT_RECOMMEND = 2008;

    public final static int PUBLISH_NAV = 1;


}
