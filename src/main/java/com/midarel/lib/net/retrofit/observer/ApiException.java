/*
 * Unchecked, so it can be thrown from inside an RxJava function; the message also becomes the
 * exception's own message, and the code is kept beside it.
 */
package com.midarel.lib.net.retrofit.observer;

/**
 * 接口返回的失败码与提示
 */
public class ApiException extends RuntimeException {
    private String errorCode;
    private String errorMsg;

    public ApiException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
