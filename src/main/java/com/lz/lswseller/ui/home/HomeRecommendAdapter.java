/*
 * Fills each grid cell from a card by loading the card's pic into the needImage view of the given
 * layout, using the ViewHolder supplied by AbsCommonAdapter.
 */
package com.lz.lswseller.ui.home;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.model.home.HomeCardBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.widget.LsImageView;

import java.util.List;

public class HomeRecommendAdapter extends AbsCommonAdapter<HomeCardBean.Card> {
    public HomeRecommendAdapter(Context context, List<HomeCardBean.Card> itemDatas, @LayoutRes int layoutRes) {
        super(context, itemDatas, layoutRes);
    }

    @Override
    public void onBindViewHolder(AbsCommonAdapter.ViewHolder viewHolder, HomeCardBean.Card item) {
        // A null card skips binding and leaves whatever the cell already shows.
        if (item!=null) {
            LsImageView needImage = (LsImageView) viewHolder.getView(R.id.needImage);
            LoadImgUtil.loadHttpImage(needImage,item.pic);
        }

    }
}
