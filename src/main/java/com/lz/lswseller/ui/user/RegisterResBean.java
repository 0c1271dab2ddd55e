/*
 * Plain data holder for a registration response: account identity, token, shop state and chat
 * credentials, plus a nested risk hint with picture, title and description.
 */
package com.lz.lswseller.ui.user;

public class RegisterResBean {
    public int id;
    public int userId;
    public String mobile;
    public String userName;
    public String avatar;
    public int userType;
    public String token;
    public boolean hasShop;
    public int shopStep;
    public int shopScore;
    public int shopLevel;
    public int shopId;
    public boolean grayLevel;
    public RiskHintBean riskHint;
    public String imUserName;
    public String imUserPassword;

    public String imToken;

    public static class RiskHintBean {

        public String pic;
        public String title;
        public String describe;

    }


}
