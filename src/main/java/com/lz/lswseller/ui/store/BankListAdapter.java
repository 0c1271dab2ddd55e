/*
 * Binds each bank row: the logo from logoImagePath is loaded through LoadImgUtil.loadHttpImage
 * into a CircleImageView, and the bank name goes into the text view.
 */
package com.lz.lswseller.ui.store;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.BankListBean;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.CircleImageView;
import com.lz.lswseller.widget.ViewHolder;

import java.util.List;

/**
 * 银行列表的adapter
 * <p/>
 */
public class BankListAdapter extends AbsRecyclerAdapter<BankListBean> {

    public BankListAdapter(Context context, List<BankListBean> list, int layoutID) {
        super(context, list, layoutID);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, BankListBean obj, int position) {
        // A null item returns early, so the recycled row keeps whatever it showed before. For any
        // non-null obj the instanceof test is true, given the parameter type.
        if (obj == null || !(obj instanceof BankListBean)) return;
        View itemView = vh.itemView;
        CircleImageView mBankLogo = (CircleImageView) itemView.findViewById(R.id.ivBankFace);
        TextView mBankName = (TextView) itemView.findViewById(R.id.ivBankName);
        LoadImgUtil.loadHttpImage(mBankLogo, obj.logoImagePath);
        mBankName.setText(obj.bankName);
    }
}
