/*
 * Carries a user's account, shop and company profile as flat fields, with a few boolean helpers
 * that read integer flags. isOpenShop, isCheckMobile and isIscheckEmail return true only when
 * their flag equals 1, isVip only when user_type is 1, and isCompany only when shop_step is 3.
 * Region, class, nature, sales-destination and staff-size fields each come as a code or id plus a
 * display name. Nothing in this class keeps a code and its name in step. Parcelable support writes
 * every field in one fixed order and reads them back in the same order, so the two lists must
 * change together.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyInfoBean implements Parcelable {
    /**
     * Ids, codes and dates are held as plain strings; nothing here parses or checks their format.
     */
    private String uid;
    /**
     * Travels in the parcel together with the rest of the profile, so any component that receives
     * this object gets the token too.
     */
    private String token;
    private String username;
    private String realname;
    private String email;
    private String mobile;
    private String avatar;
    /**
     * Region ids are kept apart from their display names, which sit in the *_name fields; setting
     * one does not update the other.
     */
    private String country_id;
    private String province_id;
    private String city_id;
    private String area_id;
    private String country_name;
    private String province_name;
    private String city_name;
    private String area_name;
    private String address;
    /**
     * Integer flag read by isVip, which treats 1 as true; user_type_name holds its display text
     * separately.
     */
    private int user_type;
    private String user_type_name;
    /**
     * Read by isOpenShop: 1 means open, and 0 or any other value means not open.
     */
    private int is_open_shop;
    /**
     * Read by isCompany, which treats only step 3 as a finished company shop; all other values,
     * including 0 in a fresh instance, give false.
     */
    private int shop_step;
    /**
     * 1 means verified for isCheckMobile and checkemail's isIscheckEmail; every other value counts
     * as unverified.
     */
    private int checkmobile;
    private int checkemail;
    private String company_name;
    private String company_alias;
    private String reg_date;
    private String shop_business_ids;
    private String shop_business_names;
    private String qq;
    private String fax;
    private String business;
    /**
     * Company attribute codes, each paired with a display-name field; nature's name field is
     * called nature_name, not company_nature_name.
     */
    private String company_class;
    private String company_class_name;
    private String company_nature;
    private String nature_name;
    private String sales_destination;
    private String sales_destination_name;
    /**
     * Kept as a string, so nothing here does any numeric checking or formatting of the amount.
     */
    private String year_sales_amount;
    private String members_num;
    private String members_num_name;
    private String shop_tel;
    //营业执照
    private String licence_path;
    //组织机构
    private String organization_path;
    //服装生产，批发或代理商，补充文件路径
    private int path_count;
    private String qualification_path;

    //用料生产商
    private String patent_path;

    //品牌商
    private String trademark_path;

    public int getPath_count() {
        return path_count;
    }

    public void setPath_count(int path_count) {
        this.path_count = path_count;
    }

    public String getCompany_class_name() {
        return company_class_name;
    }

    public void setCompany_class_name(String company_class_name) {
        this.company_class_name = company_class_name;
    }

    public String getSales_destination_name() {
        return sales_destination_name;
    }

    public void setSales_destination_name(String sales_destination_name) {
        this.sales_destination_name = sales_destination_name;
    }

    public String getMembers_num_name() {
        return members_num_name;
    }

    public void setMembers_num_name(String members_num_name) {
        this.members_num_name = members_num_name;
    }

    public int getShop_step() {
        return shop_step;
    }

    /**
     * Compares against exactly 3, so steps 1 and 2 return false.
     */
    public boolean isCompany() {
        return getShop_step() == 3; // 已开店成为企业
    }

    public void setShop_step(int shop_step) {
        this.shop_step = shop_step;
    }

    public int getIs_open_shop() {
        return is_open_shop;
    }

    public void setIs_open_shop(int is_open_shop) {
        this.is_open_shop = is_open_shop;
    }

    public String getUser_type_name() {
        // Turns null into an empty string so callers can display it without a null check; the
        // other getters return null fields as they are.
        return null == user_type_name ? "" : user_type_name;
    }

    public void setUser_type_name(String user_type_name) {
        this.user_type_name = user_type_name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUser_type() {
        return user_type;
    }

    /**
     * Only user_type 1 counts; 0, 2 or negative values all return false.
     */
    public boolean isVip() {
        return getUser_type() == 1;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * The switch returns true only for 1; for example, is_open_shop = 2 falls to default and gives
     * false.
     */
    public boolean isOpenShop() {
        boolean res = false;
        switch (getIs_open_shop()) {
            case 1:
                res = true;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Same rule as isOpenShop applied to checkmobile: 1 is true, anything else is false.
     */
    public boolean isCheckMobile() {
        boolean res = false;
        switch (getCheckmobile()) {
            case 1:
                res = true;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Same 1-only rule applied to checkemail.
     */
    public boolean isIscheckEmail() {
        boolean res = false;
        switch (getCheckemail()) {
            case 1:
                res = true;
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * Setters assign directly with no validation or trimming, so null and empty strings are stored
     * as given.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCheckmobile(int checkmobile) {
        this.checkmobile = checkmobile;
    }

    public void setCheckemail(int checkemail) {
        this.checkemail = checkemail;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_alias(String company_alias) {
        this.company_alias = company_alias;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setShop_business_ids(String shop_business_ids) {
        this.shop_business_ids = shop_business_ids;
    }

    public void setShop_business_names(String shop_business_names) {
        this.shop_business_names = shop_business_names;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getAddress() {
        return address;
    }

    public int getCheckmobile() {
        return checkmobile;
    }

    public int getCheckemail() {
        return checkemail;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_alias() {
        return company_alias;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getShop_business_ids() {
        return shop_business_ids;
    }

    public String getShop_business_names() {
        return shop_business_names;
    }

    public String getQq() {
        return qq;
    }

    public String getFax() {
        return fax;
    }

    public String getCompany_class() {
        return company_class;
    }

    public void setCompany_class(String company_class) {
        this.company_class = company_class;
    }

    public String getCompany_nature() {
        return company_nature;
    }

    public void setCompany_nature(String company_nature) {
        this.company_nature = company_nature;
    }

    public String getNature_name() {
        return nature_name;
    }

    public void setNature_name(String nature_name) {
        this.nature_name = nature_name;
    }

    public String getSales_destination() {
        return sales_destination;
    }

    public void setSales_destination(String sales_destination) {
        this.sales_destination = sales_destination;
    }

    public String getYear_sales_amount() {
        return year_sales_amount;
    }

    public void setYear_sales_amount(String year_sales_amount) {
        this.year_sales_amount = year_sales_amount;
    }

    public String getMembers_num() {
        return members_num;
    }

    public void setMembers_num(String members_num) {
        this.members_num = members_num;
    }

    public String getShop_tel() {
        return shop_tel;
    }

    public void setShop_tel(String shop_tel) {
        this.shop_tel = shop_tel;
    }

    public String getLicence_path() {
        return licence_path;
    }

    public void setLicence_path(String licence_path) {
        this.licence_path = licence_path;
    }

    public String getOrganization_path() {
        return organization_path;
    }

    public void setOrganization_path(String organization_path) {
        this.organization_path = organization_path;
    }

    public String getQualification_path() {
        return qualification_path;
    }

    public void setQualification_path(String qualification_path) {
        this.qualification_path = qualification_path;
    }

    public String getPatent_path() {
        return patent_path;
    }

    public void setPatent_path(String patent_path) {
        this.patent_path = patent_path;
    }

    public String getTrademark_path() {
        return trademark_path;
    }

    public void setTrademark_path(String trademark_path) {
        this.trademark_path = trademark_path;
    }

    /**
     * Leaves every string null and every int 0, so all the boolean helpers return false until
     * fields are set.
     */
    public CompanyInfoBean() {
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.token);
        dest.writeString(this.username);
        dest.writeString(this.realname);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.avatar);
        dest.writeString(this.country_id);
        dest.writeString(this.province_id);
        dest.writeString(this.city_id);
        dest.writeString(this.area_id);
        dest.writeString(this.country_name);
        dest.writeString(this.province_name);
        dest.writeString(this.city_name);
        dest.writeString(this.area_name);
        dest.writeString(this.address);
        dest.writeInt(this.user_type);
        dest.writeString(this.user_type_name);
        dest.writeInt(this.is_open_shop);
        dest.writeInt(this.shop_step);
        dest.writeInt(this.checkmobile);
        dest.writeInt(this.checkemail);
        dest.writeString(this.company_name);
        dest.writeString(this.company_alias);
        dest.writeString(this.reg_date);
        dest.writeString(this.shop_business_ids);
        dest.writeString(this.shop_business_names);
        dest.writeString(this.qq);
        dest.writeString(this.fax);
        dest.writeString(this.business);
        dest.writeString(this.company_class);
        dest.writeString(this.company_class_name);
        dest.writeString(this.company_nature);
        dest.writeString(this.nature_name);
        dest.writeString(this.sales_destination);
        dest.writeString(this.sales_destination_name);
        dest.writeString(this.year_sales_amount);
        dest.writeString(this.members_num);
        dest.writeString(this.members_num_name);
        dest.writeString(this.shop_tel);
        dest.writeString(this.licence_path);
        dest.writeString(this.organization_path);
        dest.writeInt(this.path_count);
        dest.writeString(this.qualification_path);
        dest.writeString(this.patent_path);
        dest.writeString(this.trademark_path);
    }

    /**
     * Mirrors writeToParcel one read for one write; an int read where a string was written would
     * misalign every field after it.
     */
    protected CompanyInfoBean(Parcel in) {
        this.uid = in.readString();
        this.token = in.readString();
        this.username = in.readString();
        this.realname = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.avatar = in.readString();
        this.country_id = in.readString();
        this.province_id = in.readString();
        this.city_id = in.readString();
        this.area_id = in.readString();
        this.country_name = in.readString();
        this.province_name = in.readString();
        this.city_name = in.readString();
        this.area_name = in.readString();
        this.address = in.readString();
        this.user_type = in.readInt();
        this.user_type_name = in.readString();
        this.is_open_shop = in.readInt();
        this.shop_step = in.readInt();
        this.checkmobile = in.readInt();
        this.checkemail = in.readInt();
        this.company_name = in.readString();
        this.company_alias = in.readString();
        this.reg_date = in.readString();
        this.shop_business_ids = in.readString();
        this.shop_business_names = in.readString();
        this.qq = in.readString();
        this.fax = in.readString();
        this.business = in.readString();
        this.company_class = in.readString();
        this.company_class_name = in.readString();
        this.company_nature = in.readString();
        this.nature_name = in.readString();
        this.sales_destination = in.readString();
        this.sales_destination_name = in.readString();
        this.year_sales_amount = in.readString();
        this.members_num = in.readString();
        this.members_num_name = in.readString();
        this.shop_tel = in.readString();
        this.licence_path = in.readString();
        this.organization_path = in.readString();
        this.path_count = in.readInt();
        this.qualification_path = in.readString();
        this.patent_path = in.readString();
        this.trademark_path = in.readString();
    }

    /**
     * Parcelable entry point that builds instances through the protected Parcel constructor.
     */
    public static final Creator<CompanyInfoBean> CREATOR = new Creator<CompanyInfoBean>() {
        @Override
        public CompanyInfoBean createFromParcel(Parcel source) {
            return new CompanyInfoBean(source);
        }

        @Override
        public CompanyInfoBean[] newArray(int size) {
            return new CompanyInfoBean[size];
        }
    };
}
