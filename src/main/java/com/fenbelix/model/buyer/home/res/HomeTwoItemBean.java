/*
 * Response for a second-level goods list. It holds a flag telling whether more pages exist, the
 * filter tab titles and condition entries, and the query and property filters that produced it.
 * The goods themselves are in items. Each condition records its own id, name and whether it is
 * selected.
 */
package com.fenbelix.model.buyer.home.res;

import com.fenbelix.model.buyer.list.ItemBean;

import java.util.List;

/**
 * Description:二级首页商品列表参数
 */
public class HomeTwoItemBean {

    /**
     * 根据筛选参数展示的结果
     */
    public boolean hasMore;//是否请求加载更多

    /**
     * moduleList : [{"title":"快捷筛选"}]
     * condList : [{"name":"品牌","id":15,"selected":false},{"name":"材质","id":34,"selected":false},{"name":"尺码","id":6,"selected":false},{"name":"相关属性","id":3,"selected":false}]
     */
    public List<SpecTab> moduleList;//筛选框标题栏分类
    public List<CondList> condList;//筛选框里边的分类

    /**
     * 请求此类参数
     */
    public String query;
    public List<Property> properties;

    public List<ItemBean> items;//商品属性列表


    public static class SpecTab {

        public String title;
    }

    public static class Property {
        /**
         * keyId : 88
         * valueIds : [2559,2559,2559]
         */

        public int keyId;
        /**
         * Uses ints for key and value ids, while HomeTwoLevelPageItemData.Property uses longs for
         * the same pairs.
         */
        public int[] valueIds;

    }

    public static class CondList {
        /**
         * name : 品牌
         * id : 15
         * selected : false
         */

        public String name;
        public int id;
        public boolean isSelected;//是否被选中
    }

}
