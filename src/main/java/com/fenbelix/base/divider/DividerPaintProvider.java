/*
 * Chooses divider paint and visibility for each RecyclerView row from that row's type in the
 * HomeAdapter data. Types 1 and 5 get no divider; every other type gets a c_eee line whose width
 * SizeUtil.dip2px derives from 10.
 */
package com.fenbelix.base.divider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.fenbelix.base.R;
import com.fenbelix.base.adapter.HomeAdapter;
import com.fenbelix.model.HomeDetailsBean;
import com.fenbelix.utils.SizeUtil;
import com.fenbelix.widget.divider.FlexibleDividerDecoration;

import java.util.List;

public class DividerPaintProvider implements FlexibleDividerDecoration.PaintProvider, FlexibleDividerDecoration.VisibilityProvider {

    @Override
    public Paint dividerPaint(int position, RecyclerView parent) {

        int itemType = getHomeRecyclerItemType(position, parent);
        Paint paint = new Paint();
        switch (itemType) {
            // Types 1 and 5 keep a bare Paint with the default colour and width, which does no
            // harm because shouldHideDivider hides these rows.
            case 1:
            case 5:
                break;
            default:
                paint.setColor(parent.getResources().getColor(R.color.c_eee));
                paint.setStrokeWidth(SizeUtil.dip2px(parent.getContext(), 10));
                break;
        }
        return paint;
    }


    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        int itemType = getHomeRecyclerItemType(position, parent);
        boolean show;
        // The local named show holds the hide flag, so true hides the divider for types 1 and 5.
        switch (itemType) {
            case 1:
            case 5:
                show = true;
                break;
            default:
                show = false;
                break;
        }
        return show;
    }

    private int getHomeRecyclerItemType(int position, RecyclerView parent) {

        // Falls back to 0 when the adapter is not a HomeAdapter, so those rows take the default
        // branch and get the wide divider. The position must lie inside getData(), or get throws.
        int mItemType = 0;
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof HomeAdapter) {
            HomeAdapter mHomeAdapter = (HomeAdapter) adapter;
            List<HomeDetailsBean.ListEntity> entities = mHomeAdapter.getData();
            HomeDetailsBean.ListEntity entity = entities.get(position);
            mItemType = entity.type;
        }
        return mItemType;
    }

}
