/*
 * Shows a paged list of messages of type 2, fetched by POST from "message/s/list" with
 * pull-to-refresh and load-more through RefreshLayout. Each page is added to messageBaseBeans,
 * which is handed to the adapter as its data. A refresh clears the list and resets paging to page
 * 1. Load-more asks for the page after pageNo and only advances pageNo once that page arrives.
 * Tapping a row opens the order detail for the row's tradeId. Page entry, back-button and row taps
 * are logged under page code "200008".
 */
package com.lz.lswseller.ui.my;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ls.lswseller.trade.order.OrderDetailsActivity;
import com.fenbelix.data.log.ViewEventManager;
import com.lz.lswseller.R;
import com.lz.lswseller.adapter.msg.MsgAdapter;
import com.lz.lswseller.bean.msg.MessageBaseBean;
import com.lz.lswseller.bean.msg.MessageBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.bar.NotificationBaseActivity;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends NotificationBaseActivity implements RefreshLayout.OnLoadListener, RefreshLayout.OnRefreshListener {
    private MsgAdapter msgAdapter;
    private ListView messageListView;
    private Toolbar mToolbar;

    /**
     * Rows gathered across all loaded pages: cleared on refresh, appended on load-more, and passed
     * as a whole to the adapter after every success.
     */
    private List<MessageBean> messageBaseBeans = new ArrayList<>();
    private RefreshLayout mRefresh;
    private LoadingDialog loadingDialog;
    /**
     * Constant message type sent as "type"; pageNo is the last page appended, and pageSize is the
     * number of rows per request.
     */
    private int type = 2;
    private int pageNo = 1;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the code is already in place while base-class setup runs.
        PAGE_CODE = "200008";
        super.onCreate(savedInstanceState);
        // The first load counts as a refresh, so it starts from an empty list at page 1.
        getMessageList(true, type, pageNo, pageSize);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewEventManager.getInstance().pagerOutEvent(null, "200008");

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_message);
    }

    @Override
    protected void initView() {
        mPageName = "message";
        // getMessageList shows this dialog and its callback stops mRefresh, so both must exist
        // before the first request.
        loadingDialog = new LoadingDialog(this);
        messageListView = (ListView) findViewById(R.id.messageListView);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);

        // Starts empty; the first successful response replaces its data through setData.
        msgAdapter = new MsgAdapter(mContext, new ArrayList<MessageBean>(), R.layout.my_message_item);
        messageListView.setAdapter(msgAdapter);

        initRefreshView();

    }

    @Override
    protected void setListener() {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventManager.getInstance().clickEvent("BtnBack", PAGE_CODE);
                finish();
            }
        });

        messageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row position indexes the adapter data directly, so the list must not gain
                // header rows without changing this lookup.
                if (msgAdapter.getData() == null) return;
                List<MessageBean> data = msgAdapter.getData();
                MessageBean messageBean = data.get(position);

                // The trade id goes to OrderDetailsActivity as a long extra under the key "id".
                long tradeId = messageBean.tradeId;
                Bundle bundle = new Bundle();
                bundle.putLong("id", tradeId);
                startActivity(OrderDetailsActivity.class, bundle);
                ViewEventManager.getInstance().clickEvent("BtnGoOrderDetail", PAGE_CODE);

            }
        });
    }

    /**
     * 初始化下拉刷新视图
     */
    void initRefreshView() {
        mRefresh = (RefreshLayout) findViewById(R.id.mRefresh);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setOnLoadListener(this);
    }

    /**
     * The parameters shadow the fields of the same name; the final pageNo is the requested page,
     * captured by the callback.
     */
    private void getMessageList(final boolean isRefresh, int type, final int pageNo, int pageSize) {

        loadingDialog.show();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("pageNo", pageNo);
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("type", type);

        Http.post("message/s/list", jsonObject.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                // Any non-empty server message is shown, whatever the response code.
                if (!TextUtils.isEmpty(baseModel.msg)) {
                    ToastUtil.showCenter(mContext, baseModel.msg);
                }
                switch (baseModel.code) {
                    case 200:
                        loadingDialog.dismiss();
                        MessageBaseBean messageBaseBean = new Gson().fromJson(dataJson,
                                new TypeToken<MessageBaseBean>() {
                                }.getType());
                        List<MessageBean> list = messageBaseBean.list;
                        // An empty page still goes through the code below, so a refresh with no
                        // results clears the list.
                        if (list.size() == 0) {
                            ToastUtil.showCenter(mContext, "暂时无消息喔~~");
                        }
                        // Example: with pageNo 2, onLoad asks for page 3 and a success sets pageNo
                        // to 3; if the request fails pageNo stays 2 and the next load-more asks
                        // for page 3 again.
                        if (isRefresh)
                            messageBaseBeans.clear();
                        else
                            MyMessageActivity.this.pageNo = pageNo;
                        messageBaseBeans.addAll(list);
                        msgAdapter.setData(messageBaseBeans);
                        msgAdapter.notifyDataSetChanged();
                        break;
                }
            }

            @Override
            public void onAfter() {
                // Runs after every request, so the dialog and both refresh indicators stop even
                // when the code is not 200.
                super.onAfter();
                loadingDialog.dismiss();
                mRefresh.stopRefresh();
                mRefresh.stopLoad();
            }
        });
    }

    @Override
    public void onLoad() {
        // pageNo counts from 1 and is advanced once the next page has been received.
        getMessageList(false, type, pageNo + 1, pageSize);
    }

    @Override
    public void onRefresh() {
        // Reset before the request so a later load-more continues from page 1 even if this refresh
        // fails.
        pageNo = 1;
        getMessageList(true, type, 1, pageSize);
    }
}
