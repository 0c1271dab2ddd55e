/*
 * Int codes for the two app roles: buyer 0, seller 1.
 */
package com.fenbelix.data;

public final class AppType {
  public static final int BUYER = 0;// 买家
  public static final int SELLER = 1;// 卖家
}
