/*
 * Hosts the shared order-details fragment for one trade and answers its callbacks by opening the
 * logistics, delivery and item screens. The trade id, read from the bundle or else from the URI
 * query, is handed to the fragment as its "id" argument. When a screen started for a result
 * returns RESULT_OK, the activity closes and posts a refresh event for the order list.
 */
package com.ls.lswseller.trade.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fenbelix.base.BaseFragmentActivity;
import com.fenbelix.base.ui.trade.order.OrderDetailsCallback;
import com.fenbelix.base.ui.trade.order.OrderDetailsFragment;
import com.lz.lswseller.ui.goods.ShopDetailActivity;
import com.lz.lswseller.ui.item.ItemPagerFragment;
import com.lz.lswseller.ui.order.CheckLogisticsActivity;
import com.lz.lswseller.ui.user.DeliverInfoActivity;
import com.mcxiaoke.bus.Bus;

public class OrderDetailsActivity extends BaseFragmentActivity implements OrderDetailsCallback{

    private OrderDetailsFragment orderDetailsFragment;
    private long tradeId;
    private final static int FHCODE = 200;

    @Override
    protected void onGetData(Bundle bundle, Uri uri) {
        super.onGetData(bundle, uri);
        if (bundle != null) {
            tradeId = bundle.getLong("id");
        }
        // The URI is checked only when the bundle gave no positive id. For example, an id of 0
        // from the bundle with ?id=42 in the URI yields 42, while a missing or non-numeric
        // parameter leaves the id unchanged.
        if (tradeId <= 0 && uri != null) {
            String id = uri.getQueryParameter("id");
            try {
                tradeId = Long.valueOf(id);
            } catch (NumberFormatException e) {
                // No usable id in the URI; keep the value from the bundle.
            }
        }
        // A title from the base class is kept; the default applies only when it is null or empty.
        if(TextUtils.isEmpty(title)){
            title = "订单详情";
        }
    }

    @NonNull
    @Override
    public Fragment initFragment() {
        orderDetailsFragment = new OrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("id",tradeId);
        orderDetailsFragment.setArguments(bundle);
        return  orderDetailsFragment;
    }

    @Override
    public void onChatButtonClick(long uid) {

    }

    @Override
    public void payOrder(long oid, float price) {

    }

    @Override
    public void viewLogistics(long oid) {
        Bundle bundle = new Bundle();
        bundle.putLong("-1",oid);
        startActivity(CheckLogisticsActivity.class, bundle);
    }

    @Override
    public void deliverGoods(long tradeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", tradeId);
        startActivityForResult(DeliverInfoActivity.class, bundle,FHCODE);

    }

    @Override
    public void onShopInfoClick(long uid) {

    }

    @Override
    public void onOrderTradItemClick(long demandId) {
        Bundle bundle = new Bundle();
        bundle.putLong("demandId",demandId);
        startActivity(ShopDetailActivity.class,bundle);
    }

    @Override
    public void onRefreshOrderList() {
        // Posts a refresh event on the default event bus for the item pager's order list.
        Bus.getDefault().post(new ItemPagerFragment.Refresh());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh is posted after finish() because finish() does not end this method.
        if(resultCode == Activity.RESULT_OK){
            finish();
            onRefreshOrderList();
        }
    }
}
