/*
 * Holds a nested OrderState holder for order-state constants, which is currently empty.
 */
package com.fenbelix.model.constant;

public final class Constant {
    public static final class OrderState {//订单的状态
    }
}
