/*
 * Holds one page of demand summaries with a hasMore flag. Each entry has the same fields as
 * GradDemandBean.DemandList, but there are no page totals.
 */
package com.ls.lswseller.model;

import java.util.List;

public class GranDemandSubListBean {

    public boolean hasMore;

    public List<DemandListBean> demandList;

    public static class DemandListBean {

        public long demandId;

        public String imgPath;

        public long startTime;

        public String title;

        public String publishTimeText;

        public int pv;

        public boolean hasReply;

        public int userId;

        public int rootCategoryId;

        public boolean subscribe;

    }
}
