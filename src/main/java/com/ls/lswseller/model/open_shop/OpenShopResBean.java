package com.ls.lswseller.model.open_shop;

import java.util.List;

public class OpenShopResBean {


    /**
     * companyNatures : [{"id":2,"name":"厂家"},{"id":3,"name":"其他"}]
     * provinceList : [{"id":2,"name":"广东"},{"id":3,"name":"徐"}]
     * userTypeEnums : [{"id":1,"name":"平台开店","isChecked": true},{"id":2,"name":"分销开店","isChecked": true}]
     */

    public String contactMobile;
    /**
     * All three lists share ItemBean with long ids, unlike MyStoreBean, whose option beans use int
     * ids.
     */
    public List<ItemBean> companyNatures;
    public List<ItemBean> provinceList;
    public List<ItemBean> userTypeEnums;

    public static class ItemBean {
        /**
         * id : 1
         * name : 平台开店
         * isChecked : true
         * isChecked : true 只做ui刷新使用
         */

        public long id;
        public String name;
        public boolean isChecked;
    }
}
