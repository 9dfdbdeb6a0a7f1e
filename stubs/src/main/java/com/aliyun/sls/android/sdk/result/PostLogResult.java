/*
 * Stand-in for the Aliyun log service client (not served by any registry here): the answer to a post.
 */
package com.aliyun.sls.android.sdk.result;

public class PostLogResult {

    public final int statusCode;

    public PostLogResult(int statusCode) {
        this.statusCode = statusCode;
    }
}
