/*
 * Groups five CompanyAttributeBean option lists, one each for business, class, nature, members and
 * sales destination.
 */
package com.lz.lswseller.bean.OpenStore;

import java.util.ArrayList;

public class CompanyBean {

    public ArrayList<CompanyAttributeBean> companyBusinessList;
    public ArrayList<CompanyAttributeBean> companyClassList;
    public ArrayList<CompanyAttributeBean> companyNatureList;
    public ArrayList<CompanyAttributeBean> memberList;
    public ArrayList<CompanyAttributeBean> salesDestinationList;

}
