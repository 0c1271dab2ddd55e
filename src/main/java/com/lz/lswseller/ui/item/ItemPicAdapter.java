/*
 * Shows the item's pictures in a grid, with one extra add-photo cell at the end until
 * MAX_PIC_COUNT is reached. Each delete button reports its cell position to an optional listener.
 */
package com.lz.lswseller.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.lz.lswseller.R;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.fenbelix.widget.LsImageView;
import com.lz.lswseller.widget.ViewHolder;

import java.util.List;

public class ItemPicAdapter extends AbsRecyclerAdapter<ItemPic> {

    private OnDeleteBtnClickListener mOnDeleteBtnClickListener;

    public ItemPicAdapter(Context context, List<ItemPic> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public int getItemCount() {
        int size = mList.size();
        // One extra cell is added for the add-photo slot unless the list is full; for example, 3
        // pictures give 4 cells, and a full list gives exactly MAX_PIC_COUNT cells.
        return size != EditItemActivity.MAX_PIC_COUNT ? size + 1 : size;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final ItemPic obj, final int position) {
        // True only for the extra last cell; that cell gets the add-photo image and has no delete
        // button.
        final boolean isShowUpPicBtn = position == getItemCount() - 1 && mList.size() != EditItemActivity.MAX_PIC_COUNT;
        ImageButton btnDelete = (ImageButton) holder.getView(R.id.btnDelete);
        LsImageView ivPic = (LsImageView) holder.getView(R.id.ivPic);
        if (obj == null && isShowUpPicBtn) {
            btnDelete.setVisibility(View.GONE);
            ivPic.setImageResource(R.mipmap.btn_addphoto);
        } else {
            btnDelete.setVisibility(View.VISIBLE);
            String picPath = obj.picPath;
            // Remote pictures load through the HTTP loader and all others through the local-file
            // loader.
            if (obj.isNetPic()) {
                LoadImgUtil.loadHttpImage(ivPic,picPath);
            } else {
                LoadImgUtil.loadLocalImage(ivPic,picPath);
            }
        }
        // A click listener is set on every cell, including the add cell, where the button is
        // hidden.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteBtnClickListener != null){
                    mOnDeleteBtnClickListener.onDeleteBtnClick(v,position);
                }
            }
        });
    }

    public void setOnDeleteBtnClickListener(OnDeleteBtnClickListener listener) {
        mOnDeleteBtnClickListener = listener;
    }

    public interface OnDeleteBtnClickListener {
        void onDeleteBtnClick(View view, int position);
    }
}
