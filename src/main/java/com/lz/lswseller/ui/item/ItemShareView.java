/*
 * Callback through which the share presenter hands share data to its view.
 */
package com.lz.lswseller.ui.item;

import com.lz.lswseller.bean.ShareBean;

public interface ItemShareView {
    void getShareInfo(ShareBean shareBean);
}
