/*
 * Holds one page of demand summaries with total count, page count and a hasMore flag for loading
 * further pages.
 */
package com.ls.lswseller.model;

import java.util.List;

public class GradDemandBean {


    public int totalCount;

    public int totalPage;

    public boolean hasMore;

    public List<DemandList> demandList;

    /**
     * Each entry summarises one demand for the list; subscribe and hasReply are per-demand flags.
     */
    public static class DemandList {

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
