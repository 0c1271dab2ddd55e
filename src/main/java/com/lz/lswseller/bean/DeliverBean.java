/*
 * Holds, as public fields with no methods, one logistics company option: id, name, two KListBean
 * lists, a type code and three delivery flags.
 */
package com.lz.lswseller.bean;

import java.util.List;

public class DeliverBean {
    public int companyId;
    public String logisticName;
    public List<KListBean> KList;
    public List<KListBean> WList;
    //判断物流类型,用于确认提交参数
    public int type;
    //是否支持发往该地区
    public boolean hasLogistics;
    //大货支持自提
    public boolean hasSelfFetch;
    //商品类别
    public boolean largeCargo;
}
