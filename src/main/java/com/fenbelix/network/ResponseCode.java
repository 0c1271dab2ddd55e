/*
 * Defines the success status value 200 that marks a successful response.
 */
package com.fenbelix.network;

public interface ResponseCode {
    int SUCCESS = 200;                                      // 请求成功
}
