/*
 * Integer codes written into log records: EventID values go into eventID through ViewEventManager,
 * and ChannelID values go into channelID, which DataLogStore.init sets to DEFAULT.
 */
package com.fenbelix.data.log;

public final class LogCL {
    /**
     * PAGE_IN, PAGE_OUT and CLICK are passed by ViewEventManager's page and click methods; its
     * other event ids are literal numbers.
     */
    public static class EventID {
        public static final int PAGE_IN = 3001;
        public static final int PAGE_OUT = 3002;
        public static final int CLICK = 3003;
        public static final int SCROLL = 3004;
    }

    public static class ChannelID {
        public static final int DEFAULT = 0;
        public static final int ONTHER = 1;
        public static final int ITEM = 2;
        public static final int USER = 3;
        public static final int SHOP = 4;
        public static final int SERARCH = 5;
        public static final int SHOPPING_CART = 6;
        public static final int ORDER = 7;
        public static final int TRADE = 8;
        public static final int DEMAND = 9;
        public static final int MARKETING = 10;
        public static final int DEMAND_DETAILS = 11;
        public static final int PUBLISH_ITEM = 12;
    }
}
