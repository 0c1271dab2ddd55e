/*
 * A page of MessageBean entries with page count, rows, offset, page number and total count.
 */
package com.lz.lswseller.bean.msg;

import java.util.List;

public class MessageBaseBean {
    public int pageCount ;
    public int rows ;
    public int offset ;
    public List<MessageBean> list ;
    public String pageNumHtml ;
    public int pageNum ;
    public int count ;
}
