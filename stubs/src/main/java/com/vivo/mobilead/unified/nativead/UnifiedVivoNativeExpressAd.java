/*
 * Stand-in for the vivo ad SDK (not served by any registry here), which no ad network answers on
 * this machine: loadAd answers on the main thread with a placeholder view, or with an error when
 * the request has no position id.
 */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {

    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoNativeExpressListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams adParams,
                                      UnifiedVivoNativeExpressListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adParams.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(402, "position id is empty"));
                } else {
                    listener.onAdReady(new VivoNativeExpressView(activity, adParams, listener));
                }
            }
        });
    }
}
