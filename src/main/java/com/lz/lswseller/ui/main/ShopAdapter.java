/*
 * Binds seller goods rows: each row shows the name, image, status label, sales, stock, creation
 * time and category-dependent badge icons, plus a button that opens one shared management popup.
 * The adapter also listens to that popup. A manage click toggles an item between listed (1) and
 * unlisted (2), and a delete click asks for confirmation; both post the new status to the same
 * update endpoint. On a 200 response the bean is changed in place, or removed from the list the
 * adapter was built with, and the list is redrawn.
 */
package com.lz.lswseller.ui.main;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.AbsCommonAdapter;
import com.lz.lswseller.bean.ShopItemBean;
import com.lz.lswseller.dialog.AlertDialog;
import com.lz.lswseller.dialog.GoodsManagerPopup;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_utils.AppUtil;
import com.evtaza.android_utils.ToastUtil;

import java.util.List;

/**
 * <p>
 * <b>Description:</b> 全部管理商品列表适配器 <br>
 * <p>
 */

public class ShopAdapter extends AbsCommonAdapter<ShopItemBean> implements GoodsManagerPopup.OnItemOnClickListener<ShopItemBean> {
     /**
      * The same list instance handed to the superclass, kept so deleteGoodsData can remove a row
      * from the data the adapter actually displays.
      */
     private List<ShopItemBean> mItemData;
    /**
     * One popup shared by every row; its action label and target item are set at click time, so it
     * always acts on the row that was clicked last.
     */
    private GoodsManagerPopup managerPopup;
    private static final int UNKNOWN = -1;
    /**
     * Status codes match the server's status field: 0 deleted, 1 listed, 2 unlisted.
     * setGoodsStatusData swaps 1 and 2, and deleteGoodsData sends 0.
     */
    private static final int CLEAR_CODE = 0;
    private static final int UP_CODE = 1;
    private static final int SOLD_CODE = 2;


    public ShopAdapter(Context context, List<ShopItemBean> itemDatas, @LayoutRes int layoutId) {
        super(context, itemDatas, layoutId);
        mItemData = itemDatas;
        // Popup size is 130 by 35 dp, converted to pixels for the current screen density.
        managerPopup = new GoodsManagerPopup(context, AppUtil.dip2px(context, 130f), AppUtil.dip2px(context, 35f));
        // Registering the adapter routes both popup buttons back to onManagerClick and
        // onDeletctClick below.
        managerPopup.setItemOnClickListener(this);

    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final ShopItemBean item) {
        // A null item leaves the row's views untouched.
        if (item != null) {
            viewHolder.setText(R.id.tvGoodsName, item.name);
            NetImageView nivGoodsImg = viewHolder.getView(R.id.nivGoodsImg);
            LoadImgUtil.loadHttpImage(nivGoodsImg, item.mainPic);
            // matchType returns the label and, as a side effect, colors the TextView and writes
            // the popup's action label.
            viewHolder.setText(R.id.tvType, matchType(item.status, viewHolder.<TextView>getView(R.id.tvType)));
            viewHolder.setText(R.id.tvSellerNum, String.format("总销量:%d", item.saleCount));
            viewHolder.setText(R.id.tvStock, String.format("库存:%d", item.remainCount));
            viewHolder.setText(R.id.tvTime, item.createTime);
            //色卡
            final ImageView mSamlecard = viewHolder.getView(R.id.tvSamlecard);
            ImageView mStand = viewHolder.getView(R.id.tvStand); //支持立标
            ImageView mSamplecloth = viewHolder.getView(R.id.tvSamplecloth);//备加样布
            ImageView mLarge = viewHolder.getView(R.id.tvLarge);

            // All four badges are hidden first so a reused row does not keep badges from the item
            // it showed before.
            mSamlecard.setVisibility(View.GONE);
            mSamplecloth.setVisibility(View.GONE);
            mLarge.setVisibility(View.GONE);
            mStand.setVisibility(View.GONE);
            final ImageView mPopwindow = viewHolder.getView(R.id.ivPopwindow);
            int catoryID = item.mainCategoryId;
            boolean isSwatch = item.hasSwatch;
            boolean isColorStand = item.hasColorStand;
            // Category 1 can show sample-cloth, stand and large-cargo badges. Category 2 shows
            // only the sample card and a different large-cargo icon, so an item in category 2 with
            // hasColorStand true still shows no stand badge. Any other category shows none.
            if (1 == catoryID) {
                if (isSwatch) {
                    mSamplecloth.setVisibility(View.VISIBLE);
                    mSamplecloth.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_yangbu));
                }
                if (isColorStand) {
                    mStand.setVisibility(View.VISIBLE);
                    mStand.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_samplecard));
                }

                if (item.hasLargeCargo) {
                    mLarge.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_large));
                    mLarge.setVisibility(View.VISIBLE);
                }
            } else if (2 == catoryID) {
                if (isSwatch) {
                    mSamlecard.setVisibility(View.VISIBLE);
                    mSamlecard.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_sample));
                }

                if (item.hasLargeCargo) {
                    mLarge.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_fuliaodahuo));
                    mLarge.setVisibility(View.VISIBLE);
                }


            }


            /*** 管理框弹窗点击事件 */
            mPopwindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is read from the bean at click time, so the label reflects earlier
                    // successful toggles. Status 0, or any unknown value, shows a toast instead of
                    // opening the popup.
                    if (UP_CODE == item.status) {
                        managerPopup.setFavourText("下架");
                    } else if (SOLD_CODE == item.status) {
                        managerPopup.setFavourText("上架");
                    } else {
                        ToastUtil.showCenter(mContext, "该商品已删除");
                        return;
                    }
                    managerPopup.show(mPopwindow, item);
                }
            });
        }
    }

    /**
     * An unmatched status returns an empty label and leaves the text color as it was.
     */
    private String matchType(int status, TextView textView) {
        String type = "";
        switch (status) {
            case CLEAR_CODE:
                type = "已删除";
                textView.setTextColor(mContext.getResources().getColor(R.color.f_666));
                break;
            case UP_CODE:
                type = "已上架";
                // This label is overwritten again by the row's click handler before the popup is
                // shown.
                managerPopup.setFavourText("下架");
                textView.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                break;
            case SOLD_CODE:
                type = "已下架";
                managerPopup.setFavourText("上架");
                textView.setTextColor(mContext.getResources().getColor(R.color.f_666));
                break;
        }
        return type;
    }


    @Override
    public void onManagerClick(ShopItemBean attributeBean) {
        // Receives the item that was passed to managerPopup.show for the clicked row.
        setGoodsStatusData(attributeBean);

    }

    @Override
    public void onDeletctClick(final ShopItemBean attributeBean) {
        // The request is sent only from the positive button. The dialog is not cancelable, so the
        // user must pick one of the two buttons.
        final AlertDialog dialog = new AlertDialog(mContext).builder();
        dialog.setPositiveButton("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteGoodsData(attributeBean);
                dialog.dissMiss();
            }
        })
                .setNegativeButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setTitle("删除商品")
                .setHine("您要删除该商品？")
                .setCancelable(false)
                .isHideEdit(true)
                .show();
    }

    /**
     * 上下架 商品
     */
    private void setGoodsStatusData(final ShopItemBean attributeBean) {
        int status;
        // Example: status 1 sends 2 and status 2 sends 1. Status 0 returns without any request.
        if (attributeBean.status == UP_CODE) {
            status = SOLD_CODE;
        } else if (attributeBean.status == SOLD_CODE) {
            status = UP_CODE;
        } else {
            return;
        }

        String url = "item/s/update-status";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", attributeBean.itemId);
        jsonObject.addProperty("status", status);

        Http.post(url, jsonObject.toString(), new JsonCallback() {


            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                if (baseModel.code == 200) {
                    // The bean still holds its old status here, because it changes only after
                    // success, so this branch mirrors the value that was sent. Only 1 or 2 can
                    // reach this point.
                    if (attributeBean.status == UP_CODE) {
                        attributeBean.status = SOLD_CODE;
                        ToastUtil.showCenter(mContext, "商品已改为下架");
                    } else {
                        ToastUtil.showCenter(mContext, "商品已改为上架");
                        attributeBean.status = UP_CODE;
                    }
                    // Rebinding refreshes the status label and color from the updated bean.
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void deleteGoodsData(final ShopItemBean attributeBean) {
        String url = "item/s/update-status";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", attributeBean.itemId);
        // Deletion uses the same status endpoint with code 0 rather than a separate delete call.
        jsonObject.addProperty("status", CLEAR_CODE);

        Http.post(url, jsonObject.toString(), new JsonCallback() {

            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                if (baseModel.code == 200) {
                    ToastUtil.showCenter(mContext, "商品删除成功");
                    // Removal from the shared list takes the row out of the adapter's data before
                    // the redraw.
                    mItemData.remove(attributeBean);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
