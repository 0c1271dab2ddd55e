/*
 * Binds a list of recommend cards to a given GridView. The constructor only stores the grid,
 * context, title and cards. setAdapter then builds a HomeRecommendAdapter with the recommend_image
 * layout, attaches it to the grid and returns it.
 */
package com.lz.lswseller.ui.home;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.model.home.HomeCardBean;

import java.util.List;

public class HomeRecommend {
    private GridView mRecommend;
    private Context context;
    private String title;
    private TextView mTitle;
    private HomeRecommendAdapter homeTuiJianAdapter;
    private List<HomeCardBean.Card> cards;
    public HomeRecommend(GridView mRecommend, Context context, String title, List<HomeCardBean.Card> cards) {
        this.context = context;
        this.title = title;
        this.cards = cards;
        this.mRecommend = mRecommend;
    }
    /**
     * Each call makes and attaches a new adapter and returns it, so the caller can keep a handle
     * for later updates.
     */
    public HomeRecommendAdapter setAdapter() {
        homeTuiJianAdapter = new HomeRecommendAdapter(context,cards,R.layout.recommend_image);
        mRecommend.setAdapter(homeTuiJianAdapter);
        homeTuiJianAdapter.notifyDataSetChanged();
        return homeTuiJianAdapter;
    }
}
