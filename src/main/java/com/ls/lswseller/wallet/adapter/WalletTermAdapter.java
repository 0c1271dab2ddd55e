/*
 * Binds each wallet tab row by setting its icon string on an LsImageView; links are handled by the
 * fragment's item click listener.
 */
package com.ls.lswseller.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ls.lswseller.wallet.dao.WalletResBean;
import com.fenbelix.widget.LsImageView;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.base.AbsBaseAdapter;
import com.lz.lswseller.adapter.base.ViewHolder;

import java.util.List;

public class WalletTermAdapter extends AbsBaseAdapter<WalletResBean.AccountConfigBean.PocketTabsBean> {
    public WalletTermAdapter(Context context, List<WalletResBean.AccountConfigBean.PocketTabsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, WalletResBean.AccountConfigBean.PocketTabsBean data, int position) {
        LsImageView termIcon = (LsImageView) holder.getView(R.id.termIcon);
        String icon = data.icon;
        // A null or empty icon skips the call, so a reused row keeps the image it showed before.
        if (!TextUtils.isEmpty(icon))
            termIcon.setImageURI(icon);

    }
}
