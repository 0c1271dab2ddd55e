/*
 * Lists a goods item's purchase options, one row per option with its name, a quantity rule and a
 * red bold price. The option type picks the wording. Type 1 is free with a per-person cap, types 2
 * and 4 show a min-to-max range with a unit, and types 3 and 5 show a minimum batch.
 */
package com.lz.lswseller.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.OptionsBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.utils.ViewHolder;

import java.util.ArrayList;

public class GoodsTypeAdapter extends BaseAdapter {

    private ArrayList<OptionsBean> optionsList;

    private LayoutInflater layoutInflater;

    private Context context;

    private Button button;

    public GoodsTypeAdapter(ArrayList<OptionsBean> optionsList, Context context, boolean isPopupWindow) {
        this.optionsList = optionsList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return optionsList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OptionsBean bean = optionsList.get(position);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.goods_type_item, null);
        }

        // For types 1 to 5, all three text views are set on every bind, so recycled rows of those
        // types never keep old text.
        TextView tvGoodsTypeName = ViewHolder.get(convertView, R.id.tvGoodsTypeName);
        TextView tvGoodsType = ViewHolder.get(convertView, R.id.tvGoodsType);
        TextView tvOptionsPrice = ViewHolder.get(convertView, R.id.tvOptionsPrice);

        tvGoodsTypeName.setText(bean.getName());
        switch (bean.getType()) {
            case 1:
                // A max_num of 0 means no limit. Otherwise the cap is shown, for example max 3
                // gives 每人限购3张.
                if (bean.getMax_num() == 0) {
                    tvGoodsType.setText("不限购");
                } else {
                    tvGoodsType.setText("每人限购" + bean.getMax_num() + "张");
                }
                tvOptionsPrice.setText(Html.fromHtml("<b>" + "<font color='#E74c3c'>" + "免费" + "</b>"));
                break;

            case 2:
            case 4:
                // Only when both bounds are 0 does the row read as no limit. For example, min 10,
                // max 100 and unit 米 give 可购范围：10~100(米).
                if (bean.getMin_num() == 0 && bean.getMax_num() == 0) {
                    tvGoodsType.setText("可购范围：" + "不限购");
                } else {
                    tvGoodsType.setText("可购范围：" + bean.getMin_num() + "~" + bean.getMax_num() + "(" + bean.getUnit() + ")");
                }
                // The price must be a numeric string, since Double.parseDouble throws on anything
                // else. It is reformatted with Constants.df and placed after the price-unit
                // prefix.
                tvOptionsPrice.setText(Html.fromHtml("<b>" + "<font color='#E74c3c'>" + bean.getPrice_unit() + Constants.df.format(Double.parseDouble(bean.getPrice())) + "</b>"));
                break;

            case 3:
            case 5:
                // Here only min_num matters: 0 reads as no limit, while 5 with unit 米 gives
                // 起批量：5(米).
                if (bean.getMin_num() == 0) {
                    tvGoodsType.setText("不限购");
                } else {
                    tvGoodsType.setText("起批量：" + bean.getMin_num() + "(" + bean.getUnit() + ")");
                }
                tvOptionsPrice.setText(Html.fromHtml("<b>" + "<font color='#E74c3c'>" + bean.getPrice_unit() + Constants.df.format(Double.parseDouble(bean.getPrice())) + "</b>"));
                break;
        }


        return convertView;
    }
}
