/*
 * Paging request whose defaults ask for page 1 with 10 rows; callers may overwrite either field.
 */
package com.fenbelix.model.buyer.coupons;

public class CouponPageBean {

    /**
     * pageNo : 1
     * pageSize : 10
     */

    public int pageNo = 1;
    public int pageSize = 10;

}
