package com.ls.lswseller.model;

import java.util.List;

/**
 * @desc 店铺信息实体类
 */
public class MyStoreBean {

    /**
     * provinceList : [{"id":35,"name":"福建"}]
     * companyNatures : [{"id":23,"name":"体验店"}]
     * userTypeEnums : [{"id":1,"name":"品牌"},{"id":2,"name":"工厂"},{"id":3,"name":"批发商"},{"id":4,"name":"代拍"},{"id":5,"name":"淘货源"},{"id":6,"name":"档口"}]
     */

    public MyShopV1ResponseBean myShopV1Response;
    /**
     * Not shown by the edit screen, which fills the contact field from
     * myShopV1Response.contactMobile instead.
     */
    public String contactMobile;
    /**
     * These lists come with the current shop data. The edit screen shows their names in this order
     * and looks up the id by the index picked, so their order is the order offered.
     */
    public List<ProvinceListBean> provinceList;
    public List<CompanyNaturesBean> companyNatures;
    public List<UserTypeEnumsBean> userTypeEnums;

    /**
     * The shop's current values. Names and ids come in pairs (companyNatureName/companyNature,
     * userTypeName/userType). The edit screen compares the shown name with the stored one to
     * decide whether to resend the stored id.
     */
    public static class MyShopV1ResponseBean {
        /**
         * address : 福建 福州 闽侯县
         * shopRemark : asdadjhasdjhsadsa
         * shopLogo :
         * companyNatureName : 体验店
         * userTypeName : 工厂
         * businessAddress : 水电费撒旦
         * businessProvinceId : 35
         * companyNature : 23
         * userType : 2
         * shopName : 账号
         * businessAreaId : 11160
         * businessCityId : 3501
         * shopLevel : 0
         * companyBusiness : [{"rootCategoryId":1,"sons":[{"mainCategoryId":22,"mainCategoryName":"包","pidName":"category","subMainCategoryId":1,"subMainCategoryName":"女士手提包","vidName":"小包"}]}]
         * companyBusinessText : 女士手提包&小包
         * businessCity : 福州
         * businessProvince : 福建
         * businessArea : 闽侯县
         */

        public String address;
        public String shopRemark;
        public String shopLogo;
        public String companyNatureName;
        public String contactMobile;
        public String userTypeName;
        public String businessAddress;
        public int businessProvinceId;
        public int companyNature;
        public int userType;
        public String shopName;
        public int businessAreaId;
        public int businessCityId;
        public int shopLevel;
        /**
         * Kept as a raw JSON string and sent back unchanged when the displayed companyBusinessText
         * has not changed.
         */
        public String companyBusiness;
        public String companyBusinessText;
        public String businessCity;
        public String businessProvince;
        public String businessArea;
    }

    public static class ProvinceListBean {
        /**
         * id : 35
         * name : 福建
         */

        public int id;
        public String name;
    }

    public static class CompanyNaturesBean {
        /**
         * id : 23
         * name : 体验店
         */

        public int id;
        public String name;
    }

    public static class UserTypeEnumsBean {
        /**
         * id : 1
         * name : 品牌
         */

        public int id;
        public String name;
    }
}
