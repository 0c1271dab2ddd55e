/*
 * Plain mutable data holder for an outer record and a nested OrderEntityEntity that carries the
 * order's own fields. Nothing here parses, validates or converts values: setters store them and
 * getters return them unchanged. The outer and nested objects each store their own id, userId,
 * closingDate, createDate and isDeleted, so setting one never updates the other.
 */
package com.lz.lswseller.bean;

/**
 * Description:订单bean
 */
public class OrdeBean {

      /**
       * favoriteId and favoriteType are plain ints with no range check, and an unset instance
       * reports 0 for both.
       */
      private int favoriteId;
      /**
       * Stays false until setIsDeleted is called.
       */
      private boolean isDeleted;
      private int favoriteType;

    /**
     * Stays null until setOrderEntity is called, so getOrderEntity on a fresh instance returns
     * null and callers must check before reading nested fields.
     */
    private OrderEntityEntity orderEntity;
    private int id;
    /**
     * Dates are raw long values stored as given, and an unset one reads 0; no unit conversion
     * happens in this class.
     */
    private long closingDate;
    private int userId;
    private long createDate;

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setFavoriteType(int favoriteType) {
        this.favoriteType = favoriteType;
    }

    public void setOrderEntity(OrderEntityEntity orderEntity) {
        this.orderEntity = orderEntity;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setClosingDate(long closingDate) {
        this.closingDate = closingDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    /**
     * The boolean getter is named isIsDeleted and pairs with setIsDeleted, so code that finds
     * accessors by name must use these exact spellings.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    public int getFavoriteType() {
        return favoriteType;
    }

    public OrderEntityEntity getOrderEntity() {
        return orderEntity;
    }

    public int getId() {
        return id;
    }

    public long getClosingDate() {
        return closingDate;
    }

    public int getUserId() {
        return userId;
    }

    public long getCreateDate() {
        return createDate;
    }


    /**
     * Static nested class, so it can be built without an OrdeBean; the only link to an outer bean
     * is setOrderEntity.
     */
    public static class OrderEntityEntity {
        private int orderType;
        /**
         * orderId is a String while id is an int, and nothing keeps the two in step.
         */
        private String orderId;
        private int city;
        private String contactPerson;
        private int orderStatus;
        private int pro;
        private long closingDate;
        private int userId;
        private String orderPicture;
        private String orderContent;
        private long createDate;
        private boolean isDeleted;
        private int district;
        private int screenType;
        private int id;
        /**
         * remark1 is a String but remark2 is an int, so the two remark slots are not
         * interchangeable.
         */
        private String remark1;
        private String contactPhone;
        private int remark2;

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPro(int pro) {
            this.pro = pro;
        }

        public void setClosingDate(long closingDate) {
            this.closingDate = closingDate;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setOrderPicture(String orderPicture) {
            this.orderPicture = orderPicture;
        }

        public void setOrderContent(String orderContent) {
            this.orderContent = orderContent;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public void setScreenType(int screenType) {
            this.screenType = screenType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRemark1(String remark1) {
            this.remark1 = remark1;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public void setRemark2(int remark2) {
            this.remark2 = remark2;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getCity() {
            return city;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getPro() {
            return pro;
        }

        public long getClosingDate() {
            return closingDate;
        }

        public int getUserId() {
            return userId;
        }

        public String getOrderPicture() {
            return orderPicture;
        }

        public String getOrderContent() {
            return orderContent;
        }

        /**
         * Same isIsDeleted naming as the outer class; this flag is independent of the outer
         * isDeleted.
         */
        public boolean isIsDeleted() {
            return isDeleted;
        }

        public int getDistrict() {
            return district;
        }

        public int getScreenType() {
            return screenType;
        }

        public int getId() {
            return id;
        }

        public String getRemark1() {
            return remark1;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public int getRemark2() {
            return remark2;
        }

        public long getCreateDate() {
            return createDate;
        }
    }
}
