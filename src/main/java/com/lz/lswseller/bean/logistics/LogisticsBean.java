/*
 * Tracking data: four strings plus a list of Info entries, each a context text and a time text.
 */
package com.lz.lswseller.bean.logistics;

import java.util.List;

public class LogisticsBean {

    public String cn;
    public String img;
    public String sn;
    public String status;
    public List<Info> items;

    /**
     * Info is a non-static inner class, so building one directly needs an enclosing LogisticsBean.
     */
    public class Info {
        /**
         * context : 离开广东平洲揽件点， 到达广东平洲集散点
         * time : 2015-07-16 12:30
         */

        public String context;
        public String time;
    }
}
