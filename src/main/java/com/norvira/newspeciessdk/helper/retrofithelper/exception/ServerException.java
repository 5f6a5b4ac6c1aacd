/*
 * It is unchecked, so stream operators can throw it, and ResponseTransformer turns it into an
 * ApiException with the same code.
 */
package com.norvira.newspeciessdk.helper.retrofithelper.exception;

/**
 * 服务器返回的错误: ret_code is not "0000"
 */

public class ServerException extends RuntimeException {

    private final String code;

    public ServerException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
