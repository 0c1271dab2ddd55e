/*
 * Binds a list of elements to a GridView through a HomeRecommendAdapter that uses the
 * recommend_image item layout.
 */
package com.fenbelix.base.ui.home;

import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import com.fenbelix.base.R;
import com.fenbelix.base.adapter.HomeRecommendAdapter;
import com.fenbelix.model.HomeDetailsBean;

import java.util.List;

public class HomeRecommend {
    private GridView mRecommend;
    private TextView mTitle;
    private HomeRecommendAdapter homeTuiJianAdapter;
    private String title;
    private List<HomeDetailsBean.ListEntity.ElementListEntity> entity;

    private Context context;

    public HomeRecommend(GridView mRecommend,String title,List<HomeDetailsBean.ListEntity.ElementListEntity> entity) {
        this.title=title;
        this.entity=entity;
        this.mRecommend = mRecommend;
    }

    /**
     * Each call builds a fresh adapter and replaces whatever the grid held; the returned adapter
     * is the one the grid now shows, so callers refresh through it.
     */
    public HomeRecommendAdapter setAdapter() {
        homeTuiJianAdapter=new HomeRecommendAdapter(entity,R.layout.recommend_image);
        mRecommend.setAdapter(homeTuiJianAdapter);
        homeTuiJianAdapter.notifyDataSetChanged();
        return homeTuiJianAdapter;
    }
}
