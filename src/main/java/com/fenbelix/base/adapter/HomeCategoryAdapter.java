/*
 * Binds grid cells of category elements, filling an image from the element's pic URL and a label
 * from its title. LsBaseAdapter hands each cell's holder and element to onBindViewHolder.
 */
package com.fenbelix.base.adapter;

import android.net.Uri;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.widget.TextView;

import com.fenbelix.base.R;
import com.fenbelix.model.HomeDetailsBean.ListEntity.ElementListEntity;
import com.fenbelix.widget.LsBaseAdapter;
import com.fenbelix.widget.LsRatioImageView;
import com.fenbelix.widget.LsViewHolder;

import java.util.List;

public class HomeCategoryAdapter extends LsBaseAdapter<ElementListEntity> {

    public HomeCategoryAdapter(List<ElementListEntity> itemData, @LayoutRes int layoutId) {
        super(itemData, layoutId);
    }

    @Override
    protected void onBindViewHolder(LsViewHolder vh, ElementListEntity itemBean,int position) {
        LsRatioImageView mCategoryImg = (LsRatioImageView)vh.getView(R.id.home_categoryImg);
        TextView mCategoryTx = (TextView)vh.getView(R.id.home_categoryTX);

        String title = itemBean.title;
        String pic = itemBean.pic;

        // A blank pic or the literal string "null" skips loading and leaves the image view as it
        // was. Likewise, an empty title leaves the label untouched.
        if (!TextUtils.isEmpty(pic) && !pic.equals("null")) {
            mCategoryImg.setImageURI(Uri.parse(pic));
        }

        if (!TextUtils.isEmpty(title)) {
            mCategoryTx.setText(title);
        }

    }


}
