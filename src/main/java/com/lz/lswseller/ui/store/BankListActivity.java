/*
 * Shows the banks for the account type passed as the "bankType" extra, records the tapped bank on
 * the BranchBean and then opens SelectProvinceActivity. init registers the activity with the bean
 * and sets up the list. When the type is not -1, it also shows a LoadingDialog and posts to
 * shop/s/settings/bank/all. The parsed reply replaces mBankListBean and is passed to the adapter,
 * and onAfter dismisses the dialog. Back clears isOver and passes this activity to
 * removeAboutBankSingleActivity.
 */
package com.lz.lswseller.ui.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.BankListBean;
import com.lz.lswseller.bean.OpenStore.BranchBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.Recycler;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择完整的银行名字
 * <p/>
 */
public class BankListActivity extends BaseActivity implements AbsRecyclerAdapter.OnItemClickListener {
    //    toolbar 及其返回按钮
    private Toolbar mToolbar;
    //    银行列表的展示
    private Recycler mRecycler;
    //    银行列表的数据链
    private BankListAdapter mAdapter;
    //    联网获取数据的网路数据
    private List<BankListBean> mBankListBean = new ArrayList<>();
    //    用户选择的银行信息
    private BranchBean mBranchBean;
    //    数据加载时的对话框
    private LoadingDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_list);

        findView();

        init();
    }


    private void findView() {
        mRecycler = (Recycler) findViewById(R.id.et_bankList);
    }

    private void init() {
        mBranchBean = mBranchBean == null ? BranchBean.getInstanceBranch() : mBranchBean;
        // Registered with the same bean method as AccountSubbranchActivity, whose branch pick
        // calls removeAboutBankAllActicity.
        mBranchBean.addAboutBankActivity(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        //   toolbar返回按钮设置
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Clearing isOver keeps AccountBankActivity.onResume from showing a bank name for
                // this unfinished selection.
                mBranchBean.isOver = false;
                mBranchBean.removeAboutBankSingleActivity(BankListActivity.this);
            }
        });
        // Starts as a detached TextView, so the first call to setTextViewStatus has a previous
        // view to recolour.
        mLastText = mLastText == null ? new TextView(this) : mLastText;
        //  银行列表的加载
        // 1、linearLayoutManager 的创建
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // 2、adapter的创建
        mAdapter = mAdapter == null ? new BankListAdapter(this, mBankListBean, R.layout.bank_list_item) : mAdapter;
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnItemClickListener(this);

        //  接收信息的获取

        Bundle bundle = getIntent().getExtras();
        // With no extras, nothing loads and the list stays empty. With extras but no "bankType",
        // getInt yields -1, so no dialog is shown and doGetBankList returns at once.
        if (bundle != null) {
            //   银行帐号选择信息的获取
            int bankType = bundle.getInt("bankType", -1);
            mDialog = mDialog == null ? new LoadingDialog(this) : mDialog;
            if (bankType != -1) mDialog.show();
            doGetBankList(bankType);
        }
    }

    /**
     * Replaces the adapter's data and redraws the whole list.
     */
    private void refreshUI(List<BankListBean> beans) {
        if (mAdapter != null) {
            mAdapter.setData(beans);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AbsRecyclerAdapter adapter, View v, int position) {
        // The position refers to the last list given to refreshUI.
        List<BankListBean> bankListBeans = mAdapter.getData();
        if (bankListBeans == null || bankListBeans.size() == 0) return;
        BankListBean bankListBean = bankListBeans.get(position);
        // Only bankId and bankName are copied and isOver is left as it is, so AccountBankActivity
        // does not show the name until a sub-branch is picked.
        mBranchBean.bankId = bankListBean.bankId;
        mBranchBean.bankName = bankListBean.bankName;
        startActivity(SelectProvinceActivity.class);
    }

    private TextView mLastText;

    /**
     * Colours the new view app_main_color and turns the previous one back to f_333. Passing the
     * current view again changes no colours, and mLastText is updated in either case.
     */
    private void setTextViewStatus(TextView textView) {
        if (mLastText != null && mLastText != textView) {
            textView.setTextColor(getResources().getColor(R.color.app_main_color));
            mLastText.setTextColor(getResources().getColor(R.color.f_333));
        }
        mLastText = textView;
    }

    /**
     * 获取完整的银行列表
     */
    private void doGetBankList(int bankType) {
        // A type of -1 sends no request.
        if (bankType == -1) return;
        String url = "shop/s/settings/bank/all";
        JsonObject request = new JsonObject();
        request.addProperty("bankType", bankType);
        Http.post(url, request.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                // Only code 200 with a non-null body replaces the list; otherwise the server's msg
                // is shown in a toast and the current rows remain.
                if (baseModel.code == 200 && dataJson != null) {
                    //  网上去的获取数据的类型转换
                    mBankListBean = (new Gson()).fromJson(dataJson, new TypeToken<List<BankListBean>>() {
                    }.getType());
                    refreshUI(mBankListBean);
                } else {
                    ToastUtil.showCenter(BankListActivity.this, baseModel.msg);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }

}
