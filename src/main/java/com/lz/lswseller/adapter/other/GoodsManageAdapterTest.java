/*
 * ListView adapter for goods management rows. Each row shows the picture, name, listing status,
 * sample and bulk badges derived from flags compared with Constants.CUSTOMIZE and the goods type,
 * plus total sales, stock and shelf time. Two private helpers send a status toggle or a delete
 * through HttpUtil. Only when the response code is 0 do they change the local bean or list, show a
 * toast and call notifyDataSetChanged to redraw. setData and getData swap or expose the backing
 * list itself.
 */
package com.lz.lswseller.adapter.other;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.GoodsAttributeBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.dialog.GoodsManagerPopup;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.ViewHolder;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;

/**
 * 商品管理适配器
 */
public class GoodsManageAdapterTest extends BaseAdapter {

    private ArrayList<GoodsAttributeBean> list;

    private Activity context;

    private GoodsManagerPopup managerPopup;

    public GoodsManageAdapterTest(Activity activitys, ArrayList<GoodsAttributeBean> lists) {
        context = activitys;
        list = lists;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.goods_list_item, null);
        }

        GoodsAttributeBean goodsBean = list.get(position);

        NetImageView nivGoodsImg = (NetImageView) ViewHolder.get(convertView, R.id.nivGoodsImg);
        TextView tvGoodsName = (TextView) ViewHolder.get(convertView, R.id.tvGoodsName);
        TextView tvType = (TextView) ViewHolder.get(convertView, R.id.tvType);
        ImageView tvSamlecard = (ImageView) ViewHolder.get(convertView, R.id.tvSamlecard);
        ImageView tvSamplecl = (ImageView) ViewHolder.get(convertView, R.id.tvSamplecloth);
        ImageView tvLarge = (ImageView) ViewHolder.get(convertView, R.id.tvLarge);
        TextView tvSellerNum = (TextView) ViewHolder.get(convertView, R.id.tvSellerNum);
        TextView tvStock = (TextView) ViewHolder.get(convertView, R.id.tvStock);
        TextView tvTime = (TextView) ViewHolder.get(convertView, R.id.tvTime);
        ImageView view = (ImageView) ViewHolder.get(convertView, R.id.ivPopwindow);

        LoadImgUtil.loadHttpImage(nivGoodsImg, goodsBean.getImg_path());
        tvGoodsName.setText(goodsBean.getName());

        // Only goods_status_1 counts as listed; every other status value shows as delisted.
        if (Constants.goods_status_1 == goodsBean.getStatus()) {
            tvType.setText("已上架");

            // The popup's action text is updated only when a popup is present, to the opposite of
            // the current status.
            if (managerPopup != null) {
                managerPopup.setFavourText("下架");
            }

        } else {
            tvType.setText("已下架");

            if (managerPopup != null) {
                managerPopup.setFavourText("上架");
            }
        }
        // A flag equal to CUSTOMIZE hides the badge, and any other value shows it; the same rule
        // applies to large cargo below.
        if (goodsBean.getHas_little_swatch() == Constants.CUSTOMIZE) {
            tvSamlecard.setVisibility(View.GONE);
        } else {
            tvSamlecard.setVisibility(View.VISIBLE);
        }
        if (goodsBean.getHas_large_cargo() == Constants.CUSTOMIZE) {
            tvLarge.setVisibility(View.GONE);
        } else {
            tvLarge.setVisibility(View.VISIBLE);
        }
        // For cash-sale goods the swatch badge follows the usual rule, but for any other goods
        // type it is reversed. For example, has_swatch equal to CUSTOMIZE hides tvSamplecloth for
        // a cash-sale item but shows it for a custom item.
        if (goodsBean.getGoods_type() == Constants.CASH_SALE) {
            // 现货
            if (goodsBean.getHas_swatch() == Constants.CUSTOMIZE) {
                tvSamplecl.setVisibility(View.GONE);
            } else {
                tvSamplecl.setVisibility(View.VISIBLE);
            }
        } else {
            // 定制
            if (goodsBean.getHas_swatch() != Constants.CUSTOMIZE) {
                tvSamplecl.setVisibility(View.GONE);
            } else {
                tvSamplecl.setVisibility(View.VISIBLE);
            }
        }

        tvSellerNum.setText("总销量：" + goodsBean.getOrder_num());
        tvStock.setText("库存：" + goodsBean.getLarge_cargo_inventory());
        tvTime.setText(goodsBean.getShelf_time());
        return convertView;
    }


    /**
     * Requests the opposite status: goods_status_1 becomes goods_status__1, and any other value
     * becomes goods_status_1. The status is sent as a string.
     */
    private void setGoodsStatusData(final GoodsAttributeBean attributeBean) {

        int status;
        if (attributeBean.getStatus() == Constants.goods_status_1) {
            status = Constants.goods_status__1;
        } else {
            status = Constants.goods_status_1;
        }
        HttpUtil.getChangeGoodsStatus(attributeBean.getId(), status +
                "", new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // A non-zero code leaves the bean unchanged and shows nothing, so the row keeps
                // its old status.
                if (baseModel.code == 0) {
                    // The status is read again when the response arrives, and the flip is based on
                    // the bean's value at that moment.
                    if (attributeBean.getStatus() == Constants.goods_status_1) {
                        attributeBean.setStatus(Constants.goods_status__1);
                        ToastUtil.showCenter(context, "商品已改为下架");
                    } else {
                        ToastUtil.showCenter(context, "商品已改为上架");
                        attributeBean.setStatus(Constants.goods_status_1);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Asks the server to delete the goods by id; the row is dropped locally only after a response
     * with code 0.
     */
    private void delectGoodsData(final GoodsAttributeBean attributeBean) {
        HttpUtil.getDelectGoods(attributeBean.getId(), new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                if (baseModel.code == 0) {
                    ToastUtil.showCenter(context, "商品删除成功");
                    // remove(Object) removes the first element equal to this bean, then the
                    // refresh redraws the shorter list.
                    list.remove(attributeBean);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The list is stored by reference, not copied, and getData returns that same list, so a
     * caller's edits change what the adapter shows.
     */
    public void setData(ArrayList<GoodsAttributeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ArrayList<GoodsAttributeBean> getData() {
        return list;
    }

}
