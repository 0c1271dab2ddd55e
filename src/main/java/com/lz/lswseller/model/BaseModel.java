/*
 * Plain holder for code, message and token in public mutable fields, with an empty constructor and
 * a full one.
 */
package com.lz.lswseller.model;

/**
 * 服务器返回的公共字段：code、message 和 token
 */
public class BaseModel {
    public int code;
    public String msg;
    public String token;

    public BaseModel() {
    }

    public BaseModel(int code, String msg, String token) {
        this.code = code;
        this.msg = msg;
        this.token = token;
    }
}
