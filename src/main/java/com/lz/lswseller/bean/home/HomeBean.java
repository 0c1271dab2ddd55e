/*
 * Final holder of banners and button groups; both lists start null.
 */
package com.lz.lswseller.bean.home;

import java.util.List;

final public class HomeBean {
    public List<BannerBean> banners; //banner(首页轮播图)
    public List<HomeButtonGroupBean> buttonGroups; //按钮组
}
