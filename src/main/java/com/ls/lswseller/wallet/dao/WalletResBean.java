/*
 * Plain data holder for the wallet response: three balance figures and a list of tabs, each with
 * link, title and icon. It has no logic, and WalletFragment checks each nested part for null
 * itself.
 */
package com.ls.lswseller.wallet.dao;

import java.util.List;

public class WalletResBean {

    public AccountBalanceBean accountBalance;
    public AccountConfigBean accountConfig;

    public static class AccountBalanceBean {

        public double totalBalance;
        public double availableBalance;
        public double lockedBalance;
    }

    public static class AccountConfigBean {
        public List<PocketTabsBean> pocketTabs;

        public static class PocketTabsBean {

            public String link;
            public String title;
            public String icon;
        }
    }
}
