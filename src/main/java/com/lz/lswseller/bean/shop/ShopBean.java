/*
 * Holds a shop's profile and company details as public fields; each business region is kept both
 * as a name and as an int id, with nothing in the class tying each pair together.
 */
package com.lz.lswseller.bean.shop;

public class ShopBean {
    public String shopName;
    public String shopLogo;
    public int shopLevel;
    public String contactMobile;
    public String companyBusiness;
    public String address;

    public String businessAddress;
    public int companyNature;
    public String companyNatureName;
    public Object shopRemark;

    public String businessProvince;
    public String businessCity;
    public String businessArea;

    public int userType;

    public int businessProvinceId;
    public int businessCityId;
    public int businessAreaId;
}
