package com.norvira.newspeciessdk.helper.retrofithelper.exception;

/**
 * 请求失败: the server's error code and message, or a local code for a network or parse failure
 * (see ResponseTransformer).
 */

public class ApiException extends Exception {

    /**
     * The server's ret_code, or one of the local codes of ResponseTransformer.
     */
    public final String code;
    /**
     * Text that can be shown to the user.
     */
    public final String message;

    public ApiException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return message;
    }
}
