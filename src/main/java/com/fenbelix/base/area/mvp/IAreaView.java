/*
 * View contract receiving one level of areas, or null when the request's code is not 200.
 */
package com.fenbelix.base.area.mvp;

import com.fenbelix.view.HintView;

import java.util.List;

public interface IAreaView extends HintView {
    void onGetAreaData(List<AreaBean> areaBeanList);
}
