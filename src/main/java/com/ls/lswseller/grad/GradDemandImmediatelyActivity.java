/*
 * Collects and submits a seller's offer for a demand: main images, sample and bulk prices with
 * units chosen from server-supplied options, a stock or reserve flag, an item code and a
 * description. init asks the presenter for the price units of rootCategoryId, and
 * onPriceMeasureUnit fills both unit pickers from that one list. Submitting first validates the
 * form and then uploads the local image paths. The uploadPictures callback stores the returned
 * URLs and calls onBtnCommentTime, which re-validates, fills the shared bean and posts it. A
 * successful post returns RESULT_OK to the caller and closes the page.
 */
package com.ls.lswseller.grad;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ls.lswseller.grad.mvp.GradDemandImmediatelyPresenter;
import com.ls.lswseller.grad.mvp.GradDemandImmediatelyView;
import com.ls.lswseller.model.GradDemandImmediatelyUnitBean;
import com.ls.lswseller.model.GradDemandItemBean;
import com.fenbelix.base.BaseActivity;
import com.fenbelix.data.log.ViewEventManager;
import com.fenbelix.utils.TintHelper;
import com.fenbelix.widget.LsRecyclerView;
import com.lz.lswseller.R;
import com.lz.lswseller.dialog.LoadingDialog;
import com.mcxiaoke.bus.Bus;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 抢单立即提货发布
 */

public class GradDemandImmediatelyActivity extends BaseActivity implements GradDemandImmediatelyView, View.OnClickListener, RadioGroup.OnCheckedChangeListener, GradDemandImmediatelyPicAdapter.RemoveImageListener {
    /**
     * Bundle keys read in onGetData: the root category id is read as an int and the demand id as a
     * long under these names.
     */
    public static final String KYE_ROOT_CATEGORY_ID = "rootCategoryId";
    public static final String KYE_DEMAND_ID = "demandId";
    /**
     * Submission payload reused across attempts: onCheckedChanged sets spot on it, and
     * onBtnCommentTime overwrites the other fields before each post.
     */
    private GradDemandItemBean bean = new GradDemandItemBean();
    private Toolbar mToolbar;
    /**
     * Shows the character count of the description, updated by mTextWatcher on every edit.
     */
    private TextView count;//文本数字
    private TextView hasCount;//已有
    private LsRecyclerView mRecyclerItemPic;
    private RadioGroup mItemGroup;
    private RadioButton mItemStock;
    private RadioButton mItemReserve;
    private AppCompatEditText mTimeNumber;
    private PlainEditText mItemMessage;
    private Button mCommentTime;
    private ImageView mAddImg;
    private TextView mTvDemandSample;
    private AppCompatEditText mDemandSample;
    private TextView mTvDemandSampleUnit;
    private TextView mTvDemandLarge;
    private AppCompatEditText mDemandLarge;
    private TextView mTvDemandLargeUnit;
    private long demandId;
    private int rootCategoryId;
    private GradDemandImmediatelyPresenter mPresenter;
    private LoadingDialog dialog;

    //========================== 价格 ==========================
    private int mSelectDemandSampleItem;//个人样品价选择条目
    private int mSelectDemandLargeUnitItem;//个人大货价选择条目
    /**
     * Each builder is created once, on first use, and reused after that; its single-choice items
     * are reset on every show.
     */
    private AlertDialog.Builder mDemandSampleDialog;//个人样品价
    private AlertDialog.Builder mDemandLargeDialog;//个人大货价
    /**
     * Display strings for the two pickers, filled in the same order as beanList, so position i
     * names beanList.get(i).
     */
    private List<String> mDemandSampleList = new ArrayList<>();
    private List<String> mDemandLargeList = new ArrayList<>();
    private List<GradDemandImmediatelyUnitBean> beanList = new ArrayList<>();

    private GradDemandImmediatelyPicAdapter mImageAdapter;
    /**
     * Local paths of the picked images, at most 4; the adapter is built on this list, and the
     * picker receives it as the preselection.
     */
    private ArrayList<String> imgPath = new ArrayList<>();
    /**
     * Remote URLs returned by the upload; they replace the previous set on each successful upload
     * and are sent as viewPicList.
     */
    private List<String> mRemoteUrl = new ArrayList<>();
    private static final int REQUEST_CODE_SELECT_PIC = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.demand_gare_immediately;
    }

    @Override
    protected void onGetData(Bundle bundle, Uri data) {
        // With no bundle both ids stay 0; a missing key also reads as 0, the Bundle default.
        if (bundle != null) {
            demandId = bundle.getLong(KYE_DEMAND_ID);
            rootCategoryId = bundle.getInt(KYE_ROOT_CATEGORY_ID);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the page code is already set while the base class's
        // onCreate runs.
        PAGE_CODE = "200103";
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // activity.
        Bus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bus.getDefault().unregister(this);
    }

    @Override
    protected void initWidget() {
        mToolbar = (Toolbar) getViewByID(R.id.toolbar);
        Drawable drawable = mToolbar.getNavigationIcon();
        // Tints the toolbar's back icon with the gray color resource.
        TintHelper.tintDrawable(drawable, getResources().getColor(com.fenbelix.base.R.color.c_666));

        count = (TextView) getViewByID(R.id.count);
        hasCount = (TextView) getViewByID(R.id.hasCount);
        mRecyclerItemPic = (LsRecyclerView) getViewByID(R.id.recyclerItemPic);
        mItemGroup = (RadioGroup) getViewByID(R.id.item_group);
        mItemStock = (RadioButton) getViewByID(R.id.item_stock);
        mItemReserve = (RadioButton) getViewByID(R.id.item_reserve);
        mTimeNumber = (AppCompatEditText) getViewByID(R.id.time_number);
        mTvDemandSample=(TextView)getViewByID(R.id.tv_demand_sample);
        mDemandSample=(AppCompatEditText)getViewByID(R.id.demand_sample);
        mTvDemandSampleUnit=(TextView)getViewByID(R.id.tv_demand_sample_unit);
        mTvDemandLarge=(TextView)getViewByID(R.id.tv_demand_large);
        mDemandLarge=(AppCompatEditText)getViewByID(R.id.demand_large);
        mTvDemandLargeUnit=(TextView)getViewByID(R.id.tv_demand_large_unit);

        mItemMessage = (PlainEditText) getViewByID(R.id.item_message);
        mCommentTime = (Button) getViewByID(R.id.btnCommentTime);
        mAddImg = (ImageView) getViewByID(R.id.add_img);

        // Root category 1 gets the first wording for the sample price label and any other id gets
        // the second; the red asterisk marks the field as required.
        if(rootCategoryId==1){
            mTvDemandSample.setText(Html.fromHtml("样布价<font color='#E74C3C'>*</font>"));
        }else {
            mTvDemandSample.setText(Html.fromHtml("样品价<font color='#E74C3C'>*</font>"));
        }
        mTvDemandLarge.setText(Html.fromHtml("大货价<font color='#E74C3C'>*</font>"));


        /**
         * 给布局管理器指定方向：
         *
         * LinearLayoutManager.HORIZONTAL 水平方向
         * LinearLayoutManager.VERTICAL 垂直方向（默认）
         *
         *
         */
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerItemPic.setLayoutManager(layoutManager);
        // Keeps an existing adapter if initWidget runs again, so the image list is not bound to a
        // second instance.
        mImageAdapter = mImageAdapter == null ? new GradDemandImmediatelyPicAdapter(imgPath,
                R.layout.demand_img_item, this) : mImageAdapter;
        mRecyclerItemPic.setAdapter(mImageAdapter);
        // The counter starts at 0 because the description starts empty.
        count.setText("0");

    }

    @Override
    protected void initEvent() {
        mCommentTime.setOnClickListener(this);
        mItemGroup.setOnCheckedChangeListener(this);
        mTvDemandLargeUnit.setOnClickListener(this);
        mTvDemandSampleUnit.setOnClickListener(this);
        mAddImg.setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewEventManager.getInstance().clickEvent("BtnBack", "200103");
                backDialog();
            }
        });
        mItemMessage.addTextChangedListener(mTextWatcher);

    }

    @Override
    protected void init() {
        // The presenter receives this activity as its view, so its results arrive through the
        // callbacks below.
        mPresenter = new GradDemandImmediatelyPresenter(this);
        mPresenter.onPriceMeasureUnit(rootCategoryId);
        // Stays up until the unit result arrives in onPriceMeasureUnit, which dismisses it.
        dialog = new LoadingDialog(this);
        dialog.show();


    }



    //========callback============
    @Override
    public void onPostGradDemandImmediately(boolean isSuccess) {
        // Dismissed before the result is checked; on failure the page stays open with the user's
        // input intact.
        dialog.dismiss();
        if (isSuccess) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPriceMeasureUnit(List<GradDemandImmediatelyUnitBean> unitBean) {
        dialog.dismiss();
        // With a null or empty result, the unit lists stay empty and the unit labels are not set
        // here.
        if(unitBean!=null&&unitBean.size()!=0){
            // beanList is replaced by this list, and both string lists are appended in the same
            // order, which keeps the index mapping used at submit time.
            beanList = unitBean;
            for (GradDemandImmediatelyUnitBean bean : unitBean) {
                String priceMeasureUnit = bean.priceMeasureUnit;
                mDemandLargeList.add(priceMeasureUnit);
                mDemandSampleList.add(priceMeasureUnit);
            }
            // Labels show entry 0, matching the selected indices, which also start at 0.
            mTvDemandLargeUnit.setText(mDemandLargeList.get(0));
            mTvDemandSampleUnit.setText(mDemandSampleList.get(0));

        }



    }

    @Override
    public void uploadPictures(List<String> pictures) {
        // A null or empty result does nothing, so nothing is posted; otherwise these URLs replace
        // any from an earlier attempt and the form is submitted.
        if (pictures != null && pictures.size() != 0) {
            mRemoteUrl.clear();
            mRemoteUrl.addAll(pictures);
            onBtnCommentTime();
        }

    }


    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Counts the untrimmed text, so leading and trailing spaces are included even though
            // the submitted description is trimmed.
            int number = mItemMessage.getText().toString().length();
            GradDemandImmediatelyActivity.this.count.setText(number + "");
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommentTime:
                ViewEventManager.getInstance().clickEvent("BtnSubmit ","200103");
                //检查是否已选择商品主图
                if (imgPath.size() <= 0) {
                    toast("请上传商品主图");
                    break;
                }
                String demandSample = mDemandSample.getText().toString().trim();//个人样品价
                String demandSampleUnit = mTvDemandSampleUnit.getText().toString().trim();
                String demandLarge = mDemandLarge.getText().toString().trim();//个人大货价
                String demandLargeUnit = mTvDemandLargeUnit.getText().toString().trim();
                // The same price and unit checks run again in onBtnCommentTime, because the fields
                // are read again once the upload returns.
                if (TextUtils.isEmpty(demandSample)) {
                    toast("请输入价格");
                    break;
                }
                if (!TextUtils.isEmpty(demandSample) && TextUtils.isEmpty(demandSampleUnit)) {
                    toast("请选择价格单位");
                    break;
                }
                if (TextUtils.isEmpty(demandLarge)) {
                    toast("请输入价格");
                    break;
                }
                if (!TextUtils.isEmpty(demandLarge) && TextUtils.isEmpty(demandLargeUnit)) {
                    toast("请选择价格单位");
                    break;
                }


                // The loading dialog stays up across both the upload and the post; uploadPictures
                // leads to onBtnCommentTime, and onPostGradDemandImmediately dismisses it.
                dialog.show();
                mPresenter.uploadPictures(imgPath);
                hideKeyboard();

                break;


            case R.id.add_img:
                openSelectorImagePage();
                break;
            case R.id.tv_demand_sample_unit:
            selectDemandSampleUnit();
                break;
            case R.id.tv_demand_large_unit:
                selectDemandLargeUnit();

                break;
            default:
                break;
        }
    }

    private void openSelectorImagePage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 4);
        // 默认已选图片
        intent.putStringArrayListExtra("default_list",
                imgPath);
        // 设置模式
        intent.putExtra("select_count_mode", 1);
        // The picked paths come back to onActivityResult under REQUEST_CODE_SELECT_PIC.
        startActivityForResult(intent, REQUEST_CODE_SELECT_PIC);
    }
    /**
     * 填充数据并提交
     */
    private void onBtnCommentTime() {
        // Reads the fields again, so any edits made during the upload are what gets posted.
        String demandSample = mDemandSample.getText().toString().trim();//个人样品价
        String demandSampleUnit = mTvDemandSampleUnit.getText().toString().trim();
        String demandLarge = mDemandLarge.getText().toString().trim();//个人大货价
        String demandLargeUnit = mTvDemandLargeUnit.getText().toString().trim();
        String itemMessage = mItemMessage.getText().toString().trim();//货品描述
        String itemNumber = mTimeNumber.getText().toString().trim();//货品编号

        if (TextUtils.isEmpty(demandSample)) {
            toast("请输入价格");
        } else if (!TextUtils.isEmpty(demandSample) && TextUtils.isEmpty(demandSampleUnit)) {
            toast("请选择价格单位");
        } else if (TextUtils.isEmpty(demandLarge)) {
            toast("请输入价格");
        } else if (!TextUtils.isEmpty(demandLarge) && TextUtils.isEmpty(demandLargeUnit)) {
            toast("请选择价格单位");
        } else {
            bean.description = itemMessage;//货品描述
            bean.itemCode = itemNumber;//货品编号
            // The confirmed picker indices select the unit beans; each bean supplies both a
            // measure unit and a price unit for its price.
            GradDemandImmediatelyUnitBean demandLargeUnitBean = beanList.get(mSelectDemandLargeUnitItem);//个人大货价
            GradDemandImmediatelyUnitBean demandSampleUnitBean = beanList.get(mSelectDemandSampleItem);//个人样品价
            bean.largeCargoMeasureUnit = demandLargeUnitBean.measureUnit;
            bean.swatchPriceMeasureUnit = demandSampleUnitBean.measureUnit;
            bean.largeCargoPriceUnit = demandLargeUnitBean.priceUnit;
            bean.swatchPriceUnit = demandSampleUnitBean.priceUnit;
            // mainCategoryId carries the rootCategoryId the page was opened with.
            bean.mainCategoryId = rootCategoryId;
            // Both prices must parse as doubles. For example, "12.5" gives 12.5, while "1.2.3"
            // throws; the handler then closes the loading dialog, warns and returns before
            // anything is posted.
            try {
                bean.swatchPrice = Double.valueOf(demandSample);
                bean.largeCargoPrice = Double.valueOf(demandLarge);
            } catch (NumberFormatException e) {
                dialog.dismiss();
                toast("请输入价格");
                return;
            }
            // Posts only after remote URLs exist; the URL list itself is handed to the bean.
            if (mRemoteUrl.size() != 0) {
                bean.viewPicList = mRemoteUrl;
                dialog.show();
                mPresenter.onPostGradDemandImmediately(demandId, bean);
            }

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.item_stock:
                // The stock button marks the offer as spot goods and the reserve button clears the
                // flag; if neither is ever checked, spot keeps whatever the bean already holds.
                bean.spot = true;
                break;
            case R.id.item_reserve:
                bean.spot = false;
                break;
            default:
                break;
        }

    }

    /**
     * 个人大货单位
     */
    private void selectDemandLargeUnit() {
        // The builder and its two buttons are made on the first call; later calls reuse them.
        if (mDemandLargeDialog == null) {
            mDemandLargeDialog = new AlertDialog.Builder(
                    this);
            mDemandLargeDialog.setTitle("请选择价格单位");
            mDemandLargeDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The label and the index used for submission are both updated only on confirm.
                    mSelectDemandLargeUnitItem = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    // The position from getCheckedItemPosition indexes both this list and
                    // beanList, since both were filled in the same order.
                    mTvDemandLargeUnit.setText(mDemandLargeList.get(mSelectDemandLargeUnitItem));

                }
            });
            mDemandLargeDialog.setNegativeButton("取消", null);
        }

        // Items and the checked row are set on every show, so the dialog opens on the last
        // confirmed unit rather than on an unconfirmed pick. initArray returns null for an empty
        // list, hence the fallback to mEmptyArray.
        mDemandLargeDialog.setSingleChoiceItems(initArray(mDemandLargeList) != null ? initArray(mDemandLargeList) : mEmptyArray, mSelectDemandLargeUnitItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is taken from the list when confirmed.
            }
        });
        mDemandLargeDialog.show();
    }

    /**
     * 样品单位
     */
    private void selectDemandSampleUnit() {
        // Same flow as selectDemandLargeUnit, here for the sample price unit and
        // mSelectDemandSampleItem.
        if (mDemandSampleDialog == null) {
            mDemandSampleDialog = new AlertDialog.Builder(
                    this);
            mDemandSampleDialog.setTitle("请选择价格单位");
            mDemandSampleDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only a confirm updates the stored index and the label; cancelling keeps both
                    // unchanged.
                    mSelectDemandSampleItem = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    mTvDemandSampleUnit.setText(mDemandSampleList.get(mSelectDemandSampleItem));

                }
            });
            mDemandSampleDialog.setNegativeButton("取消", null);
        }

        mDemandSampleDialog.setSingleChoiceItems(initArray(mDemandSampleList) != null ? initArray(mDemandSampleList) : mEmptyArray, mSelectDemandSampleItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is taken from the list when confirmed.
            }
        });
        mDemandSampleDialog.show();
    }
    /**
     * Fallback item array for the pickers when no units have been loaded.
     */
    private String[] mEmptyArray = new String[]{};

    /**
     * Copies the list into a new array in the same order, and returns null, not an empty array,
     * for a null or empty list.
     */
    private String[] initArray(List<String> list) {
        String[] array = null;
        if (list != null && list.size() > 0) {
            int length = list.size();
            array = new String[length];
            for (int i = 0; i < length; ++i) {
                array[i] = list.get(i);
            }
        }
        return array;
    }

    @Override
    public void removeImageClickListener(int position) {
        // Ignores positions past the end of the list; after a removal the add button can reappear,
        // because onRefreshImg shows it again below 4 images.
        if (imgPath != null && imgPath.size() - 1 >= position) {
            imgPath.remove(position);
            onRefreshImg(imgPath);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick from the image picker is handled; cancelling keeps the current
        // images.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SELECT_PIC) {
            // Get the result list of select image paths
            ArrayList<String> path = data.getStringArrayListExtra
                    ("select_result");
            if (path != null && path.size() > 0) {
                int size = path.size();
                //超出4张的数量
                int contrast = size - 4;
                // Images past the fourth are dropped. For example, with 6 paths contrast is 2, and
                // the entries at indices 4 and 5 are removed, leaving the first 4.
                if (contrast > 0) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        if (i > 3)
                            list.add(path.get(i));
                    }
                    path.removeAll(list);
                }
                // The picker result replaces the whole selection, since the picker was opened with
                // the current paths preselected.
                imgPath.clear();
                imgPath.addAll(path);
                onRefreshImg(imgPath);

            }

        }
    }

    /**
     * 刷新图片
     *
     * @param localUrl 本地图片路径
     */
    private void onRefreshImg(List<String> localUrl) {
        if (localUrl != null) {
            // Hides the add button once 4 images are held, which is the picker's maximum, and
            // shows it again below that.
            if (localUrl.size() > 3) {
                mAddImg.setVisibility(View.GONE);
            } else {
                mAddImg.setVisibility(View.VISIBLE);
            }

            mImageAdapter.setData(localUrl);
            mImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks for confirmation before leaving. A touch outside does not close the dialog, and only
     * confirming logs the click and finishes without setting a result.
     */
    void backDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("是否确定放弃抢单？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewEventManager.getInstance().clickEvent("BtnConfirm", PAGE_CODE);
                finish();

                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }
}
