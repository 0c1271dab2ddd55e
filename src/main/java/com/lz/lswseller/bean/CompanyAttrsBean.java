/*
 * Holds five lists of AttributeBean options for company attributes and moves them between
 * components as a Parcelable. writeToParcel writes the lists in a fixed order, and the Parcel
 * constructor reads them back in that same order. The two orders must match, or each list would be
 * filled with another list's data. Fields start as empty lists, so a newly built instance never
 * returns null from its getters. Setters store whatever list they are given.
 */
package com.lz.lswseller.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CompanyAttrsBean implements Parcelable {
    /**
     * Each list starts empty rather than null. The Parcel constructor replaces all five with new
     * lists read from the parcel.
     */
    private List<AttributeBean> company_class = new ArrayList<>();  //企业分类
    private List<AttributeBean> company_nature = new ArrayList<>(); //企业性质
    private List<AttributeBean> business = new ArrayList<>(); // 经营模式
    private List<AttributeBean> sales_destination = new ArrayList<>(); // 主要销售去向
    private List<AttributeBean> members_num = new ArrayList<>();   // 人员规模

    public CompanyAttrsBean() {
    }

    public List<AttributeBean> getCompany_class() {
        return company_class;
    }

    public void setCompany_class(List<AttributeBean> company_class) {
        this.company_class = company_class;
    }

    public List<AttributeBean> getCompany_nature() {
        return company_nature;
    }

    public void setCompany_nature(List<AttributeBean> company_nature) {
        this.company_nature = company_nature;
    }

    public List<AttributeBean> getBusiness() {
        return business;
    }

    public void setBusiness(List<AttributeBean> business) {
        this.business = business;
    }

    public List<AttributeBean> getSales_destination() {
        return sales_destination;
    }

    public void setSales_destination(List<AttributeBean> sales_destination) {
        this.sales_destination = sales_destination;
    }

    public List<AttributeBean> getMembers_num() {
        return members_num;
    }

    public void setMembers_num(List<AttributeBean> members_num) {
        this.members_num = members_num;
    }

    /**
     * Returns 0 because no list holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(company_class);
        dest.writeTypedList(company_nature);
        dest.writeTypedList(business);
        dest.writeTypedList(sales_destination);
        dest.writeTypedList(members_num);
    }

    /**
     * Reads the lists in the order writeToParcel wrote them. A list that was written as null comes
     * back as null, not as an empty list.
     */
    protected CompanyAttrsBean(Parcel in) {
        company_class = in.createTypedArrayList(AttributeBean.CREATOR);
        company_nature = in.createTypedArrayList(AttributeBean.CREATOR);
        business = in.createTypedArrayList(AttributeBean.CREATOR);
        sales_destination = in.createTypedArrayList(AttributeBean.CREATOR);
        members_num = in.createTypedArrayList(AttributeBean.CREATOR);
    }

    /**
     * Parcelable lookup point that rebuilds an instance through the Parcel constructor; newArray
     * only allocates an empty array of the given size.
     */
    public static final Creator<CompanyAttrsBean> CREATOR = new Creator<CompanyAttrsBean>() {
        @Override
        public CompanyAttrsBean createFromParcel(Parcel source) {
            return new CompanyAttrsBean(source);
        }

        @Override
        public CompanyAttrsBean[] newArray(int size) {
            return new CompanyAttrsBean[size];
        }
    };
}
