/*
 * Stand-in for the Aliyun log service client (not served by any registry here): posts each log group as JSON over HTTP to
 * {endpoint}/projects/{project}/logstores/{logStore}, off the caller's thread, with the
 * configuration's timeouts and retries.
 */
package com.aliyun.sls.android.sdk;

import android.content.Context;
import android.util.Log;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import org.json.JSONException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the Aliyun client, which signs every request with the key pair, this stub sends only the
 * access key id, as a plain x-access-key-id header.
 */
public class LOGClient {

    private static final String TAG = "LOGClient";

    private final String endpoint;
    private final PlainTextAKSKCredentialProvider credentialProvider;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    public LOGClient(Context context, String endpoint,
                     PlainTextAKSKCredentialProvider credentialProvider, ClientConfiguration conf) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf;
        executor = Executors.newFixedThreadPool(conf.getMaxConcurrentRequest());
    }

    public void asyncPostLog(final PostLogRequest request,
                             final CompletedCallback<PostLogRequest, PostLogResult> callback)
            throws LogException {
        final byte[] body;
        try {
            body = request.logGroup.toJsonString().getBytes("UTF-8");
        } catch (JSONException | IOException e) {
            throw new LogException("SerializeError", e.getMessage(), -1);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                LogException error = null;
                // A network error or a server error (5xx) is tried again, up to maxErrorRetry times.
                for (int attempt = 0; attempt <= conf.getMaxErrorRetry(); attempt++) {
                    try {
                        int code = post(request, body);
                        if (code / 100 == 2) {
                            log("[post log] " + request.logStoreName + " " + code);
                            callback.onSuccess(request, new PostLogResult(code));
                            return;
                        }
                        error = new LogException("PostLogFailed", "HTTP " + code, code);
                        if (code < 500) {
                            break;
                        }
                    } catch (IOException e) {
                        error = new LogException("NetworkError", String.valueOf(e), -1);
                    }
                }
                log("[post log failed] " + request.logStoreName + " " + error.getMessage());
                callback.onFailure(request, error);
            }
        });
    }

    private int post(PostLogRequest request, byte[] body) throws IOException {
        URL url = new URL(endpoint + "/projects/" + request.project + "/logstores/"
                + request.logStoreName);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setConnectTimeout(conf.getConnectionTimeout());
            connection.setReadTimeout(conf.getSocketTimeout());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("x-access-key-id", credentialProvider.getAccessKeyId());
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    private static void log(String msg) {
        if (SLSLog.enabled) {
            Log.d(TAG, msg);
        }
    }
}
