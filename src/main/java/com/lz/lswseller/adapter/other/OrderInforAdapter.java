/*
 * Lists the goods lines of an order, one GoodsAttributeBean per ListView row. Each row loads the
 * goods image over HTTP and shows the name, a type badge, a spot or futures badge, a line of
 * colour, price and quantity, and an optional remark. The header block shows only on the first row
 * and the divider is hidden on the last, so both depend on position as well as on the bean.
 */
package com.lz.lswseller.adapter.other;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.GoodsAttributeBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.ViewHolder;
import com.lz.lswseller.widget.NetImageView;

import java.util.ArrayList;

public class OrderInforAdapter extends BaseAdapter {

    private Activity activitys;
    private ArrayList<GoodsAttributeBean> lists;

    public OrderInforAdapter(Activity activity, ArrayList<GoodsAttributeBean> attributeBeans) {
        super();
        this.activitys = activity;
        this.lists = attributeBeans;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsAttributeBean bean = lists.get(position);

        if (convertView == null) {
            convertView = activitys.getLayoutInflater().inflate(R.layout.order_infor_item, null);
        }

        RelativeLayout llRelativeLayout = ViewHolder.get(convertView, R.id.llRelativeLayout);
        //购物图片
        NetImageView ivShopImg = ViewHolder.get(convertView, R.id.ivShopImg);
        //商品名称
        TextView tvShopName = ViewHolder.get(convertView, R.id.tvShopName);
        //商品标识
        ImageView ivSampleImg = ViewHolder.get(convertView, R.id.ivSampleImg);
        //商品现期
        ImageView ivSspotGoodsImg = ViewHolder.get(convertView, R.id.ivSspotGoodsImg);
        //商品信息属性
        TextView tvGoodsAttribute = ViewHolder.get(convertView, R.id.tvGoodsAttribute);
        //备注
        TextView tvRemark = ViewHolder.get(convertView, R.id.tvRemark);
        //分割线
        View line = ViewHolder.get(convertView, R.id.line);

        // INVISIBLE rather than GONE keeps the divider's space on the last row while hiding it.
        if (lists.size() - 1 == position) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // Set on every row, whether shown or hidden, because a recycled view may come from either
        // position.
        if (position == 0) {
            llRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            llRelativeLayout.setVisibility(View.GONE);
        }


        LoadImgUtil.loadHttpImage(ivShopImg, bean.getGoods_img());
        tvShopName.setText(bean.getGoods_name());

        // Types 3 and 5 share a badge; a type outside 1 to 5 leaves whatever badge a recycled row
        // already had.
        if (bean.getType() == 1) {
            ivSampleImg.setImageDrawable(activitys.getResources().getDrawable(R.mipmap.ic_sample_card));
        } else if (bean.getType() == 2) {
            ivSampleImg.setImageDrawable(activitys.getResources().getDrawable(R.mipmap.ic_samplecloth));
        } else if (bean.getType() == 3 || bean.getType() == 5) {
            ivSampleImg.setImageDrawable(activitys.getResources().getDrawable(R.mipmap.ic_large));
        } else if (bean.getType() == 4) {
            ivSampleImg.setImageDrawable(activitys.getResources().getDrawable(R.mipmap.ic_sample));
        }

        // Any getCharactor value other than Constants.CASH_SALE gets the ic_futures badge.
        if (bean.getCharactor() == Constants.CASH_SALE) {
            ivSspotGoodsImg.setImageDrawable(activitys.getResources().getDrawable(R.mipmap.ic_spot_goods));
        } else {
            ivSspotGoodsImg.setImageDrawable(activitys.getResources().getDrawable(R.mipmap.ic_futures));
        }

        //商品属性 颜色,单价，数量
        tvGoodsAttribute.setText(bean.getColor_name() + "；" + bean.getPrice_unit() + bean.getGoods_price() + "/" +
                bean.getNum_unit() + "；" + bean.getGoods_num() + bean.getNum_unit());

        // For the attribute line above, colour "Red", price unit "¥", price "12", number unit "m"
        // and quantity "5" give "Red；¥12/m；5m". An empty or null memo hides the remark. Otherwise
        // the remark gets the "备注：" (remark) prefix and is made visible again, undoing any hiding
        // on a recycled row.
        if (TextUtils.isEmpty(bean.getMemo())) {
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setText("备注：" + bean.getMemo());
            tvRemark.setVisibility(View.VISIBLE);
        }


        return convertView;
    }
}
