/*
 * Shows the locally stored images chosen for a new request, one row per path string, each with a
 * delete icon. Tapping the icon passes the row position to the RemoveImageListener given at
 * construction. Removing the path from the list and refreshing the view is up to that listener.
 */
package com.ls.lswseller.grad;

import android.view.View;
import android.widget.ImageView;

import com.fenbelix.widget.LsImageView;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.lz.lswseller.R;
import com.lz.lswseller.utils.LoadImgUtil;

import java.util.List;

/**
 *即时需求发需求添加图片
 */

public class GradDemandImmediatelyPicAdapter extends LsRecyclerView.AbsAdapter<String>{
    private RemoveImageListener mRemoveListener;

    @Override
    protected void onBindViewHolder(LsViewHolder lsViewHolder, String key, final int position) {
        // 从viewHolder中获取view
        LsImageView mImageView = (LsImageView) lsViewHolder.getView(R.id.iv_locImg);
        ImageView mDelete = (ImageView) lsViewHolder.getView(R.id.ic_delete);

        // 加载本地图片
        LoadImgUtil.loadLocalImage(mImageView,key);

        // The position is captured at bind time, so it matches the list only as it was when this
        // row was last bound.
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRemoveListener.removeImageClickListener(position);
            }
        });
    }

    public GradDemandImmediatelyPicAdapter(List<String> list, int layoutID,RemoveImageListener listener) {
        super(list, layoutID);
        mRemoveListener = listener;
    }

    public interface RemoveImageListener {
        void removeImageClickListener(int position);
    }
}
