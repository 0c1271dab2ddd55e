/*
 * Lists the sub-branches for the bankId, provinceId and cityId on the BranchBean and lets the user
 * pick one. init registers the activity with the bean, wires up the list, search box and toolbar,
 * shows a LoadingDialog and posts to shop/s/settings/bank/subAll. The reply is parsed with Gson
 * into mBranch and displayed. Typing, or the keyboard's search action, filters mBranch into mQuery
 * by substring of bankSubName, and an empty box shows the full list again. Tapping a row marks it
 * checked, copies its id and name onto the bean, sets isOver and calls removeAboutBankAllActicity.
 */
package com.lz.lswseller.ui.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lz.lswseller.R;
import com.lz.lswseller.bean.OpenStore.BranchBean;
import com.lz.lswseller.bean.OpenStore.BranchListBean;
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
 * 开户支行选择
 * <p/>
 */
public class AccountSubbranchActivity extends BaseActivity implements AbsRecyclerAdapter.OnItemClickListener {
    //    toolbar区域的绑定
    private Toolbar mToolbar;
    //    支行绑定
    private Recycler mSubbranch;
    //    数据为空时显示数据的区域
    private View mEmptyView;
    //    搜索按钮
    private ImageView mSearch;
    //    确定界面
    private TextView mConfirm;
    /**
     * Shows whichever list refreshUI passed last, either mBranch or the filtered mQuery, so item
     * positions refer to that list.
     */
    private SubbranchAdapter mSubbranchAdapter;
    //   用户最后选择获取到的值
    private BranchBean mBranchBean;
    //    数据加载时的对话框
    private LoadingDialog mLoadDialog;

    //   界面上需要显示的支行信息
    private List<BranchListBean> mBranch = new ArrayList<>();

    //    搜索的结果列表
    private List<BranchListBean> mQuery;

    /**
     * The search box; its text drives filtering through mTextWatcher and through the search
     * action.
     */
    private EditText mSQuery;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_subbranch);

        findView();

        init();
    }


    private void findView() {
        mSubbranch = (Recycler) findViewById(R.id.et_subbranch);
        mEmptyView = findViewById(R.id.empty_view);
        mSearch = (ImageView) findViewById(R.id.et_search);
        mConfirm = (TextView) findViewById(R.id.confirm);
        mSQuery = (EditText) findViewById(R.id.sub_search);
    }

    private void init() {
        mBranchBean = mBranchBean == null ? BranchBean.getInstanceBranch() : mBranchBean;
        // The bean gets this activity here. The back button later passes it to
        // removeAboutBankSingleActivity, and a row pick calls removeAboutBankAllActicity.
        mBranchBean.addAboutBankActivity(this);
        //toolbar显示
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        //   toolbar返回按钮设置
        Drawable navigationIcon = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(navigationIcon, getResources().getColor(R.color.toolbar_back));
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (isClick) {
                    mBranchBean.isOver = false;
                }
                // finish() is not called here; the activity is passed to
                // removeAboutBankSingleActivity, the same bean it was registered with in init.
                mBranchBean.removeAboutBankSingleActivity(AccountSubbranchActivity.this);

            }
        });

        // The adapter starts on the empty mBranch list; rows appear once the request's reply goes
        // through refreshUI.
        mSubbranchAdapter = mSubbranchAdapter == null ? new SubbranchAdapter(this, mBranch, R.layout.subbranch_item) : mSubbranchAdapter;

        //  支行具体信息列表
        mSubbranch.setLayoutManager(new LinearLayoutManager(this));
        mSubbranch.setAdapter(mSubbranchAdapter);
        mSubbranch.addOnItemClickListener(this);

        mSearch.setOnClickListener(this);
        mConfirm.setOnClickListener(this);

        mSQuery.addTextChangedListener(mTextWatcher);

        mSQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = mSQuery.getText().toString().trim();
                    matchQueryRefreshUI(query);
                    return true;
                }
                return false;
            }
        });

        // The dialog is created once and dismissed in the request callback's onAfter.
        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(this);
            mLoadDialog.show();
        }
        doGetBranchList(mBranchBean);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String searchInfo = s.toString();
            // An empty box with data loaded shows the whole list. An empty box before data arrives
            // goes to matchQueryRefreshUI, which returns at once because mBranch is empty.
            if (TextUtils.isEmpty(searchInfo) && mBranch.size() > 0) {
                refreshUI(mBranch);
            } else {
                matchQueryRefreshUI(searchInfo);
            }
        }
    };

    /**
     * A null list leaves the display as it is. Otherwise each bean in mBranch has its isChecked
     * reset, and only the bean equal to tempBean is set, before the given list reaches the
     * adapter.
     */
    private void refreshUI(List<BranchListBean> branchListBeans) {
        if (branchListBeans != null) {
            for (BranchListBean bean : mBranch) {
                if (bean.equals(tempBean)) {
                    bean.isChecked = true;
                } else {
                    bean.isChecked = false;
                }
            }
            mSubbranchAdapter.setData(branchListBeans);
            mSubbranchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载选中银行的支行完整数据
     */

    private void doGetBranchList(BranchBean branchBean) {
        String url = "shop/s/settings/bank/subAll";
        JsonObject request = new JsonObject();
        // The three ids come from the bean, as filled in by the earlier screens, and the request
        // body is their JSON object.
        request.addProperty("bankId", branchBean.bankId);
        request.addProperty("provinceId", branchBean.provinceId);
        request.addProperty("cityId", branchBean.cityId);
        Http.post(url, request.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                // Only code 200 with a non-null body replaces mBranch with a freshly parsed list;
                // otherwise the server's msg is shown in a toast and the current list stays.
                if (baseModel.code == 200 && dataJson != null) {
                    //  网上去的获取数据的类型转换
                    mBranch = (new Gson()).fromJson(dataJson, new TypeToken<List<BranchListBean>>() {
                    }.getType());
                    refreshUI(mBranch);
                } else {
                    ToastUtil.showCenter(AccountSubbranchActivity.this, baseModel.msg);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (mLoadDialog != null) {
                    mLoadDialog.dismiss();
                }
            }
        });
    }

    private boolean isClick = false;

    /**
     * Rebuilds mQuery in place from mBranch, keeping beans whose bankSubName contains query. For
     * example, with names "East Road" and "West Street", the query "Road" keeps only the first. An
     * empty query keeps every bean, because contains("") is true.
     */
    private void matchQueryRefreshUI(String query) {
        if (mQuery == null) {
            mQuery = new ArrayList<>();
        }
        mQuery.clear();
        // With no data loaded yet, mQuery is left empty and the display is not refreshed.
        if (mBranch.size() == 0) return;
        for (BranchListBean bean : mBranch) {
            String subName = bean.bankSubName;
            boolean isOK = subName.contains(query);
            if (isOK) {
                mQuery.add(bean);
            }
        }
        refreshUI(mQuery);
    }

    /**
     * Set in onItemClick to the bean that was checked before the latest tap; refreshUI uses it to
     * set the check flags on mBranch.
     */
    private BranchListBean tempBean;

    @Override
    public void onItemClick(AbsRecyclerAdapter adapter, View v, int position) {
        // The position indexes the adapter's current list, which may be the filtered mQuery rather
        // than mBranch.
        List<BranchListBean> branchListBeans = mSubbranchAdapter.getData();
        if (branchListBeans == null || branchListBeans.size() == 0) return;
        // Records the bean checked so far in tempBean and clears every flag, so only the tapped
        // row ends up checked.
        for (BranchListBean bean : branchListBeans) {
            if (bean.isChecked){
                tempBean = bean;
            }
            bean.isChecked = false;
        }
        BranchListBean bean = branchListBeans.get(position);
        bean.isChecked = true;
        mSubbranchAdapter.notifyDataSetChanged();
        // The sub-branch id is stored in the bean's rankId field. isOver marks the selection
        // complete, which lets AccountBankActivity.onResume show the bank name.
        mBranchBean.rankId = bean.bankSubId;
        mBranchBean.subBranchName = bean.bankSubName;
        mBranchBean.isOver = true;
        // Called only after the bean holds the branch, the bank data and isOver.
        mBranchBean.removeAboutBankAllActicity();
        hideKeyboard();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.confirm:
                break;
            case R.id.et_search:
                break;
        }
    }
}
