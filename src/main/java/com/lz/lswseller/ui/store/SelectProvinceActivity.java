/*
 * Lets the user pick a province and then a city, writing both choices into the BranchBean that
 * init obtains and registers this activity with. init wires two lists and requests every province.
 * The first province in the response is auto-selected and its cities fetched, and later province
 * taps fetch that province's cities. A city response is applied only if it still matches
 * mBranchBean.provinceId, and city taps are ignored until the shown list belongs to that province,
 * so a slow reply for an earlier province can never be picked. A city tap stores cityId and opens
 * AccountSubbranchActivity.
 */
package com.lz.lswseller.ui.store;

import android.content.Context;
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
import com.lz.lswseller.bean.OpenStore.BranchBean;
import com.lz.lswseller.bean.OpenStore.CityBean;
import com.lz.lswseller.bean.OpenStore.ProvinceBean;
import com.lz.lswseller.dialog.LoadingDialog;
import com.lz.lswseller.http.Http;
import com.lz.lswseller.http.JsonCallback;
import com.lz.lswseller.model.BaseModel;
import com.lz.lswseller.ui.base.BaseActivity;
import com.lz.lswseller.utils.LoadImgUtil;
import com.fenbelix.utils.TintHelper;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.CommonAdapter;
import com.lz.lswseller.widget.Recycler;
import com.lz.lswseller.widget.RecyclerHolder;

import java.util.ArrayList;
import java.util.List;

public class SelectProvinceActivity extends BaseActivity {

    /**
     * Shows the city list; mProperty below is bound to the province list and adapter.
     */
    private Recycler mCity;
    private Recycler mProperty;

    /**
     * Both lists start empty and are handed to the adapters; each successful response replaces the
     * field with the parsed list, which also reaches the adapter through setData.
     */
    private List<ProvinceBean> mProvinceBean = new ArrayList<>();
    private List<CityBean> mCityBean = new ArrayList<>();

    private SelectProvinceActivity.ProvinceAdapter mProVinceAdapter;
    private SelectProvinceActivity.CityAdapter mCityAdapter;

    private LoadingDialog mLoadDialog;
    private LoadingDialog mCityDialog;
    private BranchBean mBranchBean;
    /**
     * True until the first non-empty province list arrives; it gates the one-time auto-selection
     * in refreshProvinceUI and the city dialog dismissal in doGetCity.
     */
    private boolean isFirst = true;
    /**
     * Index of the selected province; it starts at 0 to match the row auto-checked on first load,
     * so tapping that row again triggers no reload.
     */
    private int mLastPosition = 0;
    private TextView mLastText;
    private Toolbar mToolbar;
    /**
     * Province id of the city list currently shown, set only when a city response is applied; 0
     * until then.
     */
    private int mCityProvinceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.province_city);
        findView();
        init();
    }

    private void findView() {
        mProperty = (Recycler) findViewById(R.id.et_province);
        mCity = (Recycler) findViewById(R.id.et_city);
    }

    private void init() {
        // Keeps an existing reference, otherwise takes the instance from
        // BranchBean.getInstanceBranch(); the provinceId and cityId chosen here are stored on it.
        mBranchBean = mBranchBean == null ? BranchBean.getInstanceBranch() : mBranchBean;
        mBranchBean.addAboutBankActivity(this);
        mToolbar = (Toolbar) this.findViewById(R.id.toolbar);
        Drawable back = mToolbar.getNavigationIcon();
        TintHelper.tintDrawable(back, getResources().getColor(R.color.toolbar_back));
        this.setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                // Back navigation clears isOver and unregisters this activity from mBranchBean,
                // undoing the addAboutBankActivity call above.
                mBranchBean.isOver = false;
                mBranchBean.removeAboutBankSingleActivity(SelectProvinceActivity.this);
            }
        });

        // The null checks keep existing adapter instances if init runs again; new ones start over
        // the empty field lists.
        mProVinceAdapter = mProVinceAdapter == null ? new ProvinceAdapter(this, mProvinceBean, R.layout.province_item) : mProVinceAdapter;
        mCityAdapter = mCityAdapter == null ? new CityAdapter(this, mCityBean, R.layout.city_item) : mCityAdapter;
        mProperty.setLayoutManager(new LinearLayoutManager(this));
        mCity.setLayoutManager(new LinearLayoutManager(this));
        mProperty.setAdapter(mProVinceAdapter);
        mCity.setAdapter(mCityAdapter);

        if (mCityDialog == null) {
            mCityDialog = new LoadingDialog(this);
        }

        mProperty.addOnItemClickListener(new AbsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AbsRecyclerAdapter adapter, View v, int position) {
                // A tap is ignored when no provinces are loaded or when the tapped row is already
                // the selected one; otherwise the single checked flag moves to the tapped row and
                // its cities are requested.
                List<ProvinceBean> provinceBeans = mProVinceAdapter.getData();
                if (provinceBeans == null || provinceBeans.size() == 0) {
                    return;
                }
                if (mLastPosition != position) {
                    for (ProvinceBean provinceBean : provinceBeans) {
                        provinceBean.isChecked = false;
                    }
                    ProvinceBean bean = provinceBeans.get(position);
                    bean.isChecked = true;

                    int provinceId = bean.provinceId;
                    // The dialog shown here is dismissed in doGetCity's onAfter.
                    if (mCityDialog != null)
                        mCityDialog.show();

                    doGetCity(provinceId);
                    mProVinceAdapter.notifyDataSetChanged();
                    mLastPosition = position;
                    // doGetCity applies a reply only when its provinceId equals this value.
                    // Example: tap A then B quickly; B is stored here, so A's reply, which carries
                    // A's id, is dropped.
                    mBranchBean.provinceId = bean.provinceId;
                }
            }
        });

        mCity.addOnItemClickListener(new AbsRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(AbsRecyclerAdapter adapter, View v, int position) {
                List<CityBean> cityBean = mCityAdapter.getData();
                if (cityBean == null || cityBean.size() == 0) {
                    return;
                }
                // Blocks selection while the visible cities still belong to an earlier province,
                // e.g. after a new province tap and before its city list arrives.
                if (mCityProvinceId != mBranchBean.provinceId) {
                    return;
                }
                for (CityBean b : cityBean) {
                    b.isChecked = false;
                }
                CityBean bean = cityBean.get(position);
                bean.isChecked = true;
                mCityAdapter.notifyDataSetChanged();
                mBranchBean.cityId = bean.cityId;
                startActivity(AccountSubbranchActivity.class);
            }
        });

        if (mLoadDialog == null) {
            mLoadDialog = new LoadingDialog(this);
        }
        // This dialog covers the province request; onAfter in doGetProvince dismisses it.
        mLoadDialog.show();
        doGetProvince();
    }

    /**
     * Shows a new city list and preselects its first entry, writing that cityId to the shared
     * bean. An empty list leaves cityId unchanged, and a null list is ignored.
     */
    private void refreshCityUI(List<CityBean> citys) {
        if (citys != null) {
            mCityAdapter.setData(citys);
            mCityAdapter.notifyDataSetChanged();
            if ((citys.size()) > 0) {
                CityBean bean = citys.get(0);
                mBranchBean.cityId = bean.cityId;
                bean.isChecked = true;
            }
        }
    }

    /**
     * Only on the first non-empty load is row 0 checked, stored as the chosen province and its
     * cities fetched; an empty list leaves isFirst true and selects nothing.
     */
    private void refreshProvinceUI(List<ProvinceBean> provinceBeans) {
        if (provinceBeans != null) {
            mProVinceAdapter.setData(provinceBeans);
            mProVinceAdapter.notifyDataSetChanged();
            if (isFirst) {
                if ((provinceBeans.size()) > 0) {
                    ProvinceBean bean = provinceBeans.get(0);
                    bean.isChecked = true;
                    mBranchBean.provinceId = bean.provinceId;
                    doGetCity(bean.provinceId);
                    isFirst = false;
                }
            }
        }

    }

    private void doGetProvince() {
        String url = "shop/s/settings/province/all";
        Http.post(url, null, new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                // A non-200 code or null data shows the server message instead and leaves the list
                // on screen unchanged.
                if (baseModel.code == 200 && dataJson != null) {
                    mProvinceBean = new Gson().fromJson(dataJson, new TypeToken<List<ProvinceBean>>() {
                    }.getType());
                    refreshProvinceUI(mProvinceBean);
                } else {
                    ToastUtil.showCenter(SelectProvinceActivity.this, baseModel.msg);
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


    /**
     * provinceId is final so the callback can compare it with the province selected when the reply
     * arrives.
     */
    private void doGetCity(final int provinceId) {
        String url = "shop/s/settings/province/city/all";
        JsonObject request = new JsonObject();
        request.addProperty("provinceId", provinceId);
        Http.post(url, request.toString(), new JsonCallback() {
            @Override
            public void onSuccess(BaseModel baseModel, String dataJson) {
                if (baseModel.code == 200 && dataJson != null) {
                    // Stale reply: another province has been chosen since this request was sent.
                    if (provinceId != mBranchBean.provinceId) {
                        return;
                    }
                    mCityProvinceId = provinceId;
                    mCityBean = new Gson().fromJson(dataJson, new TypeToken<List<CityBean>>() {
                    }.getType());
                    refreshCityUI(mCityBean);
                } else {
                    ToastUtil.showCenter(SelectProvinceActivity.this, baseModel.msg);
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The city dialog is shown only for tapped provinces; the isFirst check keeps this
                // dismissal off until the first automatic load has cleared the flag.
                if (mCityDialog != null && !isFirst) {
                    mCityDialog.dismiss();
                }
            }
        });
    }

    private class ProvinceAdapter extends CommonAdapter<ProvinceBean> {

        public ProvinceAdapter(Context context, List<ProvinceBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void setViewData(RecyclerHolder holder, ProvinceBean dataBean, int position) {
            if (dataBean == null) {
                return;
            }

            LoadImgUtil.loadImage(holder.getImageView(R.id.iv_choose_pro), dataBean.isChecked ? R.drawable.cb_selected : R.drawable.cb_unselected);
            holder.setTextView(R.id.tv_provice, dataBean.provinceName);
            TextView tv_provice = holder.getTextView(R.id.tv_provice);
            if (dataBean.isChecked) {
                setLastText(tv_provice);
            } else {
                setLastText(null);
            }
            setTextViewStatus(tv_provice);
        }
    }

    private class CityAdapter extends CommonAdapter<CityBean> {

        public CityAdapter(Context context, List<CityBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        protected void setViewData(RecyclerHolder holder, CityBean dataBean, int position) {
            if (dataBean == null) {
                return;
            }
            LoadImgUtil.loadImage(holder.getImageView(R.id.iv_choose_city), dataBean.isChecked ? R.drawable.cb_selected : R.drawable.cb_unselected);
            holder.setTextView(R.id.tv_city, dataBean.cityName);
        }
    }

    private void setLastText(TextView tv) {
        mLastText = tv;
    }

    /**
     * 设置ProvinceAdapter 默认选择
     */
    private void setTextViewStatus(TextView textView) {
        // The bound view is highlighted only when it is mLastText. Either way, the bound view
        // becomes mLastText afterwards.
        if (mLastText != textView) {
            textView.setTextColor(getResources().getColor(R.color.f_333));
        } else {
            textView.setTextColor(getResources().getColor(R.color.app_main_color));
        }
        mLastText = textView;
    }
}
