/*
 * Deprecated screen that shows tracking for one shipment. The carrier code, waybill number and
 * carrier name arrive as intent extras, and the header shows the name and number.
 * HttpUtil.getLogisticesData then fetches the tracking record. A code-200 reply is read twice,
 * with Gson's JsonParser and with org.json, to check that the nested data.data value is non-empty
 * before the steps are appended to the adapter's list. setLogisticsData then fills the status
 * label, the carrier image and the phone number used by the call button. Empty or unreadable
 * tracking data ends in a toast.
 */
package com.lz.lswseller.ui.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.LogisticesAdapter;
import com.lz.lswseller.bean.LogisticsBean;
import com.lz.lswseller.bean.LogisticsInforDataBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.injectview.InjectView;
import com.lz.lswseller.injectview.Injector;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.lz.lswseller.widget.NetImageView;
import com.evtaza.android_utils.ToastUtil;
import com.evtaza.android_widget.recyclerview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查看物流
 */
@Deprecated
public class LogisticsActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.ivBack)
    private ImageView ivBack;
    @InjectView(R.id.tvTitle)
    private TextView tvTitle;
    @InjectView(R.id.ivStorePhoto)
    private NetImageView ivStorePhoto;
    @InjectView(R.id.tvLogisticsStatus)
    private TextView tvLogisticsStatus;
    @InjectView(R.id.tvExpressCompany)
    private TextView tvExpressCompany;
    @InjectView(R.id.tvWaybillNum)
    private TextView tvWaybillNum;
    @InjectView(R.id.btnPhone)
    private TextView btnPhone;
    @InjectView(R.id.rvList)
    private SuperRecyclerView rvList;

    private Gson gson;
    private LogisticsInforDataBean dataBean;
    private String code;
    private String number;
    private ArrayList<LogisticsBean> list;
    private LogisticesAdapter adapter;
    private String logisticPhone;
    private String logisticsCompany;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_logistics_activity);
        // getExtras() must be non-null here. When the company name is absent, initView skips it
        // and the header keeps its layout text.
        code = getIntent().getExtras().getString(Constants.EXTRA_DATA);
        number = getIntent().getExtras().getString(Constants.EXTRA_DATA_OTHER);
        logisticsCompany = getIntent().getExtras().getString(Constants.EXTRA_DATA_OTHER_1);//物流公司名
        // Injection runs before initView and initData, which use the annotated view fields.
        Injector.get(this).inject();
        initView();
        initData();
    }

    private void initView() {
        ivBack.setOnClickListener(this);
        btnPhone.setOnClickListener(this);
        tvTitle.setText("查看物流");
        //设置物流公司数据
        if (!TextUtils.isEmpty(logisticsCompany)) {
            tvExpressCompany.setText(logisticsCompany);
        }

        // The number is placed into an HTML string and rendered bold in grey after the label.
        tvWaybillNum.setText(Html.fromHtml("快递单号：<b><font color='#666666'>" + number + "</b>"));
    }


    private void initData() {
        // The list and adapter are created before the request so the callback appends to the same
        // list the adapter already holds.
        list = new ArrayList<>();
        gson = new Gson();
        adapter = new LogisticesAdapter(list, R.layout.order_logistices_item);
        rvList.setAdapter(adapter);

        getLogisticsInfo();
    }

    /**
     * 获取各大快递公司物流信息
     */
    private void getLogisticsInfo() {
        showLoadingDialog();
        HttpUtil.getLogisticesData(code, number, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                dismissLoadingDialog();
                // This endpoint reports success with code 200.
                if (baseModel.code == 200) {
                    // The Gson tree is used for the typed conversion below; the org.json copy
                    // inside the try serves only the emptiness check.
                    JsonObject object = new JsonParser().parse(dataJson).getAsJsonObject();//获取json
                    try {
                        JSONObject object1 = new JSONObject(dataJson);
                        JSONObject object2 = object1.getJSONObject("data");
                        // A missing inner "data" key throws and ends in the catch below, which
                        // shows the no-info message.
                        if (!TextUtils.isEmpty(object2.get("data").toString())) {
                            // The outer data object maps to LogisticsInforDataBean for the state,
                            // carrier image and phone, while its inner data array becomes the list
                            // of tracking steps.
                            dataBean = gson.fromJson(object.getAsJsonObject("data"), LogisticsInforDataBean.class);
                            List<LogisticsBean> tempList = gson.fromJson(object.getAsJsonObject("data").getAsJsonArray("data"),
                                    new TypeToken<List<LogisticsBean>>() {
                                    }.getType());
                            // Steps are appended, not swapped in; getLogisticsInfo is called only
                            // from initData, so the list starts empty.
                            list.addAll(tempList);
                            adapter.notifyDataSetChanged();
                            // An empty array still reaches setLogisticsData, so the header status
                            // and phone are filled even when there are no steps.
                            if (tempList.isEmpty()) {
                                ToastUtil.showCenter(LogisticsActivity.this, "暂无快递信息");
                            }
                            setLogisticsData();//设置物流数据
                        } else {
                            ToastUtil.showCenter(LogisticsActivity.this, "暂无快递信息");
                        }
                    } catch (Exception e) {
                        ToastUtil.showCenter(LogisticsActivity.this, "暂无快递信息");
                    }
                } else {
                    // Non-200 codes show the server message instead of the no-info text.
                    ToastUtil.show(LogisticsActivity.this, baseModel.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                // The loading dialog is also closed on the error path.
                dismissLoadingDialog();
                super.onError(e);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                finish();
                break;
            }
            case R.id.btnPhone: {
                // logisticPhone is set only by setLogisticsData, so before a successful reply, or
                // when the carrier has no contact, the button only shows a toast.
                if (!TextUtils.isEmpty(logisticPhone)) {
                    //联系快递员
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + logisticPhone));
                    startActivity(callIntent);
                } else {
                    ToastUtil.showCenter(this, "亲,暂无快递员号码");
                }
                break;
            }
        }
    }

    /**
     * 设置数据
     */
    private void setLogisticsData() {
        // Does nothing unless a code-200 reply produced dataBean, so status, phone and image stay
        // unset on failure.
        if (dataBean != null) {
            logisticPhone = dataBean.getComcontact();
            LoadImgUtil.loadHttpImage(ivStorePhoto, dataBean.getComurl());//快递公司头像

            //物流状态
            String logisticsStatus = "";
            // The state string is compared with the seven Constants.logistics_status values in
            // order and mapped to a Chinese label; a state equal to logistics_status_3, for
            // example, shows 签收. An empty or unmatched state leaves the label empty, so only the
            // prefix text appears.
            if (!TextUtils.isEmpty(dataBean.getState())) {
                if (dataBean.getState().equals(Constants.logistics_status_0)) {
                    logisticsStatus = "在途";
                } else if (dataBean.getState().equals(Constants.logistics_status_1)) {
                    logisticsStatus = "揽件";
                } else if (dataBean.getState().equals(Constants.logistics_status_2)) {
                    logisticsStatus = "已揽";
                } else if (dataBean.getState().equals(Constants.logistics_status_3)) {
                    logisticsStatus = "签收";
                } else if (dataBean.getState().equals(Constants.logistics_status_4)) {
                    logisticsStatus = "退签";
                } else if (dataBean.getState().equals(Constants.logistics_status_5)) {
                    logisticsStatus = "派件";
                } else if (dataBean.getState().equals(Constants.logistics_status_6)) {
                    logisticsStatus = "退回";
                }
            }
            tvLogisticsStatus.setText(Html.fromHtml("物流状态：<b><font color='#E74C3C'>" + logisticsStatus + "</b>"));//物流状态
        }
    }


}
