/*
 * Gson fills the three private fields from the reply's ret_code, ret_msg and result keys, and
 * isSuccess compares the code with SUCCESS_CODE.
 */
package com.norvira.newspeciessdk.helper.retrofithelper.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器返回的Json结构
 * {
 * "ret_code":"0000",
 * "ret_msg":"",
 * "result":{...}
 * }
 */

public class HttpResult<T> {

    public static final String SUCCESS_CODE = "0000";

    @SerializedName("ret_code")
    private String code;
    @SerializedName("ret_msg")
    private String msg;
    @SerializedName("result")
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // The constant comes first, so a reply without ret_code (null code) counts as a failure
        // instead of throwing.
        return SUCCESS_CODE.equals(code);
    }
}
