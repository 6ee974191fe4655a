/*
 * Checked exception carrying a numeric code with its message; BaseRequest creates it for failures
 * and for non-2xx replies.
 */
package com.tencent.RxRetrofitHttp.exception;

/** A request that failed: the HTTP status, or -1 when no reply came or it could not be read. */
public class ApiException extends Exception {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
