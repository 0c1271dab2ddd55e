/*
 * Static access to the logged-in user's and shop's saved data, each value kept under its own key
 * through SharedPreferencesUtil. Also holds the area list, read once from assets and then cached
 * in memory. Ids are stored as longs and getUid turns the stored long back into text. Shop
 * attributes are stored as raw JSON and parsed with Gson on every read.
 */
package com.lz.lswseller.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.LsApp;
import com.lz.lswseller.bean.AreasBean;
import com.lz.lswseller.bean.CompanyAttrsBean;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * 登录用户与店铺的缓存信息，保存在 {@link SharedPreferencesUtil} 中
 * (键 usid、token、shop_id、avatar、user_name 与退出登录时清除的键相同)
 */
public final class CacheUtil {
    private static final String KEY_UID = "usid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SHOP_ID = "shop_id";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_SHOP_LEVEL = "shop_level";
    private static final String KEY_SHOP_SCORE = "shop_score";
    private static final String KEY_NATURE = "nature";
    private static final String KEY_SHOP_ATTR = "shop_attr";
    /** 省市区数据文件 (assets) */
    private static final String AREAS_FILE = "areas.json";

    private static List<AreasBean> sAreasData;

    private CacheUtil() {
    }

    /** 登录返回的用户数据中取用户 id，与 token 一起保存 */
    public static void saveUidAndToken(JSONObject userData, String token) {
        // optLong gives 0 when userData has no usable id, so 0 is then saved as the uid.
        putUsId(userData.optLong("id"));
        putToken(token);
    }

    public static void putUsId(long uid) {
        SharedPreferencesUtil.putLong(KEY_UID, uid);
    }

    public static String getUid() {
        // The stored long is returned as text; for example, 1024 becomes "1024".
        return String.valueOf(SharedPreferencesUtil.getLong(KEY_UID));
    }

    public static void putToken(String token) {
        SharedPreferencesUtil.putString(KEY_TOKEN, token);
    }

    public static void putShopId(long shopId) {
        SharedPreferencesUtil.putLong(KEY_SHOP_ID, shopId);
    }

    public static long getShopId() {
        return SharedPreferencesUtil.getLong(KEY_SHOP_ID);
    }

    public static void putAvatar(String avatar) {
        SharedPreferencesUtil.putString(KEY_AVATAR, avatar);
    }

    public static String getUserAvatar() {
        return SharedPreferencesUtil.getString(KEY_AVATAR);
    }

    public static void putUserName(String userName) {
        SharedPreferencesUtil.putString(KEY_USER_NAME, userName);
    }

    public static String getUserName() {
        return SharedPreferencesUtil.getString(KEY_USER_NAME);
    }

    public static void putShopLevel(int shopLevel) {
        SharedPreferencesUtil.putInt(KEY_SHOP_LEVEL, shopLevel);
    }

    public static int getShopLevel() {
        return SharedPreferencesUtil.getInt(KEY_SHOP_LEVEL);
    }

    public static void putShopScore(int shopScore) {
        SharedPreferencesUtil.putInt(KEY_SHOP_SCORE, shopScore);
    }

    public static int getShopScore() {
        return SharedPreferencesUtil.getInt(KEY_SHOP_SCORE);
    }

    public static void putNature(String nature) {
        SharedPreferencesUtil.putString(KEY_NATURE, nature);
    }

    public static String getNature() {
        return SharedPreferencesUtil.getString(KEY_NATURE);
    }

    /** 保存 shop/attr 返回的店铺属性 JSON */
    public static void saveShopAttr(String shopAttrJson) {
        SharedPreferencesUtil.putString(KEY_SHOP_ATTR, shopAttrJson);
    }

    /** 取保存的店铺属性，没有时为 null */
    public static CompanyAttrsBean getShopAttr() {
        // Each call parses afresh, so every caller gets its own object; Gson returns null when
        // given a null string.
        return new Gson().fromJson(SharedPreferencesUtil.getString(KEY_SHOP_ATTR), CompanyAttrsBean.class);
    }

    /** 省市区数据，首次调用时从 assets 中的 areas.json 读出，读不到时为 null */
    public static List<AreasBean> getAreasData() {
        // Null means not loaded yet. After a failed read it stays null, so the next call tries the
        // file again.
        if (sAreasData == null) {
            try {
                // UTF-8 is named explicitly, so decoding does not depend on the platform default
                // charset.
                Reader reader = new InputStreamReader(LsApp.getContext().getAssets().open(AREAS_FILE), "UTF-8");
                try {
                    sAreasData = new Gson().fromJson(reader, new TypeToken<List<AreasBean>>() {
                    }.getType());
                } finally {
                    // Closing in finally releases the asset stream even when parsing throws. A
                    // Gson parse error is not an IOException, so it reaches the caller.
                    reader.close();
                }
            } catch (IOException e) {
                // The IOException is only printed, so this call returns null.
                e.printStackTrace();
            }
        }
        return sAreasData;
    }
}
