/*
 * Lists goods with image, name, shelf status, sample and bulk badges, sales, stock and shelf time,
 * and lets each row toggle its shelf status or be deleted through a popup menu. One
 * GoodsManagerPopup is shared by all rows, and the adapter registers itself as that popup's
 * listener. Tapping a row's menu icon shows the popup with that icon and that row's bean, and the
 * popup reports actions back through onManagerClick and onDeletctClick. Those send the change
 * through HttpUtil and, only on a success code, update the bean or the list and redraw.
 */
package com.lz.lswseller.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.GoodsAttributeBean;
import com.lz.lswseller.common.CODE;
import com.lz.lswseller.dialog.AlertDialog;
import com.lz.lswseller.dialog.GoodsManagerPopup;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.utils.ViewHolder;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_utils.AppUtil;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;

public class GoodsManageAdapterTest extends BaseAdapter implements GoodsManagerPopup.OnItemOnClickListener<GoodsAttributeBean> {

    private Activity context;

    private ArrayList<GoodsAttributeBean> list;

    /**
     * A single popup serves every row. The constructor sizes it at 130 by 35 dp, converted to
     * pixels, and its action label is rewritten before each show.
     */
    private GoodsManagerPopup managerPopup;

    public GoodsManageAdapterTest(Activity activitys, ArrayList<GoodsAttributeBean> lists) {
        context = activitys;
        list = lists;
        managerPopup = new GoodsManagerPopup(context, AppUtil.dip2px(context, 130), AppUtil.dip2px(context, 35));
        managerPopup.setItemOnClickListener(this);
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
        final GoodsAttributeBean goodsBean = list.get(position);
        NetImageView nivGoodsImg = ViewHolder.get(convertView, R.id.nivGoodsImg);
        TextView tvGoodsName = ViewHolder.get(convertView, R.id.tvGoodsName);
        TextView tvType = ViewHolder.get(convertView, R.id.tvType);
        ImageView tvSamlecard = ViewHolder.get(convertView, R.id.tvSamlecard);
        ImageView tvSamplecl = ViewHolder.get(convertView, R.id.tvSamplecloth);
        ImageView tvSample = ViewHolder.get(convertView, R.id.tvSample);
        ImageView tvLarge = ViewHolder.get(convertView, R.id.tvLarge);
        TextView tvSellerNum = ViewHolder.get(convertView, R.id.tvSellerNum);
        TextView tvStock = ViewHolder.get(convertView, R.id.tvStock);
        TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
        final ImageView ivPopwindow = ViewHolder.get(convertView, R.id.ivPopwindow);

        LoadImgUtil.loadHttpImage(nivGoodsImg, goodsBean.getImg_path());

        tvGoodsName.setText(goodsBean.getName());
        // Status 1 counts as on shelf and any other value as off shelf. Each row bound after this
        // one overwrites the popup label set here, which is why the click handler sets it again.
        if (1 == goodsBean.getStatus()) {
            tvType.setText("已上架");
            managerPopup.setFavourText("下架");
        } else {
            tvType.setText("已下架");
            managerPopup.setFavourText("上架");
        }

        // Each badge branch sets visibility both ways, because a recycled row may still show the
        // previous goods' badges.
        if (goodsBean.getHas_little_swatch() == 0) {
            tvSamlecard.setVisibility(View.GONE);
        } else {
            tvSamlecard.setVisibility(View.VISIBLE);
        }

        if (goodsBean.getHas_large_cargo() == 0) {
            tvLarge.setVisibility(View.GONE);
        } else {
            tvLarge.setVisibility(View.VISIBLE);
        }

        // For goods_type 1, a swatch item shows the tvSamplecloth badge; for any other type it
        // shows tvSample. At most one of the two is visible, and neither when has_swatch is 0.
        if (goodsBean.getGoods_type() == 1) {
            if (goodsBean.getHas_swatch() == 0) {
                tvSample.setVisibility(View.GONE);
                tvSamplecl.setVisibility(View.GONE);
            } else {
                tvSample.setVisibility(View.GONE);
                tvSamplecl.setVisibility(View.VISIBLE);
            }
        } else {
            if (goodsBean.getHas_swatch() == 0) {
                tvSamplecl.setVisibility(View.GONE);
                tvSample.setVisibility(View.GONE);
            } else {
                tvSamplecl.setVisibility(View.GONE);
                tvSample.setVisibility(View.VISIBLE);
            }
        }
        tvSellerNum.setText("总销量：" + goodsBean.getOrder_num());
        tvStock.setText("库存：" + goodsBean.getLarge_cargo_inventory());
        tvTime.setText(goodsBean.getShelf_time());

        ivPopwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the label from this row's bean at click time. The popup then offers
                // 下架 for an on-shelf item and 上架 otherwise, whichever row was bound last.
                if (1 == goodsBean.getStatus()) {
                    managerPopup.setFavourText("下架");
                } else {
                    managerPopup.setFavourText("上架");
                }
                managerPopup.show(ivPopwindow, goodsBean);
            }
        });

        return convertView;
    }

    @Override
    public void onManagerClick(GoodsAttributeBean attributeBean) {
        setGoodsStatusData(attributeBean);
    }

    @Override
    public void onDeletctClick(final GoodsAttributeBean attributeBea) {
        // Asks for confirmation first. Deletion runs only from the positive button, which then
        // dismisses the dialog.
        final AlertDialog dialog = new AlertDialog(context).builder();
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delectGoodsData(attributeBea);
                dialog.dissMiss();
            }
        }).setNegativeButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).setTitle("删除商品")
                .setHine("您要删除该商品？")
                .setCancelable(false)
                .isHideEdit(true)
                .show();
    }

    /**
     * 改变商品在架状态
     */
    private void setGoodsStatusData(final GoodsAttributeBean attributeBean) {
        int chanageStatus;
        // The request asks for the opposite state. Status 1 sends -1, and any other value, such as
        // 0, sends 1, passed to the server as a string.
        if (attributeBean.getStatus() == 1) {
            chanageStatus = -1;
        } else {
            chanageStatus = 1;
        }
        HttpUtil.getChangeGoodsStatus(attributeBean.getId(), "" + chanageStatus, new ImpHttpListener() {
            @Override
            public void onSuccess(String response, String msg, int code) {
                super.onSuccess(response, msg, code);
                // The local status and toast change only when the server returns code 200. Any other
                // code leaves the row unchanged with no message.
                if (code == CODE.HTTP_RESPONSE_SUCCESS) {
                    // Stores the state that was requested, -1 or 1, then redraws so the row's
                    // status text and popup label follow it.
                    if (attributeBean.getStatus() == 1) {
                        attributeBean.setStatus(-1);
                        ToastUtil.showCenter(context, "商品已改为下架");
                    } else {
                        ToastUtil.showCenter(context, "商品已改为上架");
                        attributeBean.setStatus(1);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 删除商品
     */
    private void delectGoodsData(final GoodsAttributeBean attributeBean) {
        HttpUtil.getDelectGoods(attributeBean.getId(), new ImpHttpListener() {
            @Override
            public void onSuccess(String response, String msg, int code) {
                super.onSuccess(response, msg, code);
                // On success the bean is removed from whatever list the adapter holds when the
                // response arrives, matched with equals, and the row disappears on the redraw. Any
                // other code leaves the list as it is.
                if (code == CODE.HTTP_RESPONSE_SUCCESS) {
                    ToastUtil.showCenter(context, "商品删除成功");
                    list.remove(attributeBean);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Swaps in the given list by reference and redraws. Later edits to that list appear on the
     * next redraw.
     */
    public void setData(ArrayList<GoodsAttributeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes the caller makes alter what the
     * adapter shows.
     */
    public ArrayList<GoodsAttributeBean> getData() {
        return list;
    }
}
