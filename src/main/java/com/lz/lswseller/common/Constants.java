/*
 * Gathers app-wide constants: Intent and preference key strings, request codes, paging sizes,
 * status and type codes, and a shared number formatter. Many fields are public static but not
 * final, so any class can reassign them at run time and every reader sees the change. IMAGE_DIR is
 * computed once, when the class loads, from the external storage root and APP_DIR_NAME, so a later
 * change to APP_DIR_NAME does not move it. Several codes share numeric values across groups, so a
 * value alone does not show which group it came from.
 */
package com.lz.lswseller.common;

import android.os.Environment;

import java.text.DecimalFormat;

public final class Constants {

    /* app文件夹名字 */
    public static String APP_DIR_NAME = "ls";

    /* 图片缓存路径 */
    public static String IMAGE_DIR = Environment.getExternalStorageDirectory()
            + "/" + APP_DIR_NAME + "/image/";

    /*跳转界面*/
    public static final String TITLE = "title";

    /* 1.商家，2.买家 */
    public static String SELLER_TP = "1";

    /* 图片来源 */
    // 1.拍摄
    public final static int REQUEST_CODE_CAMERA = 1000;
    // 2.相册
    public final static int REQUEST_CODE_SELECT_PIC = 2000;
    // 3.剪切照片
    public final static int REQUEST_CODE_CUT_PIC = 3000;
    // 4.部分机器相册选择
    public final static int REQUEST_CODE_SELECT_KITKAT = 4000;


    /* token */
    public final static String TOKEN = "token";
    /**
     * These are key strings, not stored values: the writing side and the reading side must both
     * use the same constant.
     */
    public final static String TOKEN_VERSION = "token_version";
    public final static String USER_ID = "user_id";
    public final static String USER_PHONE = "user_phone";


    /*头像*/
    public static String IMAGE = "image";

    /*店铺*/
    public static String SHOP_NAME = "name";
    public static String TEL = "tel";
    public static String SHOP_INTRODUCTION = "introduction";

    public static int INPUT_TEL = 100;


    /* wxapi */
    public static String WX_SHARE_APP_ID = "WX_APP_ID_PLACEHOLDER";

    /**
     * The pattern always prints exactly two decimals and at least one integer digit, so 3.1
     * becomes 3.10 and 0.5 becomes 0.50; DecimalFormat rounds half-even by default and is not
     * thread-safe, so this shared instance must be used from one thread at a time.
     */
    public static DecimalFormat df = new DecimalFormat("######0.00");


    // handler传递date值的时候，所定义的key
    public final static String OBJECT = "obj";
    public final static String HOME_CACHE = "homeCache";
    public static String DEMAND_ID = "demand_id";
    //标记从哪里跳转
    public final static String NAV_TAB = "tab";
    public final static String NAV_DEMAND_ID = "demandId";
    public final static String NAV_CHILD_TAB = "childTab";

    // 公司电话
    public final static String COMPANY_MOBILE = "4000000000";

    /**
     * Same string as ID below, so extras stored under both keys overwrite each other.
     */
    public static String MESSAGE_ID = "id";


    //从详情界面回去
    public static int BACK_CAR = 2;
    public static int BACK_DETAILS = 3;

    //每页显示条数
    public static String PAGENUM = "10";
    /**
     * Same page size as PAGENUM above, but as an int; PAGENUM, this field and PAGE_SIZE are
     * independent, so changing one leaves the others at 10.
     */
    public static int PAGE_SIZE_NUM = 10;
    public static int PAGE_SIZE = 10;


    public final static String ORDER_WAIT_PAY = "wait_pay";//待支付
    public final static String ORDER_WAIT_SEND = "wait_send";   // 待发货
    public final static  String ORDER_WAIT_RECEIVE = "wait_receive";   //待收货
    public final static  String ORDER_WAIT_REPLY = "wait_reply";   //待买家回复
    public final static  String ORDER_SUCCESS = "success";  // 成功
    public final static  String ORDER_ALL = "all"; //全部

    public static int SHOW_DATEPICK = 0;
    public static int DATE_DIALOG_ID = 1;

    public static String ORDER_ID = "order_id";

    //表示是否是急单
    public static int pay_status_0 = 0;//不急单
    public static int pay_status_1 =1;//急单

    public static String ID = "id";



    public final static int MODIFY_PWD = 1;
    public final static int FIND_PWD = 0;
    public final static String PWD_TYPE = "pwd_type";

    //商机 0 常用语1 邀标和订货2 面料预览3 辅料订货4 辅料预览
    public final static int OPTIONS_TYPE_MLYK = 1;
    public final static int OPTIONS_TYPE_MLYB = 2;
    public final static int OPTIONS_TYPE_MLDH = 3;
    public final static int OPTIONS_TYPE_FLYP = 4;
    public final static int OPTIONS_TYPE_FLDH = 5;

    //销售类型 1现货批发 0 为定制
    public static int CASH_SALE =1;
    public static int CUSTOMIZE =0;

    //1为邮递
    public static int logistics_type_1 =1;

    //2为门店自取
    public static int logistics_type_2 =2;

    //3为物流快递
    public static int logistics_type_3 =3;

    // 0收购，1邮递，2物流(快递)，3门店自取
    public static String   logistics_status_0 ="0";

    //1为邮递
    public static String logistics_status_1 ="1";
    //2为物流
    public static String logistics_status_2 ="2" ;
    //3为送货上门
    public static String logistics_status_3 ="3" ;
    /**
     * logistics_status codes are Strings while logistics_type codes are ints, so comparing one
     * kind with the other needs a conversion such as String.valueOf.
     */
    public static String logistics_status_4 ="4" ;

    public static String logistics_status_5 ="5" ;

    public static String logistics_status_6 ="6" ;

    //freight_type_0 买家承担运费
    public static int freight_type_0 = 0 ;
    //freight_type_1 卖家承担运费
    public static int freight_type_1 = 1 ;
    public static int freight_type_2 = 2 ;


    //订单状态 -1：取消，0：下单，1：付款，2：同意发货，3：发货，4：确认收货，5：买家评论，6：卖家评论
    public static final int order_status__1 = -1;
    /**
     * Order status codes overlap with the action codes below: send_goods equals order_status_2,
     * check_logistics equals order_status_3, affirm_goods equals order_status_4 and check_commont
     * equals order_status_5. Two constants with the same value cannot both be case labels in one
     * switch.
     */
    public static final int order_status_0 = 0;
    public static final int order_status_2 = 2;
    //发货
    public static final int send_goods = 2;
    //订单列表的【发货】
    public static final int order_status_3 = 3;
    public static final int order_status_4 = 4;
    public static final int order_status_5 = 5;
    //确定收货
    public static final int affirm_goods = 4;
    //评价
    public static final int check_commont = 5;
    //删除
    public static final int delect = 6;
    /* 修改商品价格 */
    public static final int edit_price = 1;

    //查看物流
    public static final int check_logistics = 3;

    /**
     * A double underscore marks the negative value here, as in order_status__1, so goods_status__1
     * is -1.
     */
    public static int goods_status_1 =1;
    public static int goods_status__1 =-1;

    //额外字段
    public static String EXTRA_DATA = "extra_data";
    public static String EXTRA_DATA_OTHER = "extra_data_other";
    public static String EXTRA_DATA_OTHER_1 = "extra_data_other_1";
    public static String EXTRA_DATA_OTHER_2 = "extra_data_other_2";

    //资质标识的名称
    public static String LICENCE_PATH = "LICENCE_PATH";
    public static String ORGANIZATION_PATH = "ORGANIZATION_PATH";
    public static String QUALIFICATION_PATH = "QUALIFICATION_PATH";
    public static String PATENT_PATH = "PATENT_PATH";
    public static String TRADEMARK_PATH = "TRADEMARK_PATH";


    public static String IS_OPEN_NEW_STORE = "IS_OPEN_NEW_STORE";
}
