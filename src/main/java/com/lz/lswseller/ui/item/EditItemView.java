/*
 * Callbacks the item-editing screen exposes to whatever loads item info, uploads pictures and
 * saves edits.
 */
package com.lz.lswseller.ui.item;

import android.content.Context;

import com.lz.lswseller.bean.editItem.EditItemBean;

import java.util.List;

public interface EditItemView {

    Context getContext();

    void onGetBasicItemInfo(EditItemBean bean);

    void onUploadPicSuccess(List<String> picUrl);

    void onEditSuccess();
}
