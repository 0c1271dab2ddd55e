/*
 * Holds the fields sent when a shop is opened, and the nested main-category choice.
 * MyStoreFragment receives a CompanyBusiness over the bus, shows its names and serializes it with
 * Gson into a JSON string.
 */
package com.ls.lswseller.model.open_shop;

import java.util.List;

public class OpenShopReqBean {

    /**
     * userType : 3
     * shopName : 店铺名称
     * companyBusiness : [{"vidName":"女装","mainCategoryId":1},{"vidName":"整衣","mainCategoryId":2},{"vidName":"家居服","mainCategoryId":3}]"
     * shopRemark : 店铺简介
     * businessAddress : 地址
     * companyNature : 2
     * businessProvinceId : 1
     * businessCityId : 2
     * businessAreaId : 3
     * shopLogo : 店铺logo
     */

    public long userType;
    public String shopName;
    /**
     * Category choices travel as a JSON string, not as a CompanyBusiness object, so the text built
     * with Gson from CompanyBusiness goes here.
     */
    public String companyBusiness;
    public String shopRemark;
    public String contactMobile;
    public String businessAddress;
    public long companyNature;
    public long businessProvinceId;
    public long businessCityId;
    public long businessAreaId;
    public String shopLogo;


    /**
     *  cellRootCategoryId -> rootCategoryId
     *  cellRootCategoryName ->mainCategoryName
     *  cellCategoryId -> mainCategoryId
     *  cellCategoryName -> subMainCategoryName(父_名称)
     *  cellRealCategoryId -> SubMainCategoryId // 具体的名称(子_id)
     */
    public static class CompanyBusiness{
        /**
         * Each entry's vidName becomes one part of the label MyStoreFragment shows for the main
         * categories, joined with 、 in list order.
         */
        public List<SonsBean> sons;
        public int rootCategoryId;

        public static class SonsBean{
            public long mainCategoryId;
            public String mainCategoryName;
            public long subMainCategoryId;
            public String subMainCategoryName;
            public String vidName;
            public String pidName;
        }
    }

}
