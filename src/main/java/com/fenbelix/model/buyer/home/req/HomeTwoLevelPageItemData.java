/*
 * Request for a second-level listing page. It adds a query, an order, an index and property
 * filters, each a key id with value ids, to the inherited page number.
 */
package com.fenbelix.model.buyer.home.req;

import com.fenbelix.model.PagingData;

import java.util.List;

public class HomeTwoLevelPageItemData extends PagingData {

    public String query;
    public String order;

    public int index;

    public List<Property> properties;

    public static class Property {
        /**
         * keyId : 15
         * valueIds : ["113","110"]
         */

        public long keyId;
        public long[] valueIds;
    }
}
