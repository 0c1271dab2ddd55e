/*
 * A list of HomeButtonsBean plus an integer group type code.
 */
package com.lz.lswseller.bean.home;

import java.util.List;

public class HomeButtonGroupBean {
    public List<HomeButtonsBean> buttons;
    public int type; //组的按钮类型
}
