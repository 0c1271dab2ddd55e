/*
 * Shows the logistics record for one order. The order id comes from the launching intent's extras
 * and is posted as the "id" field to the trade/logistics endpoint. A code-200 reply is parsed into
 * a LogisticsBean, whose company, number, status, image and tracking items fill the header views
 * and the list adapter. onCreate must build the views before the request starts, because the reply
 * handler writes into them. Page entry and exit are reported to ViewEventManager with the same
 * page code.
 */
package com.lz.lswseller.ui.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.logistics.LogisticsAdapter;
import com.lz.lswseller.bean.logistics.LogisticsBean;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckLogisticsActivity extends BaseActivity {

    //订单id
    public static final String ORDER_ID = "-1";

    private TextView mCn;
    private TextView mSn;
    private TextView mStatus;
    private LogisticsAdapter mLogisticsAdapter;
    private ListView mRvList;
    /**
     * Stays 0 when the intent or its extras are absent, and Bundle.getLong also returns 0 for a
     * missing key, so 0 is then what the request sends.
     */
    private long id;
    private View rlContactWl;
    private String comcontact;
    private ImageView mIvStorePhoto;
    /**
     * Starts empty and is handed to the adapter in initView so the list can render before data
     * arrives; onGetInfo later replaces it with the reply's list.
     */
    private List<LogisticsBean.Info> items = new ArrayList<>();
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fresco.initialize(this);
        setContentView(R.layout.logistics_check_activity);
        // The order matters: views and adapter must exist before getLogistics, whose callback
        // fills them, and onGetBundle must run before the request so id is set.
        initView();
        onGetBundle();
        getLogistics(id);

        ViewEventManager.getInstance().pagerInEvent(null, "200005");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the page-in event sent from onCreate, using the same page code.
        ViewEventManager.getInstance().pagerOutEvent(null, "200005");
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.c_666));
        setSupportActionBar(toolbar);
        mIvStorePhoto = (ImageView) findViewById(R.id.ivStorePhoto);
        mCn = (TextView) findViewById(R.id.tv_cn);
        mSn = (TextView) findViewById(R.id.tv_sn);
        mStatus = (TextView) findViewById(R.id.tv_status);
        mRvList = (ListView) findViewById(R.id.rvList);
        rlContactWl = findViewById(R.id.rlContactWl);
        mLogisticsAdapter = new LogisticsAdapter(mContext, items, R.layout.logistics_itme);
        mRvList.setAdapter(mLogisticsAdapter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckLogisticsActivity.this.finish();
            }
        });

        rlContactWl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + comcontact));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                CheckLogisticsActivity.this.startActivity(intent);
            }
        });
    }

    private void onGetBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
                id = bundle.getLong(ORDER_ID);
        }
    }

    /**
     * Shows the loading dialog, then posts a JSON object holding only the id; the views are filled
     * later, from the callback.
     */
    private void getLogistics(long id) {

        showLoadingDialog();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", id);
        Http.post("trade/logistics", jsonObject.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                // Any non-empty server message is shown, whatever the code.
                if (!TextUtils.isEmpty(baseModel.msg)) {
                    ToastUtil.showCenter(mContext, baseModel.msg);
                }
                // The dialog is dismissed on every reply; data is parsed only when code is 200.
                dismissLoadingDialog();
                if (baseModel.code == 200) {
                    LogisticsBean logisticsBean = new Gson().fromJson(dataJson, LogisticsBean.class);
                    // Gson returns null for null or empty JSON, and that case is skipped so the
                    // screen keeps its empty state.
                    if (logisticsBean != null) {
                        onGetInfo(logisticsBean);
                    }
                }
            }
        });

    }

    /**
     * Copies the parsed reply onto the screen. The image is loaded only for a non-empty URL that
     * does not end in ".gif", so "x.gif" or an empty value leaves the photo view unchanged. The
     * bean's item list replaces both the field and the adapter's data, then the list is redrawn.
     */
    private void onGetInfo(LogisticsBean logisticsBean) {
        if (logisticsBean != null) {
            String cn = logisticsBean.cn;
            String sn = logisticsBean.sn;
            String status = logisticsBean.status;
            String img = logisticsBean.img;
            if (!TextUtils.isEmpty(img) && !img.endsWith(".gif")) {
                LoadImgUtil.loadHttpImage(mIvStorePhoto, img);
            }

            mCn.setText(cn);
            mSn.setText(sn);
            mStatus.setText(status);
            items = logisticsBean.items;
            mLogisticsAdapter.setData(items);
            mLogisticsAdapter.notifyDataSetChanged();
        }
    }
}
