/*
 * Stand-in for the Aliyun log service client (not served by any registry here): turns the client's own log on.
 */
package com.aliyun.sls.android.sdk;

public class SLSLog {

    static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }
}
