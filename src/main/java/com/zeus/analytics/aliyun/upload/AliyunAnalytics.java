/*
 * Uploads event maps through an SLS LOGClient held in static state shared by all callers. init
 * reads the access key, secret key, endpoint, project and log store from the params. It builds the
 * client only when all five are non-empty. sendLog packs one map into a single Log inside a
 * LogGroup tagged with the topic and a device source. It then posts the group asynchronously, and
 * LogUploadCallback reports the outcome. Until init has succeeded, the client is null and sendLog
 * does nothing.
 */
package com.zeus.analytics.aliyun.upload;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.sls.android.sdk.ClientConfiguration;
import com.aliyun.sls.android.sdk.LOGClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.SLSLog;
import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;
import com.zeus.core.impl.utils.Base64Utils;
import com.zeus.core.impl.utils.DeviceUtils;
import com.zeus.log.api.LogUtils;

import java.util.Map;

public class AliyunAnalytics {

    static final String TAG = AliyunAnalytics.class.getName();

    /**
     * Used by sendLog to read the Android ID; set even when init stops before creating the client.
     */
    private static Context appContext;
    /**
     * Null until init passes all its checks; sendLog returns early while it is null.
     */
    private static LOGClient client;
    //阿里云日志服务的项目
    private static String project;
    //阿里云日志服务的LogStore
    private static String logStore;
    //阿里云日志服务的主题
    private static String logTopic = "opevent";

    /**
     * Base64 of the Android ID, computed on the first sendLog that sees a non-empty ID and then
     * reused.
     */
    private static String deviceId;

    public static void init(Context context, AnalyticsParams analyticsParams) {
        if (context == null || analyticsParams == null) {
            return;
        }
        //阿里云 accessKey
        String ak = analyticsParams.getString("aliyun_ak");
        //阿里云 secretKey
        String sk = analyticsParams.getString("aliyun_sk");
        //阿里云 endpoint
        String endpoint = analyticsParams.getString("aliyun_endpoint");
        //阿里云 project
        project = analyticsParams.getString("aliyun_project");
        //阿里云 log_store
        logStore = analyticsParams.getString("aliyun_log_store");

        //获取全局业务上下文
        appContext = context.getApplicationContext();

        // project and logStore are assigned before these checks, so a failed init still leaves
        // them set. Each empty value stops init before the client is built.
        if (TextUtils.isEmpty(ak)) {
            return;
        }

        if (TextUtils.isEmpty(sk)) {
            return;
        }

        if (TextUtils.isEmpty(endpoint)) {
            return;
        }

        if (TextUtils.isEmpty(project)) {
            return;
        }

        if (TextUtils.isEmpty(logStore)) {
            return;
        }

        createClient(context, ak, sk, endpoint);
        LogUtils.d(TAG, "[aliyun analytics sdk setup finish] 2.0.0");
    }

    /**
     * 创建日志客户端
     *
     * @param context 上下文
     * @param ak      accessKey
     * @param sk      secretKey
     * @param host    上传域名
     */
    private static void createClient(Context context, String ak, String sk, String host) {
        // 15-second connect and socket timeouts, at most 5 concurrent requests, and 2 retries
        // after a failure.
        PlainTextAKSKCredentialProvider credentialProvider = new PlainTextAKSKCredentialProvider(ak, sk);
        ClientConfiguration conf = new ClientConfiguration();
        //连接超时
        conf.setConnectionTimeout(15 * 1000);
        //socket超时
        conf.setSocketTimeout(15 * 1000);
        //最大并发请求数
        conf.setMaxConcurrentRequest(5);
        //失败后最大重试次数
        conf.setMaxErrorRetry(2);
        conf.setCachable(true);
        conf.setConnectType(ClientConfiguration.NetworkPolicy.WWAN_OR_WIFI);
        //初始化阿里云客户端
        SLSLog.enableLog(); // log打印在控制台
        client = new LOGClient(context, host, credentialProvider, conf);
        LogUtils.d(TAG, "[aliyun analytics sdk init finish] success.");
    }

    /**
     * The logStore parameter hides the field of the same name, so the store read in init is not
     * used here; the caller picks the target store.
     */
    public static void sendLog(Map<String, String> data, String logStore) {
        if (client == null || data == null) {
            return;
        }

        if (TextUtils.isEmpty(logStore)) {
            LogUtils.w(TAG, "[logStore is null]");
            return;
        }

        String androidId = DeviceUtils.getAndroidId(appContext);
        if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(androidId)) {
            deviceId = Base64Utils.encode(androidId.getBytes());
        }
        // For example, with no Android ID available, the group's source is "unknown".
        LogGroup logGroup = new LogGroup(logTopic, deviceId == null ? "unknown" : deviceId);
        Log log = new Log();
        // Each map entry becomes one key-value pair in the single log.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            log.PutContent(entry.getKey(), entry.getValue());
        }
        logGroup.PutLog(log);
        try {
            PostLogRequest logRequest = new PostLogRequest(project, logStore, logGroup);
            client.asyncPostLog(logRequest, new LogUploadCallback());
        } catch (LogException e) {
            e.printStackTrace();
        }
    }
}
