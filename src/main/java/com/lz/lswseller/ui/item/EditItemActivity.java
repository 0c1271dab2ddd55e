/*
 * Loads one item's details through the presenter and lets the seller change its pictures and
 * per-SKU values, filter the SKU list by property, and submit the changes. Data comes in through
 * onGetBasicItemInfo, which fills the picture strip, the property filter buttons and the SKU list.
 * Edits go out to the image selector and the SKU editor screen and come back through
 * onActivityResult. The isEditing flag is set by any picture or SKU change, and it decides whether
 * submitting is allowed and whether leaving asks first. Submitting uploads local pictures first,
 * and the save request is built only once their URLs arrive, or at once when there are none.
 */
package com.lz.lswseller.ui.item;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lz.lswseller.R;
import com.lz.lswseller.bean.editItem.EditItemBean;
import com.lz.lswseller.bean.editItem.EditItemReqBean;
import com.lz.lswseller.ui.common.BaseActivity;
import com.lz.lswseller.utils.ToastUtil;
import com.lz.lswseller.widget.AbsRecyclerAdapter;
import com.lz.lswseller.widget.Recycler;
import com.evtaza.android_widget.recyclerview.SuperRecyclerView;
import com.evtaza.android_widget.recyclerview.SuperRecyclerViewAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public final class EditItemActivity extends BaseActivity implements View.OnClickListener, EditItemView, AbsRecyclerAdapter.OnItemClickListener, ItemPicAdapter.OnDeleteBtnClickListener, AdapterView.OnItemClickListener {
    public static final String ITEM_ID = "id";

    private Recycler mRecyclerItemPic;
    /**
     * Image URLs sent as imageList; after loading this is the same list object as originImageList,
     * so deletions made there show up here too.
     */
    private List<String> mItemPics;
    private ItemPicAdapter mItemPicAdapter;
    private EditItemPresenter mEditItemPresenter;
    private long mItemId;
    private EditItemBean mEditItemBean;
    private SuperRecyclerView mRecyclerTabBtn;
    private ItemPropertyFilterAdapter mItemPropertyFilterAdapter;
    private List<EditItemBean.Property> mPropertyList;
    private ListView mListSku;
    private SkuListAdapter mSkuAdapter;
    /**
     * Set by picture selection, picture deletion and SKU edit results; nothing in this class sets
     * it back to false.
     */
    private boolean isEditing = false;
    private static final int REQUEST_CODE_SELECT_PIC = 1;
    private static final int REQ_CODE_EDIT_ITEM_SKU = 2;
    public static final int MAX_PIC_COUNT = 8;
    /**
     * Display model for the picture strip: isNetPic marks pictures loaded from viewImageList,
     * while the rest are local paths from the selector that must be uploaded before saving.
     */
    private List<ItemPic> itemPics = new ArrayList<>();
    /**
     * SKU last tapped in the list, kept so the SKU editor's result can be written back onto the
     * same object.
     */
    private EditItemBean.Sku mOnClickSkuItem;

    @Override
    protected void setContentView() {
        setContentView(R.layout.item_edit_activity);
    }

    @Override
    protected void initView() {
        mRecyclerItemPic = (Recycler) findView(R.id.recyclerItemPic);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        mRecyclerItemPic.setLayoutManager(linearLayoutManager);
        mItemPicAdapter = new ItemPicAdapter(this, itemPics, R.layout.item_edit_pic_item);
        mRecyclerItemPic.setAdapter(mItemPicAdapter);

        mRecyclerTabBtn = (SuperRecyclerView) findView(R.id.recyclerTabBtn);

        mListSku = (ListView) findView(R.id.listSku);
        mSkuAdapter = new SkuListAdapter(this, new ArrayList<EditItemBean.Sku>(), R.layout.item_edit_sku_list_item);
        mListSku.setAdapter(mSkuAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvOk).setOnClickListener(this);
        mRecyclerItemPic.addOnItemClickListener(this);
        mItemPicAdapter.setOnDeleteBtnClickListener(this);
        mListSku.setOnItemClickListener(this);
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        if (bundle != null) {
            // The id stays -1 when the key is absent, and that value is passed to the presenter
            // unchanged.
            mItemId = bundle.getLong(ITEM_ID, -1);
        }
    }

    @Override
    protected void initPresenter() {
        mEditItemPresenter = new EditItemPresenter(this);
        // Loading starts at once; mEditItemBean is only assigned when the response reaches
        // onGetBasicItemInfo.
        mEditItemPresenter.getBasicItemInfo(mItemId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancel:
                showCancelDialog();
                break;
            case R.id.tvOk:
                commitEdit();
                break;
        }
    }

    private void commitEdit() {
        // Submitting without any recorded change only shows a toast, so nothing is sent to the
        // server.
        if (isEditing) {
            confirmationDialog("是否确认提交", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    uploadItemPic();
                }
            });
        } else {
            ToastUtil.showCenter(this, "当前商品无改变,无法提交修改编辑操作");
        }
    }

    private void uploadItemPic() {
        List<String> picPaths = new ArrayList<>();
        for (ItemPic itemPic : itemPics) {
            if (!itemPic.isNetPic) {
                picPaths.add(itemPic.picPath);
            }
        }

        // The minimum counts all pictures, network and local: 2 network plus 1 local passes and
        // uploads one path, while 3 network and 0 local skip the upload and save straight away.
        if (itemPics.size() < 3) {
            ToastUtil.showCenter(this, "商品图片至少上传3张");
        } else {
            int size = picPaths.size();
            if (size <= 0) {
                startCommitEdit();
            } else {
                // The save continues in onUploadPicSuccess once the presenter reports the uploaded
                // URLs.
                mEditItemPresenter.uploadPics(picPaths);
            }
        }
    }

    /**
     * Only SKUs whose isEdit flag is set are sent, each with its five editable fields; imageList
     * takes whatever list mItemPics points to at call time, which is why onUploadPicSuccess swaps
     * it around this call.
     */
    private void startCommitEdit() {
        EditItemReqBean bean = new EditItemReqBean();
        bean.id = mItemId;
        bean.imageList = mItemPics;
        ArrayList<EditItemReqBean.Sku> reqSkuList = new ArrayList<>();
        List<EditItemBean.Sku> skuList = mEditItemBean.skuList;
        int size = skuList.size();
        EditItemBean.Sku sku;
        for (int i = 0; i < size; i++) {
            sku = skuList.get(i);
            if (sku.isEdit) {
                EditItemReqBean.Sku reqSku = new EditItemReqBean.Sku();
                reqSku.skuId = sku.skuId;
                reqSku.inventory = sku.inventory;
                reqSku.moq = sku.moq;
                reqSku.largeCargoPrice = sku.largeCargoPrice;
                reqSku.swatchPrice = sku.swatchPrice;
                reqSkuList.add(reqSku);
            }
        }
        bean.skuList = reqSkuList;
        mEditItemPresenter.saveItemInfo(bean);
    }

    @Override
    public void onUploadPicSuccess(List<String> pics) {
        // Uploaded URLs are appended to a copy of the existing originals, and that combined list
        // is what gets submitted.
        List<String> originImageList = new ArrayList<>(mEditItemBean.originImageList);
        originImageList.addAll(pics);
        mItemPics = originImageList;
        startCommitEdit();
        // Pointing back at the originals keeps uploaded URLs from being appended twice if the save
        // is retried.
        mItemPics = mEditItemBean.originImageList;
    }

    @Override
    public void onEditSuccess() {
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGetBasicItemInfo(EditItemBean editItemBean) {
        mEditItemBean = editItemBean;
        List<String> viewImageList = mEditItemBean.viewImageList;
        mItemPics = mEditItemBean.originImageList;
        ItemPic itemPic;
        // Each loaded URL becomes a network picture, so it counts against MAX_PIC_COUNT and is
        // never uploaded again.
        for (String url : viewImageList) {
            itemPic = new ItemPic();
            itemPic.picPath = url;
            itemPic.isNetPic = true;
            itemPics.add(itemPic);
        }
        mItemPicAdapter.setData(itemPics);
        mItemPicAdapter.notifyDataSetChanged();

        mPropertyList = mEditItemBean.propertyList;
        initPropertyData();
        // One grid column per property button; GridLayoutManager rejects a span count below one,
        // hence the floor of 1 for an item with no properties.
        mRecyclerTabBtn.setLayoutManager(new GridLayoutManager(this, Math.max(1, mPropertyList.size())));
        mItemPropertyFilterAdapter = new ItemPropertyFilterAdapter(mPropertyList, R.layout.item_edit_property_filter_btn);
        mItemPropertyFilterAdapter.addOnItemClickListener(new SuperRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SuperRecyclerViewAdapter adapter, View v, int position) {
                openSelectorPropertyDialog(position);
            }
        });
        mRecyclerTabBtn.setAdapter(mItemPropertyFilterAdapter);
        setSkuList(mEditItemBean.skuList);
    }

    private void setSkuList(List<EditItemBean.Sku> skuList) {
        mSkuAdapter.setData(skuList);
        mSkuAdapter.notifyDataSetChanged();
    }

    /**
     * For each property, builds a choice array with an extra leading catch-all entry and records
     * selected index 0. Choice i maps to values.get(i - 1), so a property with two values gets
     * three choices.
     */
    private void initPropertyData() {
        EditItemBean.Property property;
        int size = mPropertyList.size();
        for (int i = 0; i < size; i++) {
            property = mPropertyList.get(i);
            List<EditItemBean.Value> values = property.values;
            int arraySize = values.size();
            String[] items = new String[arraySize + 1];
            items[0] = "全部";
            for (int j = 0; j < arraySize; j++) {
                items[j + 1] = values.get(j).name;
            }
            propertyItems.add(items);
            propertySelectItemIndex.add(0);
        }
    }

    /**
     * Both lists run parallel to mPropertyList and are indexed by the filter button's position.
     */
    List<String[]> propertyItems = new ArrayList<>();
    List<Integer> propertySelectItemIndex = new ArrayList<>();

    private void openSelectorPropertyDialog(final int position) {
        String[] items = propertyItems.get(position);
        int defaultItemIndex = propertySelectItemIndex.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(items, defaultItemIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The index is stored as soon as a row is tapped, so it persists even if the
                // dialog is dismissed without confirming.
                propertySelectItemIndex.set(position, which);
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The filter is rebuilt from every property's current selection, not just the one
                // whose dialog was opened.
                List<EditItemBean.Sku> skuList = mEditItemBean.skuList;
                final int size = mPropertyList.size();
                final Map<String, Integer> macthSkuData = new HashMap<>();
                EditItemBean.Property property;
                for (int i = 0; i < size; i++) {
                    property = mPropertyList.get(i);
                    int id = property.id;
                    Integer integer = propertySelectItemIndex.get(i);
                    // Index 0 is the catch-all and adds no constraint. Example: choosing index 2
                    // for property id 5 adds key "5" with the id of values.get(1).
                    if (integer != 0) {
                        EditItemBean.Value value = property.values.get(integer - 1);
                        macthSkuData.put(id + "", value.id);
                    }
                }
                // With no constraints the full SKU list is shown again.
                if (macthSkuData.size() == 0) {
                    setSkuList(skuList);
                } else {
                    EditItemBean.Sku sku;
                    int skuSize = skuList.size();
                    mTempFilterSkuList.clear();
                    for (int i = 0; i < skuSize; i++) {
                        sku = skuList.get(i);
                        Map<String, Integer> properties = sku.properties;

                        // A SKU passes only if every constrained key is present with an equal
                        // value id; the first missing key or mismatch stops the loop with false.
                        // Example: constraints {"5":30, "7":12} reject a SKU with {"5":30,
                        // "7":13}.
                        boolean isAdd = false;
                        for (Map.Entry<String, Integer> entry : macthSkuData.entrySet()) {
                            String key = entry.getKey();
                            Integer value = entry.getValue();
                            boolean isHasKey = properties.containsKey(key);
                            if (isHasKey == false) {
                                isAdd = false;
                                break;
                            } else {
                                Integer keyValue = properties.get(key);
                                if (!keyValue.equals(value)) {
                                    isAdd = false;
                                    break;
                                } else {
                                    isAdd = true;
                                }
                            }
                        }

                        // Besides building the shown list, each SKU's isShow flag records whether
                        // it passed.
                        if (isAdd) {
                            sku.isShow = true;
                            mTempFilterSkuList.add(sku);
                        } else {
                            sku.isShow = false;
                        }
                    }
                    setSkuList(mTempFilterSkuList);
                }
            }
        });
        builder.show();
    }

    /**
     * Reused buffer: it is cleared before each filter and handed to the adapter directly.
     */
    private List<EditItemBean.Sku> mTempFilterSkuList = new ArrayList<>();

    @Override
    public void onItemClick(AbsRecyclerAdapter adapter, View v, int position) {
        int itemCount = adapter.getItemCount();
        // Only the last adapter position opens the selector, and only while the picture data is
        // not already at MAX_PIC_COUNT.
        if (itemCount - 1 == position && adapter.getData().size() != MAX_PIC_COUNT) {
            openSelectorImagePage();
        }
    }

    private void openSelectorImagePage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        ArrayList<String> defaultSelectedPic = new ArrayList<>();
        // Local pictures are passed back as the default selection, so the selector returns the
        // full local set and not just additions.
        int netPicCount = 0;
        for (ItemPic itemPic : itemPics) {
            if (itemPic.isNetPic == false) {
                defaultSelectedPic.add(itemPic.picPath);
            } else {
                netPicCount++;
            }
        }
        // Network pictures use up slots: with 5 of them, at most 3 local pictures can be selected;
        // with 8 the selector is not opened.
        int maxSelectCount = MAX_PIC_COUNT - netPicCount;
        if (maxSelectCount > 0) {
            intent.putExtra("max_select_count", maxSelectCount);
            intent.putStringArrayListExtra("default_list", defaultSelectedPic);
            intent.putExtra("select_count_mode", 1);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PIC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so cancelling either screen leaves isEditing
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_SELECT_PIC:
                        if (data != null) {
                            isEditing = true;
                            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
                            addNewPic(stringArrayListExtra);
                        }
                        break;
                    case REQ_CODE_EDIT_ITEM_SKU:
                        if (data != null) {
                            isEditing = true;
                            Serializable obj = data.getSerializableExtra("obj");
                            if (obj != null) {
                                EditItemBean.Sku skuItem = (EditItemBean.Sku) obj;
                                // The returned extra is a separate object, so its values are
                                // copied field by field onto the SKU held by the list, and the
                                // edit is then picked up by startCommitEdit.
                                mOnClickSkuItem.isEdit = skuItem.isEdit;
                                mOnClickSkuItem.inventory = skuItem.inventory;
                                mOnClickSkuItem.largeCargoPrice = skuItem.largeCargoPrice;
                                mOnClickSkuItem.moq = skuItem.moq;
                                mOnClickSkuItem.swatchPrice = skuItem.swatchPrice;
                                mSkuAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Reconciles with the selector's full result: with local pictures [a, b] and result [b, c], a
     * is dropped, b stays and is removed from newPics, and c is appended as a new local picture.
     * The i-- after a removal makes sure the element that slides into that index is checked too.
     */
    void addNewPic(ArrayList<String> newPics) {
        for (int i = 0; i < itemPics.size(); i++) {
            ItemPic itemPic = itemPics.get(i);
            if (!newPics.contains(itemPic.picPath)) {
                // Network pictures are kept; deselected local pictures are dropped
                if (itemPic.isNetPic) {
                    continue;
                } else {
                    itemPics.remove(i--);
                }
            } else {
                newPics.remove(itemPic.picPath);
            }
        }

        for (String path : newPics) {
            ItemPic itemPic = new ItemPic();
            itemPic.picPath = path;
            itemPics.add(itemPic);
        }
        mItemPicAdapter.setData(itemPics);
        mItemPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteBtnClick(View v, int position) {
        isEditing = true;
        try {
            // The same position is removed from originImageList; when it is out of range there,
            // this is only logged, and the display list removal below still happens.
            mEditItemBean.originImageList.remove(position);
        } catch (IndexOutOfBoundsException e) {
            Log.d("Log", "我里面没这么多图片给你删了");
        }
        mItemPicAdapter.getData().remove(position);
        mItemPicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped SKU comes from the adapter's current list, which may be the filtered one.
        mOnClickSkuItem = mSkuAdapter.getItem(position);
        long rootCategoryId = mEditItemBean.rootCategoryId;
        Bundle bundle = new Bundle();
        bundle.putLong("type", rootCategoryId);
        bundle.putSerializable("obj", mOnClickSkuItem);
        bundle.putBoolean("hasSwatch", mEditItemBean.hasSwatch);
        bundle.putString("swatchMeasureUnit", mEditItemBean.swatchMeasurementUnit);
        bundle.putString("swatchPriceUnit", mEditItemBean.swatchPriceUnit);
        bundle.putBoolean("hasLarge", mEditItemBean.hasLargeCargo);
        bundle.putString("largeMeasureUnit", mEditItemBean.largeCargoMeasurementUnit);
        bundle.putString("largePriceUnit", mEditItemBean.largeCargoPriceUnit);
        bundle.putInt("minMoq", mEditItemBean.minMoq);
        // Along with the SKU, the bundle carries the item's unit labels, swatch and large-cargo
        // flags and minimum order quantity; the result returns under REQ_CODE_EDIT_ITEM_SKU.
        startActivityForResult(EditItemSkuActivity.class, bundle, REQ_CODE_EDIT_ITEM_SKU);
    }

    private void confirmationDialog(String msg, DialogInterface.OnClickListener onOkBtnListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确认", onOkBtnListener);
        builder.setMessage(msg);
        builder.show();
    }

    private void showCancelDialog() {
        // Closing without changes finishes immediately; otherwise the user must confirm
        // discarding.
        if (isEditing) {
            confirmationDialog("是否放弃本次编辑", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            finish();
        }
    }
}
