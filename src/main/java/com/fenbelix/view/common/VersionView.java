/*
 * Extends HintView with one callback that delivers a VersionBean.
 */
package com.fenbelix.view.common;

import com.fenbelix.model.common.VersionBean;
import com.fenbelix.view.HintView;

/**
 * 版本信息UI
 */
public interface VersionView extends HintView {
    void onVersion(VersionBean data);
}
