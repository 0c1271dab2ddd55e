/*
 * Turns JSON arrays of home-page cards into model objects using one shared Gson instance. Each
 * element is read back as JSON text and handed to Gson. Recommendation arrays yield a list, and
 * advert arrays yield only their first element. The user-data and banner parsers return null
 * whatever they receive.
 */
package com.lz.lswseller.model.wrapper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.model.home.AdvertCard;
import com.lz.lswseller.model.home.BannerCard;
import com.lz.lswseller.model.home.TuiJianCard;
import com.lz.lswseller.model.home.UserDataCard;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCardWrapper {

    private final Gson gson = new Gson();


    /**
     * 解析需求推荐卡片
     *
     * @return :
     */
    public List<TuiJianCard> parseTuiJian(JSONArray cardArray) {
        // A null array gives null rather than an empty list, so callers have to tell the two
        // apart.
        if (cardArray == null) {
            return null;
        }
        List<TuiJianCard> cards = new ArrayList<>();
        try {
            for (int i = 0; i < cardArray.length(); i++) {
                // getString returns a nested object's JSON text, which Gson then parses. A Gson
                // syntax error is unchecked and is not caught here.
                String card = cardArray.getString(i);
                cards.add(gson.fromJson(card, TuiJianCard.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An element that is a JSON null is added as a null entry.
        return cards;
    }

    /**
     * 解析 广告卡片
     *
     * @param cardArray : 卡片
     * @return 广告卡片
     */
    public AdvertCard parseAdvert(JSONArray cardArray) {
        if (cardArray == null) {
            return null;
        }

        AdvertCard myDataCard = null;
        try {
            // Only the first element is read. An empty array makes getString(0) throw; that is
            // caught, so the result is null.
            String card = cardArray.getString(0);
            myDataCard = gson.fromJson(card, AdvertCard.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myDataCard;
    }

    /**
     * 用户数据卡片，不做解析，始终返回 null
     */
    public List<UserDataCard> parseUserData(JSONArray cardArray) {
        return null;
    }

    /**
     * Banner 卡片，不做解析，始终返回 null
     */
    public List<BannerCard> parseBanner(JSONArray cardArray) {
        return null;
    }

}
