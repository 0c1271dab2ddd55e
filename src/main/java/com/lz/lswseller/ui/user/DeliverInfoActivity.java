/*
 * Lets a seller confirm shipment of one order. On creation it reads the order id from the intent
 * extras, shows a loading dialog and asks trade/s/logistics for the shipping type, the cargo and
 * pickup flags and two carrier lists, all kept in fields. Those fields decide which ways the way
 * dialog offers. The chosen way sets mLcType and shows or hides the carrier and tracking-number
 * inputs, and the carrier dialog sets lcId from the express or freight list. Confirming checks the
 * inputs and posts them to trade/s/deliver; on code 200 it returns the carrier id, name and way
 * type with RESULT_OK and closes.
 */
package com.lz.lswseller.ui.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.DeliverBean;
import com.lz.lswseller.bean.KListBean;
import com.lz.lswseller.bean.order.OrderListNewBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.fenbelix.utils.TintHelper;
import com.evtaza.android_widget.textview.ClearEditText;
import com.lz.lswseller.widget.TextViewLayout;
import com.evtaza.android_utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认发货页面
 */
public class DeliverInfoActivity extends BaseActivity {
    /**
     * Intent extra keys: ORDER_ID is read from the incoming bundle, and the other three are
     * written into the result intent after a successful delivery.
     */
    public static final String ORDER_ID = "orderId";
    public static final String ORDER_LCID = "lcId";
    public static final String ORDER_LCNAME = "lcName";
    public static final String ORDER_SELF_FETCH = "SelfFetch";

    /**
     * Order id from the extras; it stays 0 when no extras are passed and is sent as id in both
     * requests.
     */
    private long mOrderID = 0;
    private List<KListBean> mKListBean = new ArrayList<>();

    // 工具栏
    private Toolbar toolbar;
    // 物流单号
    private ClearEditText etOddNumber;
    // 发货方式
    private TextViewLayout deliverWay;
    // 发货公司
    private TextViewLayout deliverCompany;
    // 发货单号
    private LinearLayout numberLL;
    // 确认
    private Button infoCommit;
    /**
     * Builders are created on first use and then reused, so settings made only at creation stay
     * fixed while items set on each opening are replaced.
     */
    private AlertDialog.Builder mWayDialog;
    private AlertDialog.Builder mCompanyDialog;
    /**
     * Rebuilt each time a dialog opens (ways in getArrayWay, carrier names in
     * initAttrCompanyArray); the positive listeners index into these arrays at click time.
     */
    private String[] mArrayWay;
    private String[] mArrayCompany;
    // 发货方式
    private int type = -1;
    // 大件货物/是否支持自提/有无物流方式
    private boolean mLargeCargo = false, mHasSelfFetch, mHasLogistics = false;
    /**
     * Checked indexes in the way and carrier dialogs; both start at 0 and persist, so a dialog
     * reopens with the last choice checked.
     */
    private int mArrayWayItem, mArrayCompanyItem;
    /**
     * Id of the chosen carrier; 0 means none, and it is reset to 0 when the way switches between
     * express and freight.
     */
    private long lcId = 0;
    // SelfFetch Logistics
    private int mLcType = 0;
    /**
     * mDeliverDialog covers the logistics query and mSubmitDialog the delivery post; each is
     * closed in its own request's onAfter.
     */
    private LoadingDialog mDeliverDialog;
    private LoadingDialog mSubmitDialog;

    /**
     * kListBeans backs the express (快递) choice and wListBeans the freight (货运) choice; both stay
     * null until the logistics query succeeds.
     */
    private List<KListBean> kListBeans;
    private List<KListBean> wListBeans;
    private OrderListNewBean.LogisticInfoBean mTradeLogistics;

    private void findView() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        deliverWay = (TextViewLayout) findViewById(R.id.deliver_way);

        deliverCompany = (TextViewLayout) findViewById(R.id.deliver_company);

        numberLL = (LinearLayout) findViewById(R.id.numberLL);

        etOddNumber = (ClearEditText) findViewById(R.id.odd_number);

        infoCommit = (Button) findViewById(R.id.deliver_ok);

        findViewById(R.id.deliver_ok);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // PAGE_CODE is assigned before super.onCreate runs and is later sent with the confirm
        // click event.
        PAGE_CODE = "200006";
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deliver_info);
        // findView must run before init, which tints and attaches listeners to the views it looks
        // up.
        findView();
        init();
    }

    private void init() {

        Drawable navigationIcon = toolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Clicks on the way, carrier and confirm views are all routed to this activity's onClick.
        deliverWay.setOnClickListener(this);
        deliverCompany.setOnClickListener(this);
        infoCommit.setOnClickListener(this);

        if (mDeliverDialog == null)
            mDeliverDialog = new LoadingDialog(DeliverInfoActivity.this);
        // Shown until the logistics query ends; until then type is -1, so opening the way dialog
        // yields an empty list and the "no shipping" toast.
        mDeliverDialog.show();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // getLong gives 0 when the key is absent.
                mOrderID = bundle.getLong(ORDER_ID);//id参数
                mTradeLogistics = (OrderListNewBean.LogisticInfoBean) bundle.getParcelable("TradeLogistics");

            }
        }

        doDeliverMethodInfo(mOrderID);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.deliver_way:
                // 选择发货方式
                selectWay();
                break;

            case R.id.deliver_company:
                // 选择发货公司
                String way_content = deliverWay.getEditContent().trim();
                // The carrier list is picked by the displayed way text, not by mLcType: 快递 uses
                // the express list, 货运 the freight list, and any other text asks the user to
                // choose a way first.
                if (way_content.equals("快递")) {
                    selectCompany(kListBeans);
                } else if (way_content.equals("货运")) {
                    selectCompany(wListBeans);
                } else {
                    ToastUtil.showCenter(mContext, "请选择发货方式");
                }
                break;

            case R.id.deliver_ok:
                // 进行确认发货提交
                ViewEventManager.getInstance().clickEvent("BtnConfirm", PAGE_CODE);
                confirmOk();
                break;

            default:
                break;
        }
    }

    /**
     * 选择发货方式
     */
    protected void selectWay() {
        // Example: type 0, not large cargo, self-fetch supported gives length 3 and the options
        // 快递, 货运, 自提.
        String[] content = getArrayWay(initAttrWayArray(type));
        if (content == null || content.length == 0) {
            ToastUtil.showCenter(this, "暂时不提供发货");

        } else {
            if (mWayDialog == null) {
                mWayDialog = new AlertDialog.Builder(this);
                mWayDialog.setTitle("选择发货方式");
                // This listener is attached only once, but it reads mArrayWay and mArrayWayItem
                // when pressed, so it uses the array built for the current opening.
                mWayDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String deliver = mArrayWay[mArrayWayItem];
                        deliverWay.setRightText(deliver);
                        // Self pickup sets type 4 and hides the carrier and number inputs, and
                        // confirmOk then skips their checks.
                        if (deliver.equals("自提")) {
                            mLcType = 4; // 自提
                            deliverCompany.setVisibility(View.GONE);
                            numberLL.setVisibility(View.GONE);
                        } else {
                            // Example: changing from 快递 (1) to 货运 (2) clears the carrier text and
                            // lcId, while confirming the same way again keeps them.
                            int lastLcType = mLcType;
                            if (deliver.equals("快递")) {
                                mLcType = 1; // 快递
                            } else if (deliver.equals("货运")) {
                                mLcType = 2; // 货运
                            }
                            // 发货方式变化后，之前选的公司属于另一个列表
                            if (mLcType != lastLcType) {
                                deliverCompany.setRightText("");
                                lcId = 0;
                            }
                            deliverCompany.setVisibility(View.VISIBLE);
                            numberLL.setVisibility(View.VISIBLE);
                        }
                    }
                });

                mWayDialog.setNegativeButton("取消", null);
            }
            // The item listener only records the index; the way is applied when 确定 is pressed.
            mWayDialog.setSingleChoiceItems(content, mArrayWayItem, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    mArrayWayItem = which;
                }
            });
            mWayDialog.show();
        }
    }

    /**
     * 选择发货公司
     */
    protected void selectCompany(final List<KListBean> beans) {
        // A null or empty list, as before the logistics query returns, only shows a toast.
        if (beans == null || beans.size() == 0) {
            ToastUtil.showCenter(this, "暂时没有查询到物流公司信息");
        } else {
            if (mCompanyDialog == null) {
                mCompanyDialog = new AlertDialog.Builder(this);
                mCompanyDialog.setTitle("选择物流公司");
                mCompanyDialog.setNegativeButton("取消", null);
            }
            // 确认按钮按当前的公司列表取值
            mCompanyDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deliverCompany.setRightText(mArrayCompany[mArrayCompanyItem]);
                    // The id comes from the same list that supplied the names, so it matches the
                    // name shown at that index.
                    lcId = beans.get(mArrayCompanyItem).id;
                }
            });
            // The saved index may come from the other, longer list; example: index 4 with a 3-item
            // list becomes 0 so the preselected item exists.
            if (mArrayCompanyItem >= beans.size()) {
                mArrayCompanyItem = 0;
            }
            // initAttrCompanyArray also refreshes mArrayCompany, which the positive listener
            // reads.
            mCompanyDialog.setSingleChoiceItems(initAttrCompanyArray(beans), mArrayCompanyItem,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mArrayCompanyItem = which;
                        }
                    });
            mCompanyDialog.show();
        }
    }

    /**
     * 初始化公司属性
     */
    private String[] initAttrCompanyArray(List<KListBean> beans) {

        // Names are copied in list order, so dialog index i matches beans.get(i).
        int len = beans.size();

        mArrayCompany = new String[len];

        for (int i = 0; i < len; i++) {

            mArrayCompany[i] = beans.get(i).name;
        }

        return mArrayCompany;
    }

    /**
     * 初始化发货方式
     */
    private int initAttrWayArray(int type) {
        // Counts the ways to offer. Types 0, 1 and 2 start at 3 and lose one for large cargo and
        // one without self-fetch, so large cargo without self-fetch gives 1. Type 4 gives 1
        // without logistics, else 3, or 2 for large cargo. Other types give 0.
        int len = 0;
        switch (type) {
            case 1:
            case 2:
            case 0:
                len = 3;

                if (mLargeCargo)
                    len--;
                if (!mHasSelfFetch)
                    len--;

                break;

            case 4:       //自提
                len = 3;
                if (!mHasLogistics) {
                    len -= 2;
                    break;
                }

                if (mLargeCargo)
                    len--;
                break;

            default:
                break;
        }
        return len;
    }

    /**
     * 初始化发货方式数据
     */
    private String[] getArrayWay(int len) {

        // Fills the options for the length from initAttrWayArray. For types 0 to 2, length 2 drops
        // 快递 for large cargo or 自提 without self-fetch, and length 1 leaves 货运. For type 4 options
        // drop from the front, down to 自提 alone.
        mArrayWay = new String[len];

        switch (type) {
            case 1:
            case 2:
            case 0:
                if (len == 3) {
                    mArrayWay[0] = "快递";
                    mArrayWay[1] = "货运";
                    mArrayWay[2] = "自提";
                } else if (len == 2) {
                    if (mLargeCargo) {
                        mArrayWay[0] = "货运";
                        mArrayWay[1] = "自提";
                    } else if (!mHasSelfFetch) {
                        mArrayWay[0] = "快递";
                        mArrayWay[1] = "货运";
                    }
                } else if (len == 1) {
                    mArrayWay[0] = "货运";
                }

                break;

            case 4:    //自提
                if (len == 3) {
                    mArrayWay[0] = "快递";
                    mArrayWay[1] = "货运";
                    mArrayWay[2] = "自提";
                } else if (len == 2) {
                    mArrayWay[0] = "货运";
                    mArrayWay[1] = "自提";
                } else if (len == 1) {
                    mArrayWay[0] = "自提";
                }
                break;
            default:
                break;
        }

        return mArrayWay;
    }

    /**
     * 确认发货
     */
    private void confirmOk() {
        // Checks use the displayed texts, so the way check passes once any way has been confirmed
        // in the dialog.
        String mWay = deliverWay.getEditContent().trim();
        String mCompany = deliverCompany.getEditContent().trim();
        String mNumber = etOddNumber.getText().toString().trim();

        if (TextUtils.isEmpty(mWay)) {

            ToastUtil.showCenter(this, "请选择发货方式");
        } else {

            // Self pickup (4) needs neither carrier nor tracking number; other ways need both, and
            // the first missing one stops with a toast.
            if (mLcType != 4) {
                if (TextUtils.isEmpty(mCompany)) {
                    ToastUtil.showCenter(this, "请选择物流公司");
                    return;
                }

                if (TextUtils.isEmpty(mNumber)) {
                    ToastUtil.showCenter(this, "请填写物流单号");
                    return;
                }
            }

            if (mSubmitDialog == null)
                mSubmitDialog = new LoadingDialog(DeliverInfoActivity.this);
            mSubmitDialog.show();

            // The submit dialog stays up until this request's onAfter closes it.
            doDeliverInfo(mOrderID, lcId, mCompany, mNumber);
        }
    }

    /**
     * 获取发货方式和公司
     */
    private void doDeliverMethodInfo(long id) {

        String url = "trade/s/logistics";

        JsonObject request = new JsonObject();
        // The request body holds only the order id.
        request.addProperty("id", id);

        Http.post(url, request.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {

                // Only code 200 with data stores the type, flags and lists; otherwise the server
                // message is shown and type stays -1, leaving the way dialog empty.
                if (baseModel.code == 200 && dataJson != null) {
                    DeliverBean deliverBean = new Gson().fromJson(dataJson, DeliverBean.class);

                    type = deliverBean.type;
                    mLargeCargo = deliverBean.largeCargo;
                    mHasSelfFetch = deliverBean.hasSelfFetch;
                    mHasLogistics = deliverBean.hasLogistics;
                    kListBeans = deliverBean.KList;
                    wListBeans = deliverBean.WList;
                } else {

                    ToastUtil.showCenter(DeliverInfoActivity.this, baseModel.msg);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the loading dialog opened in init.
                if (mDeliverDialog != null)
                    mDeliverDialog.dismiss();
            }
        });
    }

    /**
     * 确认发货信息请求
     */
    private void doDeliverInfo(long id, long lcId, final String lcName, String lcSn) {

        String url = "trade/s/deliver";

        JsonObject request = new JsonObject();
        request.addProperty("id", id);
        // Carrier fields go only with express or freight while type is always sent; example: self
        // pickup posts just id and type 4.
        if (mLcType != 4) {
            request.addProperty("lcId", lcId);
            request.addProperty("lcName", lcName);
            request.addProperty("lcSn", lcSn);
        }
        request.addProperty("type", mLcType);

        Http.post(url, request.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                if (baseModel.code == 200) {
                    Intent intent = new Intent();
                    // lcId here is the method parameter, which shadows the field of the same name.
                    intent.putExtra(ORDER_LCID, lcId);
                    intent.putExtra(ORDER_LCNAME, lcName);
                    intent.putExtra(ORDER_SELF_FETCH, mLcType);
                    setResult(RESULT_OK, intent);

                    ToastUtil.showCenter(DeliverInfoActivity.this, "恭喜您，发货成功");
                    finish();
                } else {

                    ToastUtil.showCenter(DeliverInfoActivity.this, baseModel.msg);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Closes the dialog opened in confirmOk.
                if (mSubmitDialog != null)
                    mSubmitDialog.dismiss();
            }
        });


    }
}
