/*
 * Stand-in for the Aliyun log service client (not served by any registry here): a failed post.
 */
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {

    private final String errorCode;
    public final int responseCode;

    public LogException(String errorCode, String message, int responseCode) {
        super(message);
        this.errorCode = errorCode;
        this.responseCode = responseCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
