/*
 * Binds each branch bean's bankSubName into a list row and colors it by its isChecked flag.
 */
package com.lz.lswseller.ui.store;

import android.content.Context;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.BranchListBean;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.ViewHolder;

import java.util.List;

public class SubbranchAdapter extends AbsRecyclerAdapter<BranchListBean> {
    public SubbranchAdapter(Context mContext, List<BranchListBean> mLists, int mLayoutId) {
        super(mContext, mLists, mLayoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, BranchListBean branchListBean, int position) {
        // Null items are skipped, so the row keeps whatever text and color it was last bound with.
        if (branchListBean!=null){
            TextView mBranch = (TextView) holder.itemView.findViewById(R.id.item_subbranch);
            mBranch.setText(branchListBean.bankSubName);
            boolean isChecked = branchListBean.isChecked;
            // Checked rows use the app's main color and unchecked rows use f_333; setting both
            // keeps recycled rows from keeping the wrong color.
            if (isChecked){
                mBranch.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
            }else {
                mBranch.setTextColor(mContext.getResources().getColor(R.color.f_333));
            }
        }
    }
}
