/*
 * Stand-in for the Aliyun log service client (not served by any registry here): the settings of a LOGClient.
 */
package com.aliyun.sls.android.sdk;

public class ClientConfiguration {

    public enum NetworkPolicy {
        WWAN_OR_WIFI
    }

    private int connectionTimeout;
    private int socketTimeout;
    private int maxConcurrentRequest = 1;
    private int maxErrorRetry;

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public int getMaxConcurrentRequest() {
        return maxConcurrentRequest;
    }

    public void setMaxConcurrentRequest(int maxConcurrentRequest) {
        this.maxConcurrentRequest = maxConcurrentRequest;
    }

    public int getMaxErrorRetry() {
        return maxErrorRetry;
    }

    public void setMaxErrorRetry(int maxErrorRetry) {
        this.maxErrorRetry = maxErrorRetry;
    }

    /** The stand-in keeps no offline cache of failed posts. */
    public void setCachable(boolean cachable) {
    }

    /** The stand-in posts over whatever network there is. */
    public void setConnectType(NetworkPolicy networkPolicy) {
    }
}
