/*
 * Completion callback for AliyunAnalytics.sendLog posts. It only logs the outcome under
 * AliyunAnalytics.TAG, with the error code, message and HTTP response code on failure. It does not
 * retry anything.
 */
package com.zeus.analytics.aliyun.upload;

import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.zeus.log.api.LogUtils;

final class LogUploadCallback implements CompletedCallback<PostLogRequest, PostLogResult> {

    @Override
    public void onSuccess(PostLogRequest request, PostLogResult result) {
        LogUtils.d(AliyunAnalytics.TAG, "[log upload success] ");
    }

    @Override
    public void onFailure(PostLogRequest request, LogException exception) {
        LogUtils.d(AliyunAnalytics.TAG, "[log upload failed]" +
                " ErrorCode=" + exception.getErrorCode() +
                ",ErrorMessage=" + exception.getErrorMessage() +
                ",responseCode=" + exception.responseCode);
    }
}
