/*
 * Stand-in for RxEasyHttp's ApiException: the failure handed to CallBack.onError, with the HTTP status
 * code of the response (0 when no response came, e.g. no connection or a timeout).
 */
package com.zhouyou.http.exception;

public class ApiException extends Exception {

    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause.getMessage(), cause);
        this.code = code;
    }

    public ApiException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message=" + getMessage() + "}";
    }
}
