/*
 * Lets the seller enter shipping details for an order and submit them. The order id, preselected
 * shipping type, company name and company id come from intent extras, and the company lists are
 * fetched in the background as the screen opens. Tapping the type or company row opens a bottom
 * sheet, and the pick sets the displayed text and, for companies, logisticsId. The confirm button
 * checks that type, company and tracking number are filled, then sends order id, logisticsId and
 * number through HttpUtil.getSendGoods.
 */
package com.lz.lswseller.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.other.LogisticsTypeOrNameAdapter;
import com.lz.lswseller.bean.LogisticsDatasBean;
import com.lz.lswseller.bean.LogisticsNameBean;
import com.lz.lswseller.common.Constants;
import com.lz.lswseller.http.HttpUtil;
import com.lz.lswseller.http.ImpHttpListener;
import com.lz.lswseller.injectview.InjectView;
import com.lz.lswseller.injectview.Injector;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.widget.BottomView;
import com.evtaza.android_utils.AppUtil;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;

/**
 * 物流类型或物流公司名
 */
public class LogisticsTypeOrNameActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.ivBack)
    private ImageView ivBack;
    @InjectView(R.id.tvTitle)
    private TextView tvTitle;
    @InjectView(R.id.btn_right)
    private TextView btnRight;
    @InjectView(R.id.llsendGoodsType)
    private RelativeLayout llsendGoodsType;
    @InjectView(R.id.tvSendGoogsType)
    private TextView tvSendGoogsType;
    @InjectView(R.id.llLogisticsCompnay)
    private RelativeLayout llLogisticsCompnay;
    @InjectView(R.id.tvLogisticsCompnay)
    private TextView tvLogisticsCompnay;
    @InjectView(R.id.etLogisticsNum)
    private EditText etLogisticsNum;


    /**
     * Mode codes passed to initBottomView; they decide whether a tapped item sets the shipping
     * type or the company and its id.
     */
    private static final int SEND_GOODS = 1;//发货方式
    private static final int LOGISTICS_COMPANY = 2;//物流公司

    private ArrayList<LogisticsNameBean> logisticsNameList;
    private String orderId;
    private int logisticsType;
    private Gson gson;
    private LogisticsDatasBean datasBean;
    private BottomView bv;
    private String logisticsCompany;
    /**
     * Company id taken from the extras; initView copies it into logisticsId only when it is
     * non-empty.
     */
    private String logistics_id;
    /**
     * The id actually submitted: it starts as the preset id and is overwritten whenever a company
     * is picked from the sheet.
     */
    private String logisticsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_send_goods);

        // getExtras() must be non-null; the type is read as an int and is 0 when absent.
        orderId = getIntent().getExtras().getString(Constants.EXTRA_DATA);//订单号
        logisticsType = getIntent().getExtras().getInt(Constants.EXTRA_DATA_OTHER);//物流还是快递
        logisticsCompany = getIntent().getExtras().getString(Constants.EXTRA_DATA_OTHER_1);//公司名
        logistics_id = getIntent().getExtras().getString(Constants.EXTRA_DATA_OTHER_2);//物流公司ID
        Injector.get(this).inject();

        initView();
        initData();
    }

    private void initView() {
        ivBack.setOnClickListener(this);
        tvTitle.setText("填写发货信息");

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText(R.string.enter);
        btnRight.setOnClickListener(this);


        if (!TextUtils.isEmpty(logistics_id)) {
            logisticsId = logistics_id;
        }

        llsendGoodsType.setOnClickListener(this);
        llLogisticsCompnay.setOnClickListener(this);
    }

    private void initData() {
        gson = new Gson();
        logisticsNameList = new ArrayList<>();
        // The type sheet lists two entries that carry names only, so picking one never changes
        // logisticsId.
        logisticsNameList.add(getLogisticsTypeList("物流"));
        logisticsNameList.add(getLogisticsTypeList("快递"));

        tvLogisticsCompnay.setText(logisticsCompany);
        // Type 1 shows 快递 and type 2 shows 物流. Any other value, such as the default 0, leaves the
        // type empty and clears the company name set just above, so both must then be chosen by
        // hand.
        if (logisticsType == 1) {
            tvSendGoogsType.setText("快递");
        } else if (logisticsType == 2) {
            tvSendGoogsType.setText("物流");
        } else {
            tvLogisticsCompnay.setText("");
        }
        getLogisticsData();
    }

    /**
     * 获取快递或者物流公司名
     */
    private void getLogisticsData() {
        // datasBean stays null until this returns code 200. While it is null, tapping the company
        // row does nothing.
        HttpUtil.getLogisticsDetails(orderId, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);

                if (baseModel.code == 200) {
                    JsonObject object = new JsonParser().parse(dataJson).getAsJsonObject();//获取json
                    // Only the data object is converted; LogisticsDatasBean supplies the separate
                    // kuaidi and wuliu lists read in onClick.
                    datasBean = gson.fromJson(object.getAsJsonObject("data"), LogisticsDatasBean.class);
                }
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the keyboard and reads the current type text, before dispatch.
        AppUtil.hideInputKeyboard(this);
        String sendTypeStr = tvSendGoogsType.getText().toString();
        switch (v.getId()) {
            case R.id.ivBack: {
                // When AppUtil.isHideKey returns true, the tap only hides the keyboard and the
                // screen stays open; otherwise the screen finishes.
                if (AppUtil.isHideKey(this, etLogisticsNum)) {
                    AppUtil.hideInputKeyboard(this);
                } else {
                    finish();
                }
                break;
            }
            case R.id.llsendGoodsType: {//快递、物流
                initBottomView(logisticsNameList, SEND_GOODS);
                break;
            }
            case R.id.llLogisticsCompnay: {//物流公司名
                if (datasBean != null) {
                    // The list follows the displayed type text: exactly 快递 picks the kuaidi list,
                    // and anything else, including an empty type, picks the wuliu list.
                    if (sendTypeStr.equals("快递")) {
                        initBottomView(datasBean.getKuaidi(), LOGISTICS_COMPANY);
                    } else {
                        initBottomView(datasBean.getWuliu(), LOGISTICS_COMPANY);
                    }
                }
                break;
            }
            case R.id.btn_right: {//确定发货
                String logisticsCompnayStr = tvLogisticsCompnay.getText().toString();
                String codeNum = etLogisticsNum.getText().toString().trim();
                // Checks run in the order type, company, number and stop at the first empty one;
                // the number is trimmed, so spaces alone count as empty.
                if (TextUtils.isEmpty(sendTypeStr)) {
                    ToastUtil.showCenter(this, "请选择发货方式");
                    return;
                }
                if (TextUtils.isEmpty(logisticsCompnayStr)) {
                    ToastUtil.showCenter(this, "请选择物流公司");
                    return;
                }
                if (TextUtils.isEmpty(codeNum)) {
                    ToastUtil.showCenter(this, "请选输入快递单号");
                    return;
                }
                sendGoodsData(codeNum);
                break;
            }
        }
    }

    /**
     * 确定发货操作
     */
    private void sendGoodsData(String codeNum) {
        // logisticsId holds whatever the extras preset or the last company pick set; the company
        // text itself is not sent.
        HttpUtil.getSendGoods(orderId, logisticsId, codeNum, new ImpHttpListener() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                super.onSuccess(baseModel, dataJson);
                // On code 200 the caller receives RESULT_OK with EXTRA_DATA set to true.
                if (baseModel.code == 200) {
                    ToastUtil.showCenter(LogisticsTypeOrNameActivity.this, "发货成功");
                    Intent intent = new Intent();
                    intent.putExtra(Constants.EXTRA_DATA, true);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showCenter(LogisticsTypeOrNameActivity.this, baseModel.msg);
                }
            }
        });
    }

    /**
     * 初始化对话框数据
     */
    private void initBottomView(ArrayList<LogisticsNameBean> list, final int type) {
        // A new sheet is built on each call, and bv holds the latest one so the cancel button and
        // item clicks dismiss the sheet being shown.
        bv = new BottomView(this,
                R.style.ActionSheetDialogStyle, R.layout.dialog_logistics_list);
        ListView listView = (ListView) bv.getView().findViewById(R.id.listview);
        TextView tvCancel = (TextView) bv.getView().findViewById(R.id.tv_cancel_add_goods);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                bv.dismissBottomView();
            }
        });
        //adapter
        LogisticsTypeOrNameAdapter logisticsTypeOrNameAdapter = new LogisticsTypeOrNameAdapter(this, list);
        // 适配最大高度不大于总高度的2/3
        int viewHieght = AppUtil.dip2px(this, list.size() * 45);
        int screenHieght = dataManager.getDeviceHeight(this) - AppUtil.dip2px(this, 12.0F) * 2;
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (viewHieght > screenHieght * 2 / 3) {
            params.height = screenHieght * 2 / 3;
            listView.setLayoutParams(params);
        } else {
            params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        listView.setAdapter(logisticsTypeOrNameAdapter);
        bv.showBottomView(true);
        //点击对应item
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (type) {
                    case SEND_GOODS: {//发货方式
                        // Changing the type clears the company text, because the company list
                        // depends on the type; logisticsId keeps its old value until a new company
                        // is picked.
                        tvSendGoogsType.setText(list.get(position).getName());
                        tvLogisticsCompnay.setText("");
                        break;
                    }
                    case LOGISTICS_COMPANY: {//物流公司
                        tvLogisticsCompnay.setText(list.get(position).getName());
                        // The picked item's id replaces any preset id and is what sendGoodsData
                        // submits.
                        logisticsId = list.get(position).getId();
                        break;
                    }
                }
                bv.dismissBottomView();
            }
        });
    }

    /**
     * Builds a sheet entry that carries only a display name.
     */
    private LogisticsNameBean getLogisticsTypeList(String name) {
        LogisticsNameBean nameBean = new LogisticsNameBean();
        nameBean.setName(name);
        return nameBean;
    }


}
