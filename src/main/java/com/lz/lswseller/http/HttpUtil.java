/*
 * Builds and sends the seller app's API requests. Each public static method copies the shared
 * parameter map (currently empty) into a fresh map and adds its own keys. It then hands the map to
 * doPost, which sends it as a JSON body with a token header, or to doUpload, which sends a
 * multipart form with files. Replies come back through ListenerCallback, which checks that the
 * body is JSON with code and message keys and then passes it on to the caller's HttpListener. The
 * request methods only schedule asynchronous work through OkHttpUtil and return at once, so
 * results arrive only through the listener.
 */
package com.lz.lswseller.http;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.bean.CompanyInfoBean;
import com.lz.lswseller.bean.StoreInfoBean;
import com.lz.lswseller.common.CODE;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.common.Urls;
import com.lz.lswseller.exception.JsonNoCodeKeyException;
import com.lz.lswseller.exception.JsonNoMsgKeyException;
import com.lz.lswseller.exception.JsonNonStandardException;
import com.lz.lswseller.exception.NetRequestFailureException;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.utils.CacheUtil;
import com.lz.lswseller.utils.SharedPreferencesUtil;
import com.evtaza.android_utils.NetWorkUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public final class HttpUtil {
    /**
     * Verification-code purposes, sent as the decimal "type" field by doGetYZM; for example,
     * YZM_TYPE_FIND goes out as "1".
     */
    public static final int YZM_TYPE_REGISTER = 0;
    public static final int YZM_TYPE_FIND = 1;
    public static final int YZM_TYPE_CHANGE = 2;
    /**
     * Values for the "type" form field of doUploadImg, naming which kind of picture the uploaded
     * file is.
     */
    public static final String IMG_TYPE_LICENCE = "licence";
    public static final String IMG_TYPE_ORGANIZATION = "organization";
    public static final String IMG_TYPE_QUALIFICATION = "qualification";
    public static final String IMG_TYPE_PATENT = "patent";
    public static final String IMG_TYPE_TRADEMARK = "trademark";
    public static final String IMG_TYPE_BUSINESS_LOGO = "business_logo";
    public static final String IMG_TYPE_DEMAND = "demand";
    public static final String IMG_TYPE_AVATAR = "avatar";
    private static final String TAG = "HttpUtil";

    private static HttpUtil instance;

    private static Map<String, String> mParams;
    /**
     * Sent by doCheckVersion and computed once when the class loads; for release "9" at API level
     * 28 this reads "9(28)", and DEVICE_MODEL joins manufacturer and model with a hyphen.
     */
    private static final String PLATFORM_VERSION = Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
    private static final String DEVICE_MODEL = Build.MANUFACTURER + "-" + Build.MODEL;
    private static final String PLATFORM = "Android";

    private HttpUtil() {

    }

    /**
     * Creates the shared instance on first use. The instance has no fields, so it only serves as a
     * receiver for the private helpers below.
     */
    private static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Passes cancellation by tag straight to OkHttpUtil; the request builders in this class set no
     * tag themselves.
     */
    public static void cancelRequest(Object tag) {
        OkHttpUtil.cancelRequest(tag);
    }

    /**
     * Returns a new empty map on each call, so callers such as doDemandDetail can write into it
     * directly without touching other requests. Anything added here would reach every method that
     * merges it in, but not getCommentList, doSellerComment or doCheckVersion, which skip it.
     */
    private Map<String, String> getPublicParams() {
        return new HashMap<>();
    }

    /**
     * With no network, the listener gets onFailure with a NetRequestFailureException and then
     * onAfter and onFinish, all on the calling thread and without onBefore. This is the same
     * onAfter/onFinish pair that ListenerCallback.onAfter forwards.
     */
    private void doPost(final HttpListener listener, String url, Map<String, String> params) {
        if (NetWorkUtil.isHasNet(LsApp.getInstance())) {
            // Each entry becomes a string property of one flat JSON object. A null params map
            // yields "{}", and Gson writes a null value as JSON null; for example, {"type":"0"}.
            JsonObject jsonObject = new JsonObject();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    jsonObject.addProperty(entry.getKey(), entry.getValue());
                }
            }
            // The session token always goes in the "token" header, as an empty string when
            // LsApp.token is null; some methods also put a token in the body.
            OkHttpUtil.postAsync(url, new OkHttpUtil.RequestParams().addHeader("token", LsApp.token == null ? "" : LsApp.token).setRequestBody(jsonObject.toString()), new ListenerCallback(listener));
        } else {
            listener.onFailure(new NetRequestFailureException("no network"));
            listener.onAfter();
            listener.onFinish();
        }
    }

    /**
     * Sends each string param as a form field and each file under its map key. It sends no token
     * header and does not check for a network first. Both maps must be non-null because their
     * entry sets are iterated directly.
     */
    private void doUpload(final HttpListener listener, String url, Map<String, String> params, Map<String, File> files) {
        OkHttpUtil.RequestParams requestParams = new OkHttpUtil.RequestParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addForm(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            requestParams.addFile(entry.getKey(), entry.getValue());
        }
        OkHttpUtil.postAsync(url, requestParams, new ListenerCallback(listener));
    }

    /**
     * Reads the versionCode of the installed package. If the lookup throws, the stack trace is
     * printed and -1 is returned, which doCheckVersion then sends as "-1".
     */
    private static int getVersionCode() {
        int versionCode = -1;
        try {
            PackageManager packageManager = LsApp.getContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(LsApp.getContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * type is expected to be one of the YZM_TYPE_* constants and is converted to its decimal
     * string.
     */
    public static void doGetYZM(String mobile, int type, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("mobile", mobile);
        params.put("type", "" + type);
        getInstance().doPost(listener, "https://mapi.shop.example/user/verification-code", params);
    }

    public static void doRegister(String mobile, String yzm, String pwd, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("mobile", mobile);
        params.put("validateCode", yzm);
        params.put("password", pwd);
        // userType comes from Constants.SELLER_TP, the same value doCheckVersion sends as appType.
        params.put("userType", Constants.SELLER_TP);
        getInstance().doPost(listener, "https://mapi.shop.example/user/register", params);
    }

    public static void doLogin(String userName, String pwd, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("userName", userName);
        params.put("password", pwd);
        getInstance().doPost(listener, "https://mapi.shop.example/user/login", params);
    }

    /**
     * With no stored token, no request is made. onSuccess is called at once on the calling thread
     * with a BaseModel whose code is CODE.TOKEN_VOID and an empty data string, and onBefore,
     * onAfter and onFinish are not called. Otherwise the stored token goes in the body, while the
     * header carries LsApp.token.
     */
    public static void doCheckLogin(HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        String token = SharedPreferencesUtil.getString("token");
        if (TextUtils.isEmpty(token)) {
            listener.onSuccess(new BaseModel(CODE.TOKEN_VOID, "", ""), "");
        } else {
            params.put("token", token);
            getInstance().doPost(listener, "https://mapi.shop.example/user/check", params);
        }
    }

    /**
     * Uploads one file under the form field "upload", with type taken from the IMG_TYPE_*
     * constants; the reply reaches the listener like any other call.
     */
    public static void doUploadImg(File file, String type, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("type", type);
        Map<String, File> files = new HashMap<>();
        files.put("upload", file);
        getInstance().doUpload(listener, Urls.UPLOAD_IMG, params, files);
    }

    /**
     * Uses the same upload URL and field name as doUploadImg, with the type fixed to "voice".
     */
    public static void doUploadVoice(File file, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("type", "voice");
        Map<String, File> files = new HashMap<>();
        files.put("upload", file);
        getInstance().doUpload(listener, Urls.UPLOAD_IMG, params, files);
    }

    public static void doChangePWD(String yzm, String pwd, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("validateCode", yzm);
        params.put("password", pwd);
        getInstance().doPost(listener, "https://mapi.shop.example/user/change-password", params);
    }

    public static void doFindPWD(String mobile, String yzm, String pwd, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("mobile", mobile);
        params.put("validateCode", yzm);
        params.put("password", pwd);
        getInstance().doPost(listener, "https://mapi.shop.example/user/find-password", params);
    }

    public static void doUserInfo(HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        getInstance().doPost(listener, "https://mapi.shop.example/user/info", params);
    }

    /**
     * Every getter value is sent as it is, so a null bean field is written as JSON null rather
     * than left out.
     */
    public static void doEditUserInfo(CompanyInfoBean companyInfoBean, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("uid", companyInfoBean.getUid());
        params.put("token", companyInfoBean.getToken());
        params.put("realname", companyInfoBean.getRealname());//姓名
        params.put("email", companyInfoBean.getEmail());//邮箱
        params.put("avatar", companyInfoBean.getAvatar());
        params.put("country_id", companyInfoBean.getCountry_id());
        params.put("province_id", companyInfoBean.getProvince_id());
        params.put("city_id", companyInfoBean.getCity_id());
        params.put("area_id", companyInfoBean.getArea_id());
        params.put("company_name", companyInfoBean.getCompany_name());
        params.put("company_alias", companyInfoBean.getCompany_alias());
        params.put("reg_date", companyInfoBean.getReg_date());
        params.put("business", companyInfoBean.getBusiness());
        params.put("qq", companyInfoBean.getQq());
        params.put("fax", companyInfoBean.getFax());
        getInstance().doPost(listener, "https://mapi.shop.example/user/edit", params);
    }

    /**
     * Posts with no parameters, so the JSON body is "{}". Only a reply whose code is
     * CODE.HTTP_RESPONSE_SUCCESS has its data string written to the cache. Failures fall through
     * to ImpHttpListener's default toasts.
     */
    public static void doGetShopAttr() {
        ImpHttpListener httpListener = new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                if (baseModel.code == CODE.HTTP_RESPONSE_SUCCESS) {
                    CacheUtil.saveShopAttr(dataJson);
                }
            }
        };
        getInstance().doPost(httpListener, "https://mapi.shop.example/shop/attr", null);
    }

    /**
     * Builds one parameter set and picks the endpoint by isEdit: true posts to the edit-company
     * endpoint and false to the update endpoint.
     */
    public static void doUserUpdate(boolean isEdit, CompanyInfoBean companyInfoBean, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("company_name", companyInfoBean.getCompany_name());
        params.put("reg_date", companyInfoBean.getReg_date());
        params.put("country_id", companyInfoBean.getCountry_id());
        params.put("province_id", companyInfoBean.getProvince_id());
        params.put("city_id", companyInfoBean.getCity_id());
        params.put("area_id", companyInfoBean.getArea_id());
        params.put("address", companyInfoBean.getAddress());
        params.put("shop_business_ids", companyInfoBean.getShop_business_ids());
        params.put("realname", companyInfoBean.getRealname());//姓名
        params.put("email", companyInfoBean.getEmail());//邮箱
        params.put("fax", companyInfoBean.getFax());
        if (isEdit) {
            getInstance().doPost(listener, "https://mapi.shop.example/shop/edit-company", params);
        } else {
            getInstance().doPost(listener, "https://mapi.shop.example/shop/update", params);
        }
    }

    public static void doShopEdit(StoreInfoBean storeInfoBean, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("shop_logo", storeInfoBean.getShop_logo());
        params.put("shop_name", storeInfoBean.getShop_name());
        params.put("shop_tel", storeInfoBean.getShop_tel());
        params.put("shop_introduction", storeInfoBean.getShop_introduction());
        getInstance().doPost(listener, "https://mapi.shop.example/shop/edit", params);
    }

    public static void doShopInfo(String uid, String token, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("uid", uid);
        params.put("token", token);
        getInstance().doPost(listener, "https://mapi.shop.example/shop/info", params);
    }

    /**
     * All paging values arrive as strings and are sent under "page" and "pageSize". The order and
     * goods calls use "pagesize" in lower case instead, and every key is sent exactly as written
     * here.
     */
    public static void doGetMsgList(String type, String page, String pageSize, String status, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("status", status);
        getInstance().doPost(listener, "https://mapi.shop.example/message/list", params);
    }

    public static void doGetMsgInfo(String msgId, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("id", msgId);
        getInstance().doPost(listener, "https://mapi.shop.example/message/detail", params);
    }

    public static void doRepalyMsg(String msgId, String content, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("id", msgId);
        params.put("content", content);
        getInstance().doPost(listener, "https://mapi.shop.example/message/reply", params);
    }

    /**
     * The body token is read from SharedPreferences on each call, while the header carries
     * LsApp.token.
     */
    public static void doUnreadMsg(HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("token", SharedPreferencesUtil.getString("token"));
        getInstance().doPost(listener, "https://mapi.shop.example/message/unread", params);
    }

    public static void doDeleteMsg(String msgId, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("id", msgId);
        getInstance().doPost(listener, "https://mapi.shop.example/message/delete", params);
    }

    public static void doShopCompanyInfo(HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        getInstance().doPost(listener, "https://mapi.shop.example/shop/company-info", params);
    }

    /**
     * The five *_path fields are taken from the bean as strings; no files are sent by this call.
     */
    public static void doShopOpen(CompanyInfoBean companyInfoBean, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());

        params.put("uid", companyInfoBean.getUid());
        params.put("token", companyInfoBean.getToken());
        params.put("company_alias", companyInfoBean.getCompany_alias());
        params.put("company_class", companyInfoBean.getCompany_class());
        params.put("company_nature", companyInfoBean.getCompany_nature());
        params.put("sales_destination", companyInfoBean.getSales_destination());
        params.put("year_sales_amount", companyInfoBean.getYear_sales_amount());
        params.put("members_num", companyInfoBean.getMembers_num());
        params.put("shop_tel", companyInfoBean.getShop_tel());
        params.put("qq", companyInfoBean.getQq());

        params.put("licence_path", companyInfoBean.getLicence_path());
        params.put("organization_path", companyInfoBean.getOrganization_path());
        params.put("qualification_path", companyInfoBean.getQualification_path());
        params.put("patent_path", companyInfoBean.getPatent_path());
        params.put("trademark_path", companyInfoBean.getTrademark_path());
        getInstance().doPost(listener, "https://mapi.shop.example/shop/open", params);
    }

    /***********************************需求*******************************************/
    public static void doDemandList(int goodsType, int type, int page, int pageSize, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.putAll(getInstance().getPublicParams());
        params.put("rootCategoryId", String.valueOf(goodsType));
        params.put("status", String.valueOf(type));
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        getInstance().doPost(listener, "https://mapi.shop.example/demand/s/list", params);
    }

    public static void doDemandDetail(String id, HttpListener listener) {
        // Writes straight into the map from getPublicParams, which is new on every call, so no
        // copy is needed.
        Map<String, String> params = getInstance().getPublicParams();
        params.put("demandId", id);
        getInstance().doPost(listener, "https://mapi.shop.example/demand/get", params);
    }

    public static void doDemandReply(String demandID, String content, HttpListener listener) {
        Map<String, String> params = getInstance().getPublicParams();
        params.put("demand_id", demandID);
        params.put("content", content);
        getInstance().doPost(listener, "https://mapi.shop.example/demand/reply", params);
    }

    public static void doDemandMsg(String demandID, HttpListener listener) {
        Map<String, String> params = getInstance().getPublicParams();
        params.put("demand_id", demandID);
        getInstance().doPost(listener, "https://mapi.shop.example/demand/message", params);
    }

    /**
     * The page size comes from Constants.PAGENUM rather than from the caller, and page is turned
     * into a string by appending it to "".
     */
    public static void getOrderData(String status, int page, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("status", status);
        params.put("page", page + "");
        params.put("pagesize", Constants.PAGENUM);
        getInstance().doPost(listener, "https://mapi.shop.example/order/list", params);
    }

    public static void getGoodsDetailsData(String goodsId, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("goods_id", goodsId);
        getInstance().doPost(listener, "https://mapi.shop.example/goods/detail", params);
    }

    public static void getLogisticesData(String code, String number, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("code", code);
        params.put("number", number);
        getInstance().doPost(listener, "https://mapi.shop.example/order/kuaidi", params);
    }

    public static void getOrderDetails(String order_id, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("order_id", order_id);
        getInstance().doPost(listener, "https://mapi.shop.example/order/detail", params);
    }

    public static void getLogisticsDetails(String order_id, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("order_id", order_id);
        getInstance().doPost(listener, "https://mapi.shop.example/order/logistics", params);
    }

    public static void getSendGoods(String order_id, String logistics_id, String logistics_number, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("order_id", order_id);
        params.put("logistics_id", logistics_id);
        params.put("logistics_number", logistics_number);
        getInstance().doPost(listener, "https://mapi.shop.example/order/send", params);
    }

    public static void getDeleteOrder(String order_id, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("order_id", order_id);
        getInstance().doPost(listener, "https://mapi.shop.example/order/delete", params);
    }

    public static void getConfirmOrder(String order_id, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("order_id", order_id);
        getInstance().doPost(listener, "https://mapi.shop.example/order/confirm-pay", params);
    }

    public static void getChangeOrderPirce(String order_id, String pirce, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("order_id", order_id);
        params.put("price", pirce);
        getInstance().doPost(listener, "https://mapi.shop.example/order/change-price", params);
    }

    /**
     * keyword is added only when non-empty, so a null or "" keyword sends no keyword key at all.
     */
    public static void getGoodsListData(String order, int page, String pageSize, String keyword, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("order", order);
        params.put("page", page + "");
        params.put("pagesize", pageSize);
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        getInstance().doPost(listener, "https://mapi.shop.example/goods/list", params);
    }

    public static void getChangeGoodsStatus(String goodId, String goodsStatus, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("goods_id", goodId);
        params.put("status", goodsStatus);
        getInstance().doPost(listener, "https://mapi.shop.example/goods/goods-status", params);
    }

    public static void getDelectGoods(String goodId, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("goods_id", goodId);
        getInstance().doPost(listener, "https://mapi.shop.example/goods/goods-invalid", params);
    }

    /**
     * The public parameters are not merged in here, so the body holds only order_id, with the
     * token still in the header.
     */
    public static void getCommentList(String order_id, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("order_id", order_id);

        getInstance().doPost(listener, "https://mapi.shop.example/order/comment-list", params);
    }

    public static void doSellerComment(String comment_id, String content, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("comment_id", comment_id);
        params.put("content", content);

        getInstance().doPost(listener, "https://mapi.shop.example/order/comment", params);
    }

    public static void getGoodsCommentList(String goodsId, int page, String goodsTypeStatus, HttpListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(getInstance().getPublicParams());
        params.put("goods_id", goodsId);
        params.put("type", goodsTypeStatus);
        params.put("page", page + "");
        params.put("pagesize", Constants.PAGENUM);
        getInstance().doPost(listener, "https://mapi.shop.example/goods/comment-list", params);
    }

    /**
     * Describes the device and the installed build rather than the user. No public parameters are
     * merged in, and appVersion is "-1" if the package lookup failed.
     */
    public static void doCheckVersion(HttpListener listener) {
        HashMap<String, String> param = new HashMap<>();
        param.put("platform", PLATFORM);
        param.put("platformVersion", PLATFORM_VERSION);
        param.put("deviceModel", DEVICE_MODEL);
        param.put("appType", Constants.SELLER_TP);
        param.put("appVersion", "" + getVersionCode());
        getInstance().doPost(listener, "https://mapi.shop.example/version/check", param);
    }

    public static void doIndexData(HttpListener listener) {
        HashMap<String, String> param = new HashMap<>();
        param.putAll(getInstance().getPublicParams());
        getInstance().doPost(listener, "https://mapi.shop.example/home/index", param);
    }

    /**
     * 把 OkHttpUtil 的回调转给 HttpListener：响应依次交给各个 onSuccess 形式，请求失败或响应不是
     * 含 code、message 的 JSON 时调用 onFailure，最后调用 onAfter 和 onFinish。
     */
    private static class ListenerCallback implements OkHttpUtil.ResponseCallback {
        /**
         * The caller's listener, which receives every forwarded event for one request.
         */
        private final HttpListener listener;

        ListenerCallback(HttpListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBefore(Request request) {
            listener.onBefore(request);
        }

        @Override
        public void onResponse(Response response) {
        }

        /**
         * Rejects three kinds of body in this order: one that is not a JSON object, one without
         * "code" and one without "message". Each goes to onFailure with its own exception and no
         * onSuccess call follows. A "data" key is optional.
         */
        @Override
        public void onResponse(String response) {
            JSONObject jsonObj;
            try {
                jsonObj = new JSONObject(response);
            } catch (JSONException e) {
                listener.onFailure(new JsonNonStandardException(response));
                return;
            }
            if (!jsonObj.has("code")) {
                listener.onFailure(new JsonNoCodeKeyException(response));
                return;
            }
            if (!jsonObj.has("message")) {
                listener.onFailure(new JsonNoMsgKeyException(response));
                return;
            }
            // optInt turns a numeric string such as "200" into 200 and anything non-numeric into
            // 0.
            int code = jsonObj.optInt("code");
            String msg = jsonObj.optString("message");
            // data is null when the key is missing or holds JSON null. Otherwise optString gives
            // its JSON text, so {"data":{"id":5}} yields the string {"id":5} for the listener to
            // parse.
            String data = jsonObj.isNull("data") ? null : jsonObj.optString("data");
            // The token key is optional, and BaseModel gets null when it is absent.
            BaseModel baseModel = new BaseModel(code, msg, jsonObj.optString("token", null));
            // The same reply goes through all four onSuccess forms in this fixed order, so a
            // listener that overrides several of them has each called once per response.
            listener.onSuccess(baseModel, data);
            listener.onSuccess(response, msg, code);
            listener.onSuccess(data, code, msg);
            listener.onSuccess(data, code);
        }

        @Override
        public void onError(Request request, Exception e) {
            // Only the cause's message is kept; whatever the cause was, the listener sees a
            // NetRequestFailureException.
            listener.onFailure(new NetRequestFailureException(e.getMessage()));
        }

        @Override
        public void onAfter() {
            listener.onAfter();
            listener.onFinish();
        }
    }
}
