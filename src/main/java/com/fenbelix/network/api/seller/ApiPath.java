/*
 * Path constants for the seller-side Retrofit interfaces, holding only the seller home page path.
 */
package com.fenbelix.network.api.seller;

final class ApiPath {

    // 卖家首页
    public static final String HOME = "home/index/v1.6";
}
