/*
 * Carries a company's profile, from name and alias through registration date, staff size, location
 * ids, address, main products and yearly sales, and passes it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the fields in one fixed order, and
 * that shared order is the only link between them. Android uses CREATOR to rebuild instances.
 * Location ids are held as strings, nature, staff size and sales destination are int codes, and
 * business and group memberships are Integer lists.
 */
package com.lz.lswseller.bean.OpenStore;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CompanyInfoBean implements Parcelable {

    /** 是否建立企业站 */
    public int isCreate;
    /** 企业名称 */
    public String companyName;
    /** 企业简称*/
    public String companyAlias;
    /** 所属工商 */
    public ArrayList<Integer> companyBusiness = new ArrayList<>();
    /** 所属分组*/
    public ArrayList<Integer> companyClass = new ArrayList<>();
    /** 企业性质 */
    public int companyNature;
    /** 注册日期 */
    public String regEstablishDate;
    /** 人员规模*/
    public int membersNum;
    /** 销售去向*/
    public int salesDestinations;
    /** 国家*/
    public String countryId;
    /** 所在省名*/
    public String provinceId;
    /** 所在市名*/
    public String cityId;
    /** 所在地区名*/
    public String areaId;
    /** 通信地址 */
    public String address;
    /** 主营产品*/
    public String introduction;
    /** 年销售额 */
    public String yearSalesAmount;

    public CompanyInfoBean() {
    }

    /**
     * Rebuilds an instance by reading the fields in exactly the order writeToParcel wrote them;
     * adding, removing or reordering a field on one side only would shift every later read onto
     * the wrong data.
     */
    protected CompanyInfoBean(Parcel in) {
        this.isCreate = in.readInt();
        this.companyName = in.readString();
        this.companyAlias = in.readString();
        // readList adds into the list it is given, so each list is first set to a new empty one;
        // this keeps values from an earlier state out of the result.
        this.companyBusiness = new ArrayList<Integer>();
        in.readList(this.companyBusiness, List.class.getClassLoader());
        this.companyClass = new ArrayList<>();
        in.readList(this.companyClass, List.class.getClassLoader());
        this.companyNature = in.readInt();
        this.regEstablishDate = in.readString();
        this.membersNum = in.readInt();
        this.salesDestinations = in.readInt();
        this.countryId = in.readString();
        this.provinceId = in.readString();
        this.cityId = in.readString();
        this.areaId = in.readString();
        this.address = in.readString();
        this.introduction = in.readString();
        this.yearSalesAmount = in.readString();
    }

    @Override
    public String toString() {
        return "CompanyInfoBean{" +
                "companyName='" + companyName + '\'' +
                ", companyAlias='" + companyAlias + '\'' +
                ", companyBusiness=" + companyBusiness +
                ", companyClass=" + companyClass +
                ", companyNature=" + companyNature +
                ", registData='" + regEstablishDate + '\'' +
                ", membersNum=" + membersNum +
                ", salesDestinations=" + salesDestinations +
                ", countryId='" + countryId + '\'' +
                ", provinceId='" + provinceId + '\'' +
                ", cityId='" + cityId + '\'' +
                ", areaId='" + areaId + '\'' +
                ", address='" + address + '\'' +
                ", introduction='" + introduction + '\'' +
                ", yearSalesAmount='" + yearSalesAmount + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor field for field.
        dest.writeInt(this.isCreate);
        dest.writeString(this.companyName);
        dest.writeString(this.companyAlias);
        // writeList records the list size and then each Integer as a typed value, which readList
        // reads back on the other side.
        dest.writeList(this.companyBusiness);
        dest.writeList(this.companyClass);
        dest.writeInt(this.companyNature);
        dest.writeString(this.regEstablishDate);
        dest.writeInt(this.membersNum);
        dest.writeInt(this.salesDestinations);
        dest.writeString(this.countryId);
        dest.writeString(this.provinceId);
        dest.writeString(this.cityId);
        dest.writeString(this.areaId);
        dest.writeString(this.address);
        dest.writeString(this.introduction);
        dest.writeString(this.yearSalesAmount);
    }

    /**
     * Android calls createFromParcel to rebuild an instance, and newArray to create arrays of
     * them, when it unparcels.
     */
    public static final Parcelable.Creator<CompanyInfoBean> CREATOR = new Parcelable.Creator<CompanyInfoBean>() {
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
