/*
 * Lets the user choose between a personal and a company bank account before returning to
 * OpenSettingActivity. Each row opens AccountBankActivity with SELECT_BANK set to that row's
 * label. If the other row already shows a value, a confirmation dialog must be accepted first;
 * accepting clears that row and sets the shared BranchBean's isOver to false. When
 * AccountBankActivity reports RESPONSE_SELECT, this screen closes too. The confirm button instead
 * requires one non-empty row and returns RESPONSE_BANK.
 */
package com.lz.lswseller.ui.store;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.BranchBean;
import com.lz.lswseller.ui.base.BaseActivity;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.TextViewLayout;

public class SelectBankActivity extends BaseActivity {

    private Toolbar mToolbar;//标题
    /**
     * One bundle reused for every launch of the account screen; it is cleared before each use.
     */
    private Bundle mBundle;
    private LayoutInflater mInflater;
    private TextViewLayout mPersonBank;
    private TextViewLayout mCompanyBank;
    private TextView mConfirm;

    private BranchBean mBranchBean;

    /**
     * Request code for AccountBankActivity. onActivityResult closes this screen only for this code
     * combined with RESPONSE_SELECT.
     */
    private static final int REQUEST_SELECT = 103;
    public static final int RESPONSE_SELECT = 104;
    public static final String SELECT_BANK = "select_bank";


    /**
     * Codes compared against the bean's bankType; the matching labels are what gets passed as the
     * SELECT_BANK extra.
     */
    private static final int PERSON_BANK_CODE = 1;
    public static final String PERSON_BANK = "个人银行账户";
    private static final int COMPANY_BANK_CODE = 2;
    public static final String COMPANY_BANK = "公司银行账户";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_bank);

        findView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void findView() {
        mPersonBank = (TextViewLayout) findViewById(R.id.et_person);
        mCompanyBank = (TextViewLayout) findViewById(R.id.et_company);
        mConfirm = (TextView) findViewById(R.id.confirm);
    }

    private void init() {
        // Uses the same shared bean as OpenSettingActivity, so changes to isOver here are seen
        // there in onResume.
        mBranchBean = mBranchBean==null?BranchBean.getInstanceBranch():mBranchBean;

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // Going back marks the bank flow as unfinished, so OpenSettingActivity will not
                // show a bank name on return.
                mBranchBean.isOver = false;//返回时，流程未走完
                finish();
            }
        });
        // Created here so startToAccountActivity always finds a non-null bundle.
        mBundle = mBundle == null ? new Bundle() : mBundle;
        mInflater = mInflater == null ? LayoutInflater.from(this) : mInflater;

        // The bank shown on the wizard comes back on the row of the account kind it was chosen as.
        String bankName = getIntent().getStringExtra(OpenSettingActivity.BANK_NAME);
        if (!TextUtils.isEmpty(bankName)) {
            // For example, bankType 2 with a passed name fills only the company row. A bankType
            // other than 1 or 2 fills neither row.
            if (mBranchBean.bankType == PERSON_BANK_CODE) {
                mPersonBank.setRightText(bankName);
            } else if (mBranchBean.bankType == COMPANY_BANK_CODE) {
                mCompanyBank.setRightText(bankName);
            }
        }

        mPersonBank.setOnClickListener(this);
        mCompanyBank.setOnClickListener(this);

        mConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.et_person://个人银行账户
                // Picking the personal row checks the company row. A filled company row triggers a
                // confirmation instead of going straight to the account screen.
                String companyAccount = mCompanyBank.getEditContent().toString().trim();
                if(!TextUtils.isEmpty(companyAccount)){
                    String alert = "您当前已选择公司银行账户，是否确认更改";
                    alertSelect(alert,mCompanyBank, PERSON_BANK);
                }else{
                    startToAccountActivity(AccountBankActivity.class,PERSON_BANK);
                }
                break;
            case R.id.et_company://公司银行账户
                // Mirror of the case above: picking the company row checks whether the personal
                // row is already filled.
                String personAccount = mPersonBank.getEditContent().toString().trim();
                if (!TextUtils.isEmpty(personAccount)){
                    String alert = "您当前已选择个人银行账户，是否确认更改";
                    alertSelect(alert,mPersonBank, COMPANY_BANK);
                }else{
                    startToAccountActivity(AccountBankActivity.class,COMPANY_BANK);
                }
                break;
            case R.id.confirm:
                submitBankAccount();
                break;
        }
    }


    /**
     * 提交银行账户
     */
    private void submitBankAccount() {
        String personBank = mPersonBank.getEditContent().trim();
        String companyBank = mCompanyBank.getEditContent().trim();
        // One filled row is enough; the submission only fails when both rows are empty.
        if(TextUtils.isEmpty(personBank)&&TextUtils.isEmpty(companyBank)){
            ToastUtil.showCenter(this,"银行账户不能为空");
        }else{
            // No data intent is attached. OpenSettingActivity gets the bank name from the shared
            // bean in its onResume.
            this.setResult(OpenSettingActivity.RESPONSE_BANK);
            finish();
        }
    }


    /**
     * 弹出Alert,确认是否重新选择银行账号
     */
    private void alertSelect(String content, final TextViewLayout layout, final String token) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflated with no parent because the view is handed straight to the dialog builder.
        View view = mInflater.inflate(R.layout.ppw_bank,null);
        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button commit = (Button) view.findViewById(R.id.btn_commit);
        TextView title = (TextView) view.findViewById(R.id.ppw_title);
        title.setText(content);

        builder.setView(view);
        // The listeners are attached after show; this works because the buttons belong to the
        // inflated view the dialog already holds.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the other row first, so at most one account type shows a value.
                layout.setRightText("");
                alertDialog.dismiss();
                // Resets isOver so the old selection is not treated as complete while the new one
                // is being entered.
                mBranchBean.isOver = false;//重新选择时，流程未走完
                startToAccountActivity(AccountBankActivity.class,token);
            }
        });
    }


    /**
     * 跳转至填写银行账户界面
     */
    private void startToAccountActivity(Class activity, String token) {
        if(mBundle!=null){
            // Cleared so that no key from an earlier launch is carried into the new one.
            mBundle.clear();
            mBundle.putString(SELECT_BANK,token);
            startActivityForResult(activity,mBundle,REQUEST_SELECT);
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen as soon as the account screen reports completion, without setting a
        // result. OpenSettingActivity picks up the bank from the shared bean.
        if(requestCode==REQUEST_SELECT&&resultCode==RESPONSE_SELECT){
            finish();
        }
    }
}
