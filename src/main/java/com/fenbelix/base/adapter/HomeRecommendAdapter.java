/*
 * Fills each recommend grid cell with its element's picture, using LsBaseAdapter for holder
 * lookup.
 */
package com.fenbelix.base.adapter;

import android.net.Uri;
import android.support.annotation.LayoutRes;

import com.fenbelix.base.R;
import com.fenbelix.model.HomeDetailsBean.ListEntity.ElementListEntity;
import com.fenbelix.widget.LsBaseAdapter;
import com.fenbelix.widget.LsRatioImageView;
import com.fenbelix.widget.LsViewHolder;

import java.util.List;

public class HomeRecommendAdapter extends LsBaseAdapter<ElementListEntity> {

    public HomeRecommendAdapter(List<ElementListEntity> itemData, @LayoutRes int layoutId) {
        super(itemData, layoutId);
    }

    @Override
    protected void onBindViewHolder(LsViewHolder vh, ElementListEntity itemBean, int position) {
        if (itemBean != null) {
            LsRatioImageView needImage = (LsRatioImageView) vh.getView(R.id.needImage);
            // A null pic clears the image by passing a null Uri instead of calling Uri.parse on
            // null. A null element is skipped entirely.
            needImage.setImageURI(itemBean.pic == null ? null : Uri.parse(itemBean.pic));
        }
    }
}
