/*
 * Shows one SKU of an item for editing and returns the edited SKU to the caller. onGetBundle reads
 * the SKU, the item type, the minimum order quantity and the flags that say which price sections
 * exist, then fills the header and calls initSkuInfoList. initSkuInfoList hides the sections that
 * are absent and fills the rest. It attaches this activity as a TextWatcher only after the fields
 * are filled, so isEdit turns true only on user typing. On OK, commitEdit validates the visible
 * fields into mItem and finishes with a result. On cancel, a confirmation is shown only if
 * something was typed.
 */
package com.lz.lswseller.ui.item;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.editItem.EditItemBean;
import com.lz.lswseller.ui.common.BaseActivity;
import com.lz.lswseller.utils.ToastUtil;

import java.util.List;

public class EditItemSkuActivity extends BaseActivity implements TextWatcher,View.OnClickListener{
    public static final String OBJ = "obj";

    public static final String LARGE_PRICE_UNIT = "largePriceUnit";
    public static final String LARGE_MEASURE_UNIT = "largeMeasureUnit";

    public static final String SWATCH_PRICE_UNIT = "swatchPriceUnit";
    public static final String SWATCH_MEASURE_UNIT = "swatchMeasureUnit";

    public static final String MIN_MOQ = "minMoq";
    public static final String ITEM_TYPE_ID = "type";

    public static final String HAS_LARGE = "hasLarge";
    public static final String HAS_SWATCH = "hasSwatch";
    /**
     * Set by onTextChanged; decides whether cancelling needs a confirmation dialog.
     */
    private boolean isEdit;

    /**
     * Each EditText stays null when its section is hidden, and commitEdit uses that null to skip
     * the section.
     */
    private EditText mEtSwatchPrice;
    private EditText mEtLargePrice;
    private EditText mEtLargeInventory;
    private EditText mEtLargeMoq;
    private EditItemBean.Sku mItem;
    /**
     * Title of the sample-price row, chosen by itemType; it is reused in the commitEdit toasts and
     * stays empty for other types.
     */
    private String swatchTitle;
    private long itemType;
    /**
     * Lower bound for the MOQ field; Bundle.getInt gives 0 when the key is missing.
     */
    private int minMoq;
    private TextView mTvDes;
    private ImageView mIvItemType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.item_edit_sku_activity);
    }

    @Override
    protected void initView() {
        mIvItemType = (ImageView) findView(R.id.ivItemType);
        mTvDes = (TextView) findView(R.id.tvDes);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        // Relies on initView having already set mIvItemType and mTvDes.
        if (bundle == null)
            return;

        minMoq = bundle.getInt(MIN_MOQ);
        mItem = (EditItemBean.Sku) bundle.getSerializable(OBJ);
        if (mItem == null)
            return;

        itemType = bundle.getLong(ITEM_TYPE_ID);
        // Only types 1 and 2 get an icon; any other value, including the default 0, leaves the
        // image unchanged.
        if (itemType == 1) {
            mIvItemType.setImageResource(R.mipmap.ic_mianliao_50x50);
        }else if (itemType == 2) {
            mIvItemType.setImageResource(R.mipmap.ic_fuliao_50x50);
        }

        // Joins the SKU values with '、' and puts no separator after the last one, so ["A","B","C"]
        // gives "A、B、C". An empty list gives empty text.
        List<String> valueList = mItem.valueList;
        StringBuilder des = new StringBuilder();
        int size = valueList.size();
        for (int i = 0; i < size;i ++) {
            String s = valueList.get(i);
            if (i == size-1) {
                des.append(s);
            }else {
                des.append(s).append('、');
            }
        }
        mTvDes.setText(des.toString());
        initSkuInfoList(bundle);
    }

    /**
     * 初始化价格信息
     * @param bundle
     */
    private void initSkuInfoList(Bundle bundle) {
        boolean hasSwatch = bundle.getBoolean(HAS_SWATCH);
        if (!hasSwatch)
            findViewById(R.id.flSwatchPrice).setVisibility(View.GONE);
        else {
            TextView tvSwatchPrice = findView(R.id.tvSwatchPrice);
            swatchTitle = "";
            if (itemType == 1)
                swatchTitle = "样布价格";
            else if (itemType == 2)
                swatchTitle = "样品价格";
            // The HTML appends a small red superscript asterisk to mark the field as required.
            tvSwatchPrice.setText(Html.fromHtml(swatchTitle + "<font color='#e74c3c'><small><sup>*</sup></small></font>"));
            mEtSwatchPrice = findView(R.id.etSwatchPrice);
            // The text is set before the listener is added, so the initial value does not mark the
            // screen as edited.
            mEtSwatchPrice.setText(String.valueOf(mItem.swatchPrice));
            TextView tvSwatchPriceUnit = findView(R.id.tvSwatchPriceUnit);
            // The unit text has the form "priceUnit/measureUnit"; the inventory and MOQ rows reuse
            // the large measure unit alone.
            String swatchUnit = bundle.getString(SWATCH_PRICE_UNIT)
                    +"/"+bundle.getString(SWATCH_MEASURE_UNIT);
            tvSwatchPriceUnit.setText(swatchUnit);
            mEtSwatchPrice.addTextChangedListener(this);
        }

        boolean hasLarge = bundle.getBoolean(HAS_LARGE);
        if (!hasLarge) {
            findViewById(R.id.flLargePrice).setVisibility(View.GONE);
            findViewById(R.id.flLargeInventory).setVisibility(View.GONE);
            findViewById(R.id.flLargeMoq).setVisibility(View.GONE);
        }else {
            TextView tvLargePrice = findView(R.id.tvLargePrice);
            // This local swatchTitle shadows the field and holds only the large-goods title, so
            // the field keeps the sample title.
            String swatchTitle = "大货价格";
            tvLargePrice.setText(Html.fromHtml(swatchTitle + "<font color='#e74c3c'><small><sup>*</sup></small></font>"));
            mEtLargePrice = findView(R.id.etLargePrice);
            mEtLargePrice.setText(String.valueOf(mItem.largeCargoPrice));
            TextView tvLargePriceUnit = findView(R.id.tvLargePriceUnit);
            String measureUnit = bundle.getString(LARGE_MEASURE_UNIT);
            String largeUnit = bundle.getString(LARGE_PRICE_UNIT)+"/"+measureUnit;
            tvLargePriceUnit.setText(largeUnit);

            mEtLargeInventory = findView(R.id.etLargeInventory);
            mEtLargeInventory.setText(String.valueOf(mItem.inventory));
            TextView mTvInventoryUnit = findView(R.id.tvInventoryUnit);
            mTvInventoryUnit.setText(measureUnit);

            mEtLargeMoq = findView(R.id.etLargeMoq);
            mEtLargeMoq.setText(String.valueOf(mItem.moq));
            TextView tvMoqUnit = findView(R.id.tvMoqUnit);
            tvMoqUnit.setText(measureUnit);

            // Listeners are attached last for the same reason as the sample field: filling the
            // fields must not set isEdit.
            mEtLargePrice.addTextChangedListener(this);
            mEtLargeInventory.addTextChangedListener(this);
            mEtLargeMoq.addTextChangedListener(this);
        }

        TextView tvItemCode = findView(R.id.tvItemCode);
        tvItemCode.setText(mItem.skuCode);

    }

    @Override
    protected void setListener() {
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvOk).setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any character change in any watched field counts as an edit; typing a value back to its
        // original text still leaves isEdit true.
        isEdit = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvCancel:
                if (isEdit) {
                    showCancelDialog();
                }else {
                    finish();
                }
                break;

            case R.id.tvOk:
                commitEdit();
                break;
        }
    }

    /**
     * 提交编辑
     */
    private void commitEdit() {
        // Each price is written into mItem before the later checks run. If a later check returns
        // early, mItem still holds the earlier parsed prices.
        if (mEtSwatchPrice != null) {
            String swatchPrice = mEtSwatchPrice.getText().toString();
            if (TextUtils.isEmpty(swatchPrice)) {
                ToastUtil.showCenter(this, "请输入"+swatchTitle);
                return;
            }

            try {
                // Text that fails to parse becomes 0.00 and is then rejected by the zero check.
                // For example, "abc" shows the "cannot be 0" toast.
                mItem.swatchPrice = Double.valueOf(swatchPrice);
            } catch (Exception e) {
                mItem.swatchPrice = 0.00;
            }

            if (mItem.swatchPrice == 0.00) {
                ToastUtil.showCenter(this, swatchTitle+"不能为0");
                return;
            }
        }

        if (mEtLargePrice != null) {
            String largePrice = mEtLargePrice.getText().toString();
            if (TextUtils.isEmpty(largePrice)) {
                ToastUtil.showCenter(this, "请输入大货价格");
                return;
            }
            try {
                mItem.largeCargoPrice = Double.valueOf(largePrice);
            } catch (Exception e) {
                mItem.largeCargoPrice = 0.00;
            }
            if (mItem.largeCargoPrice == 0.00) {
                ToastUtil.showCenter(this, "大货价格不能为0");
                return;
            }
        }

        if (mEtLargeInventory != null) {
            String inventory = mEtLargeInventory.getText().toString();
            // Empty inventory keeps the existing value; unparseable text stores 0 and raises no
            // error.
            if (!TextUtils.isEmpty(inventory)) {
                try {
                    mItem.inventory = Integer.valueOf(inventory);
                } catch (Exception e) {
                    mItem.inventory = 0;
                }
            }

        }

        if (mEtLargeMoq != null) {
            String moqS = mEtLargeMoq.getText().toString();
            // Empty or unparseable MOQ text counts as 0. With minMoq 100, an input of 50 or ""
            // shows the toast and leaves mItem.moq unchanged.
            int moq = 0;
            if (!TextUtils.isEmpty(moqS)) {
                try {
                    moq = Integer.valueOf(moqS);
                } catch (Exception e) {
                }
            }
            if (moq < minMoq) {
                ToastUtil.showCenter(this, "起订量不能小于"+minMoq);
                return;
            }
            mItem.moq = moq;
        }
        // -1 is Activity.RESULT_OK. The caller gets the mutated SKU under OBJ, with isEdit
        // flagged.
        mItem.isEdit = true;
        Intent data = new Intent();
        data.putExtra(OBJ, mItem);
        setResult(-1, data);
        finish();
    }

    /**
     * 取消编辑dialog
     */
    private void showCancelDialog() {
        // Only the positive button finishes the activity; the negative button just closes the
        // dialog.
        confirmationDialog("是否放弃本次编辑", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    private void confirmationDialog(String msg, DialogInterface.OnClickListener onOkBtnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", onOkBtnListener);
        builder.setMessage(msg);
        builder.show();
    }
}
