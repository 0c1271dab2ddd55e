/*
 * Receives the loaded demand categories from the presenter, which passes null when loading fails.
 */
package com.lz.lswseller.ui.demand;

import com.lz.lswseller.bean.demand.DemandMlCategoryBean;

import java.util.List;

public interface IPublishMlCategoryView {
    void getMlCategory(final List<DemandMlCategoryBean> categories);
}
