package com.ls.lswseller.model;

/**
 * @desc 修改店铺信息的传参
 */

public class MyStoreEditBean {


    /**
     * userType : 3
     * shopName : 店铺名称
     * companyBusiness : [{"vidName":"女装","mainCategoryId":1, "minCategoryId":11},{"vidName":"整衣","mainCategoryId":2, "minCategoryId":22},{"vidName":"家居服","mainCategoryId":3, "minCategoryId":33}]"
     * shopRemark : 店铺简介
     * businessAddress : 地址
     * companyNature : 2
     * businessProvinceId : 1
     * businessCityId : 2
     * businessAreaId : 3
     * shopLogo : 店铺logo
     */

    public int userType;
    public String shopName;
    /**
     * A JSON string, not a list: either the shop's stored value or Gson output of the
     * CompanyBusiness picked in the category chooser.
     */
    public String companyBusiness;
    public String shopRemark;
    public String contactMobile;
    public String businessAddress;
    public int companyNature;
    /**
     * Region ids are long here but int in MyShopV1ResponseBean; copying them only widens the
     * value.
     */
    public long businessProvinceId;
    public long businessCityId;
    public long businessAreaId;
    public String shopLogo;
}
