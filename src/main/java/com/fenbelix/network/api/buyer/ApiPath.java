/*
 * Central table of relative endpoint paths for the buyer-side Retrofit interfaces in this package.
 * It covers home and second-level pages, the star shop, trade and coupons, chat notifications, the
 * user profile and login, sharing, comments and demand categories. The values carry no leading
 * slash, so Retrofit appends them to the base URL's path.
 */
package com.fenbelix.network.api.buyer;

final class ApiPath {
    // 买家首页
    public static final String HOME = "buyerHome/index/v1.5";
    // 二级页面Banner
    public static final String HOME_TWO_LEVEL_PAGE_BANNER = "home/second/v1";
    // 二级页面Item
    public static final String HOME_TWO_LEVEL_PAGE_ITEM = "home/second/item/v1";

    // star shop 首页
    public static final String STAR_SHOP_HOME = "shop/dcinfo";
    // 店铺详情
    public static final String STAR_SHOP_INFO = "shop/dcshopInfo";
    // 获取店铺导航信息
    public static final String STAR_SHOP_NAV = "shop/naving/targetUrl";
    // star shop 搜索
    public static final String STAR_SHOP_SEARCH = "search/item";

    // 交易确认提交 ==> 所有支付方式
    public static final String TRADE_ADD = "trade/add/v2";
    // 店铺发票类型
    public static final String SHOP_INVOICE = "shop/invoice";
    // 获取物流信息
    public static final String TRADE_SHOP_LOGISTICS_LIST = "trade/shopLogisticsList/v2";
    // 优惠券列表
    public static final String TRADE_COUPON_LIST = "trade/coupon/list";
    // 绑定优惠券
    public static final String TRADE_COUPON_BIND = "trade/coupon/bind";
    // 优惠劵历史
    public static final String TRADE_COUPON_HISTORY = "trade/coupon/history";
    // 优惠劵规则
    public static final String TRADE_COUPON_RULE = "trade/coupon/rule";


    // IM-通知服务器登录是否失败
    public static final String IM_FAIL = "im/login-fail";
    // IM-通知服务器获取用户数据
    public static final String USER_AVATAR = "user/getIMUserBaseInfo";

    // 我的级相关
    // 买家拉取我的界面所需信息
    public static final String USER_MINE = "user/mine/v2";
    // 手机快速登陆
    public static final String USER_SMS_CODE_LOGIN = "user/fastLogin";


    // 店铺分享
    public static final String SHOP_SHARE = "shop/get-share-info";
    // 需求分享
    public static final String NEED_SHARE = "demand/get-share-info";
    // 商品分享
    public static final String ITEM_SHARE = "item/s/get-share-info";

    // 留言发布
    public static final String COMMENT_RELEY = "comment/comment";

    // 需求分类
    public static final String DEMAND_CATEGORY = "demand/category/v2/new";

    // 选择分类
    public static final String DEMAND_CATEGORY_ADD = "demand/prop/add";
    //删除
    public static final String DEMAND_CATEGORY_DELETE = "demand/prop/delete";

    // 会话状态
    public static final String IM_CONVERSATION = "im/get-demand-conversation";
}
