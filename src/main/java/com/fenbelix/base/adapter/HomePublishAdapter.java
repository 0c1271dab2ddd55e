/*
 * Binds publish grid cells, loading each element's pic into an LsRatioImageView and showing its
 * title. LsBaseAdapter passes in the holder and element.
 */
package com.fenbelix.base.adapter;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenbelix.base.R;
import com.fenbelix.model.HomeDetailsBean.ListEntity.ElementListEntity;
import com.fenbelix.widget.LsBaseAdapter;
import com.fenbelix.widget.LsRatioImageView;
import com.fenbelix.widget.LsViewHolder;

import java.util.List;

public class HomePublishAdapter extends LsBaseAdapter<ElementListEntity> {

    public HomePublishAdapter(List<ElementListEntity> itemData, @LayoutRes int layoutId) {
        super(itemData, layoutId);
    }

    @Override
    protected void onBindViewHolder(LsViewHolder vh, ElementListEntity itemBean, int position) {
        LsRatioImageView mGridImg = (LsRatioImageView)vh.getView(R.id.home_grid_img);
        TextView mTitle = (TextView)vh.getView(R.id.home_describe);
        String pic = itemBean.pic;
        String title = itemBean.title;

        // Skips the image when pic is blank or the text "null", so Uri.parse only sees a real
        // address string.
        if (!TextUtils.isEmpty(pic) && !pic.equals("null")) {
            mGridImg.setImageURI(Uri.parse(pic));
        }

        // The title view is made visible only when there is text. It is never hidden here, so
        // otherwise its visibility stays as the layout or an earlier bind left it.
        if (!TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        }

    }
}
