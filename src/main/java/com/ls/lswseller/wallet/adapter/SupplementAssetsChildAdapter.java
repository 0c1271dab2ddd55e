/*
 * Binds one account-detail entry to a row. The trade type and time go straight into text views,
 * and the amount is shown with a sign and a color chosen by its flow value.
 */
package com.ls.lswseller.wallet.adapter;

import android.content.Context;
import android.widget.TextView;

import com.ls.lswseller.wallet.dao.SupplementAssetsResBean;
import com.fenbelix.widget.LsRecyclerView;
import com.fenbelix.widget.LsViewHolder;
import com.lz.lswseller.R;

import java.util.List;

public class SupplementAssetsChildAdapter extends LsRecyclerView.AbsAdapter<SupplementAssetsResBean.AccountDetailsBean.ListBean> {
    public SupplementAssetsChildAdapter(List<SupplementAssetsResBean.AccountDetailsBean.ListBean> data, int layoutId) {
        super(data, layoutId);
    }

    @Override
    public void onBindViewHolder(LsViewHolder holder, SupplementAssetsResBean.AccountDetailsBean.ListBean data, int position) {
        TextView status = (TextView) holder.getView(R.id.status);
        TextView date = (TextView) holder.getView(R.id.date);
        TextView supplementAsset = (TextView) holder.getView(R.id.supplementAsset);
        // A null entry leaves the row's three views showing whatever they held before.
        if (null != data) {
            int amountFlow = data.amountFlow;
            Context context = supplementAsset.getContext();
            String showAmount;
            // amountFlow 1 gets a plus sign and the f_009705 color; every other value, including
            // 0, gets a minus sign and app_main_color.
            if (amountFlow == 1) {
                supplementAsset.setTextColor(context.getResources().getColor(R.color.f_009705));
                // amount is a string parsed with Double.valueOf, so a null or non-numeric value
                // throws. "12.5" becomes "12.50" and is shown as " + 12.50", with spaces around
                // the sign. %.2f follows the default locale's decimal separator.
                showAmount = String.format("%.2f", Double.valueOf(data.amount));
                supplementAsset.setText(String.format("%s", " + " + showAmount));
            } else {
                supplementAsset.setTextColor(context.getResources().getColor(R.color.app_main_color));
                showAmount = String.format("%.2f", Double.valueOf(data.amount));
                supplementAsset.setText(String.format("%s", " - " + showAmount));
            }

            status.setText(data.tradeType);
            date.setText(data.tradeTime);
        }


    }
}
