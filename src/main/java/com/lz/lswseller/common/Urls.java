/*
 * Lists the server endpoints as string constants; interface fields are implicitly public static
 * final. Each endpoint is BASE_HOST_URI plus a relative path, so changing the base moves all of
 * them together, except PUBLISH, which is a full address of its own.
 */
package com.lz.lswseller.common;

public interface Urls {

    /**
     * Must end in a slash, since every path below is appended without one: home/index yields the
     * base followed directly by home/index.
     */
    String BASE_HOST_URI = "https://mapi.seller.example/";
    String BASE_IMAGE_URI = "";

    /**
     * Concatenations of constants are compile-time constants and get copied into calling classes,
     * so those classes must be recompiled to see a new value.
     */
    String GET_INDEX = BASE_HOST_URI + "home/index";
    /* 用户 */
    // 获取用户信息
    String USER_INFO = BASE_HOST_URI + "user/info";
    // 编辑用户信息
    String USER_EDIT = BASE_HOST_URI + "user/edit";
    // 是否注册
    String USER_CHECK = BASE_HOST_URI + "user/check";
    // 获取验证码
    String USER_YZM = BASE_HOST_URI + "user/verification-code";

    /* 商品 */
    //商品列表
    String GOODS_LIST = BASE_HOST_URI + "goods/list";
    // 商品详情
    String GOODS_DETAIL_URI = BASE_HOST_URI + "goods/detail";
    //标记商品无效
    String GOODS_INVALID = BASE_HOST_URI + "goods/goods-invalid";
    //商品评论列表
    String GOODS_COMMENT_LIST = BASE_HOST_URI + "goods/comment-list";

    //重新上架  0商品正常状态，-1商品关闭状态
    String GOODS_STATUS = BASE_HOST_URI + "goods/goods-status";

    /*订单*/
    //获取列表
    String ORDER_LIST = BASE_HOST_URI + "order/list";
    //订单详情
    String ORDER_DETAIL = BASE_HOST_URI + "order/detail";
    //修改物流信息
    String ORDER_LOGISTICS = BASE_HOST_URI + "order/logistics";
    String ORDER_KUAIDI = BASE_HOST_URI + "order/kuaidi";
    //确认发货
    String ORDER_SEND = BASE_HOST_URI + "order/send";
    //获取买家评论
    String COMMENT_LIST = BASE_HOST_URI + "order/comment-list";
    //回复评论
    String SELLER_COMMENT = BASE_HOST_URI + "order/comment";
    //确定收款
    String ORDER_CONFIRM_PAY = BASE_HOST_URI + "order/confirm-pay";
    //删除订单
    String ORDER_DELETE = BASE_HOST_URI + "order/delete";
    //修改交易金额
    String ORDER_CHANGE_PRICE = BASE_HOST_URI + "order/change-price";

    /*消息*/
    // 未读消息
    String MESSAGE_UNREAD = BASE_HOST_URI + "message/unread";
    //消息列表
    String MSG_LIST = BASE_HOST_URI + "message/list";
    //消息详情
    String MSG_INFO = BASE_HOST_URI + "message/detail";
    //消息回复
    String MESSAGE_REPLY = BASE_HOST_URI + "message/reply";
    //删除消息
    String MESSAGE_DELETE = BASE_HOST_URI + "message/delete";

    /*店铺*/
    //获取店铺信息
    String SHOP_INFO = BASE_HOST_URI + "shop/info";
    //修改店铺信息
    String SHOP_EDIT = BASE_HOST_URI + "shop/edit";
    //更新店铺微信 / 支付宝状态
    String SHOP_ATTR = BASE_HOST_URI + "shop/attr";
    //获取公司资料
    String SHOP_COMPANY_INFO = BASE_HOST_URI + "shop/company-info";
    //修改公司资料
    String SHOP_EDIT_COMPANY = BASE_HOST_URI + "shop/edit-company";
    //开店（商家入驻）
    String OPEN_SHOP = BASE_HOST_URI + "shop/open";
    //修改开店状态
    String SHOP_UPDATE = BASE_HOST_URI + "shop/update";

    //上传图片
    String UPLOAD_IMG = BASE_HOST_URI+"upload/img";

    //需求列表
    String DEMAND_LIST = BASE_HOST_URI+"demand/s/list";
    //需求详情
    String DEMAND_DETAIL = BASE_HOST_URI+"demand/get";
    //竞标
    String DEMAND_MSG = BASE_HOST_URI+"demand/message";
    //竞标留言
    String DEMAND_REPLY = BASE_HOST_URI+"demand/reply";



    //检查App版本
    String CHECK_VERSION = BASE_HOST_URI + "version/check";

    /**
     * Shares its name with the int Constants.FIND_PWD; a class importing both must qualify each
     * use.
     */
    String FIND_PWD = BASE_HOST_URI + "user/find-password";
    String CHANGE_PWD = BASE_HOST_URI + "user/change-password";
    /**
     * Uses http rather than the https of BASE_HOST_URI and is not derived from it.
     */
    String PUBLISH = "http://m.seller.example/faq/how-to-publish-demand.html";
    //用户登录
    String USER_LOGIN = BASE_HOST_URI+"user/login";

    //用户注册
    String USER_REGISTER= BASE_HOST_URI+"user/register";
}
