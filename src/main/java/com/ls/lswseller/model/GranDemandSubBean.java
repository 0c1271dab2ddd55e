/*
 * Holds a list of entries, each with an id, a title, a count and a root category id.
 */
package com.ls.lswseller.model;

import java.util.List;

public class GranDemandSubBean {

    public List<ListBean> list;

    public static class ListBean {

        public int id;

        public String title;

        public int num;

        public int rootCategoryId;
    }
}
