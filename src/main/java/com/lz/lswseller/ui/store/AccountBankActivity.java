/*
 * Collects the account holder name, bank and card number for either a personal or a company bank
 * account, and writes them into the BranchBean returned by BranchBean.getInstanceBranch(). The
 * "select_bank" extra sets the mode: the company label changes the title and name hints and sets
 * mBankType to 2, and any other value sets it to 1. Tapping the bank row stores the type on the
 * bean and opens BankListActivity. When the screen resumes, it shows the bean's bankName only once
 * isOver is true. Confirm checks the three fields in order, writes name and account to the bean
 * and finishes with SelectBankActivity.RESPONSE_SELECT.
 */
package com.lz.lswseller.ui.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.BranchBean;
import com.lz.lswseller.ui.base.BaseActivity;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.TextViewLayout;
import com.evtaza.android_widget.textview.ClearEditText;

/**
 * 银行账户信息
 * 包含个人账户与公司账户
 * <p/>
 */
public class AccountBankActivity extends BaseActivity {
    //  个人与公司银行账户的区分
    public static final String BANK_TYPE = "bankType";
    public static final String BANK_NAME = "bankName";
    public static final String ACCOUNT = "account";
    public static final String BANK_INFO = "bankInfo";

    //    返回按钮
    private Toolbar mToolbar;
    //    标题区域
    private TextView mTitle;
    //    确定提交按钮
    private TextView mConfirm;
//    选择的银行卡类型
//    1 ：个人银行账户 2: 公司银行账户
    private int mBankType = -1;
    //    持卡人姓名类别
    private TextView mNameType;
    /**
     * Holds a person's name or, in company mode, the company name; init swaps the hint to match
     * the mode.
     */
    private ClearEditText mName;
    //    选择银行账户
    private TextViewLayout mSelectBank;
    //    银行卡号
    private ClearEditText mAccount;
    /**
     * Set in init from BranchBean.getInstanceBranch(). This screen writes bankType, name and
     * bankAccount into it and reads bankName and isOver from it.
     */
    private BranchBean mBranchBean;
    //    选择的银行账户类别名称
    private String mBankStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_bank);

        findView();

        init();
    }


    /**
     * 显示从银行的选择页面拿到的值
     */
    @Override
    protected void onResume() {
        super.onResume();
//        设置上显示
        String bankName = mBranchBean.bankName;
        boolean isOver = mBranchBean.isOver;
        // Both a non-empty bankName and isOver are required. Picking a bank in BankListActivity
        // sets only bankName, so the row stays unchanged until AccountSubbranchActivity sets
        // isOver on a branch pick.
        if (!TextUtils.isEmpty(bankName) && isOver) {
            mSelectBank.setRightText(bankName);
        }
    }

    private void findView() {
        mTitle = (TextView) findViewById(R.id.et_title);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mNameType = (TextView) findViewById(R.id.et_nameType);
        mName = (ClearEditText) findViewById(R.id.et_name);
        mSelectBank = (TextViewLayout) findViewById(R.id.et_select);
        mAccount = (ClearEditText) findViewById(R.id.et_account);
    }

    private void init() {
        mBranchBean = mBranchBean == null ? BranchBean.getInstanceBranch() : mBranchBean;
        // Cleared here so the onResume that follows onCreate does not show a bank name already on
        // the bean from an earlier selection.
        mBranchBean.isOver = false;
        Bundle bundle = getIntent().getExtras();
        // Without this extra, mBankType stays -1 and the title keeps its layout text. That -1 is
        // passed to BankListActivity, which then shows no dialog and sends no request.
        if (bundle != null && bundle.containsKey("select_bank")) {
            mBankStatus = bundle.getString("select_bank");
            // Only the exact label 公司银行账户 (company bank account) selects company mode. Any other
            // value, including an empty one, gives personal mode with type 1.
            if (!TextUtils.isEmpty(mBankStatus) && mBankStatus.equals("公司银行账户")) {
                mTitle.setText(mBankStatus);
                mNameType.setText(R.string.hint_company_name2);
                mName.setHint(R.string.hint_input_company);
                mBankType = 2;
            } else {
                mTitle.setText("个人银行账户");
                mBankType = 1;
            }
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // isOver is cleared before leaving, so the bean no longer marks a finished bank
                // selection.
                mBranchBean.isOver = false;
                finish();
            }
        });

        mConfirm.setOnClickListener(this);
        mSelectBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm:
                submitBankAccountInfo();
                break;
            case R.id.et_select: {
                Bundle bundle = new Bundle();
                // The type goes both into the extras, which BankListActivity reads under the same
                // "bankType" key, and onto the bean.
                bundle.putInt(BANK_TYPE, mBankType);
                // 选择的银行卡的类型 个人银行账户:1 公司银行账户: 2
                mBranchBean.bankType = mBankType;
                startActivity(BankListActivity.class, bundle);
                hideKeyboard();
            }
                break;

            default:
                break;
        }
    }

    /*
    最终提交
    账户姓名
    银行类别
    银行账号
     */
    private void submitBankAccountInfo() {
        String name = mName.getText().toString().trim();
        // The bank value is read from the row's text rather than from the bean, so this check
        // passes only once onResume has put a bank name there.
        String bankName = mSelectBank.getEditContent().trim();
        String account = mAccount.getText().toString().trim();
        // Checks run in the order name, bank, account, and only the first empty field is reported.
        // The name message uses the same company label test as init.
        if (TextUtils.isEmpty(name)) {
            if ("公司银行账户".equals(mBankStatus)) {
                ToastUtil.showCenter(this, "公司名称不能为空");
            } else {
                ToastUtil.showCenter(this, "姓名不能为空");
            }
        } else if (TextUtils.isEmpty(bankName)) {
            ToastUtil.showCenter(this, "请选择银行账户");
        } else if (TextUtils.isEmpty(account)) {
            ToastUtil.showCenter(this, "请填写银行账号");
        } else {
            // Only name and account are written here; bankId, bankName, rankId and subBranchName
            // were put on the bean by the list screens.
            mBranchBean.name = name;
            mBranchBean.bankAccount = account;
            hideKeyboard();
            // No Intent goes with the result code; the entered data is carried on the bean.
            setResult(SelectBankActivity.RESPONSE_SELECT);
            finish();
        }


    }
}
