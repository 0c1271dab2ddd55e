/*
 * Renders goods options as ListView rows, one OptionsBean per row. getView inflates a row only
 * when none is recycled, then fills the option name, a purchase-limit line and a red bold price.
 * The bean's type value picks the limit wording and the price source. The list passed in is held
 * by reference, so the row count follows it.
 */
package com.lz.lswseller.adapter.other;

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
    private Context context;
    private LayoutInflater layoutInflater;
    private Button button;

    /**
     * The third argument is not read; only the list and context are kept, and the context supplies
     * the inflater.
     */
    public GoodsTypeAdapter(ArrayList<OptionsBean> optionsList, Context context, boolean isPopupWindow) {
        this.optionsList = optionsList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView1, ViewGroup parent) {
        final OptionsBean bean = optionsList.get(position);
        View convertView = convertView1;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.goods_type_item, null);
        }
        //规格
        TextView tvGoodsTypeName = ViewHolder.get(convertView, R.id.tvGoodsTypeName);
        //规格限购信息
        TextView tvGoodsType = ViewHolder.get(convertView, R.id.tvGoodsType);
        //属性价格
        TextView tvOptionsPrice = ViewHolder.get(convertView, R.id.tvOptionsPrice);

        tvGoodsTypeName.setText(bean.getName());
        // Types 2 and 4 share one branch, and 3 and 5 another; any other value sets neither the
        // limit nor the price text, so a recycled row keeps what it showed before.
        switch (bean.getType()) {
            case 1:
                // A max_num of 0 reads "不限购" (no purchase limit); otherwise max 3 gives "每人限购3张"
                // (limit 3 per person), and the price is always the fixed text "免费" (free).
                if (bean.getMax_num() == 0) {
                    tvGoodsType.setText("不限购");
                } else {
                    tvGoodsType.setText("每人限购" + bean.getMax_num() + "张");
                }
                tvOptionsPrice.setText(Html.fromHtml("<b><font color='#E74c3c'>" + "免费" + "</b>"));
                break;
            case 2:
            case 4:
                // Both bounds 0 mean no limit; otherwise min 10, max 100 and unit "m" give
                // "可购范围：10~100(m)".
                if (bean.getMin_num() == 0 && bean.getMax_num() == 0) {
                    tvGoodsType.setText("可购范围：不限购");
                } else {
                    tvGoodsType.setText("可购范围：" + bean.getMin_num() + "~" + bean.getMax_num() + "(" + bean.getUnit() + ")");
                }
                // The price string is parsed as a double and formatted with Constants.df; a price
                // that is not a number makes parseDouble throw NumberFormatException while the row
                // is bound.
                tvOptionsPrice.setText(Html.fromHtml("<b><font color='#E74c3c'>" + bean.getPrice_unit() + Constants.df.format(Double.parseDouble(bean.getPrice())) + "</b>"));
                break;
            case 3:
            case 5:
                // Only the minimum matters here: 0 means no limit, and 50 with unit "m" gives
                // "起批量：50(m)" (minimum batch 50).
                if (bean.getMin_num() == 0) {
                    tvGoodsType.setText("不限购");
                } else {
                    tvGoodsType.setText("起批量：" + bean.getMin_num() + "(" + bean.getUnit() + ")");
                }

                tvOptionsPrice.setText(Html.fromHtml("<b><font color='#E74c3c'>" + bean.getPrice_unit() + Constants.df.format(Double.parseDouble(bean.getPrice())) + "</b>"));

                break;
        }

        return convertView;
    }
}
