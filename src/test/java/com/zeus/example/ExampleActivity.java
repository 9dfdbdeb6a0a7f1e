/*
 * Builds a bare FrameLayout as the whole screen, records a login event, then creates a native
 * template ad whose listener only logs its show, click, close and error events, and loads it. Once
 * the load succeeds, the ad is shown inside that FrameLayout under the scene "home". The ad is
 * kept in a field so onDestroy can release it.
 */
package com.zeus.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.vivo.VivoNativeTemplateAd;
import com.zeus.analytics.es.events.EsAnalytics;
import com.zeus.log.api.LogUtils;

/**
 * The host app's screen: records a login, loads a native ad and shows it in its own container.
 */
public class ExampleActivity extends Activity {

    private static final String TAG = "ExampleActivity";

    private VivoNativeTemplateAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        setContentView(container);
        EsAnalytics.getInstance().loginEvent("login");

        nativeAd = new VivoNativeTemplateAd(this, "example_native_pos");
        nativeAd.setAdListener(new INativeAdListener() {
            @Override
            public void onAdError(int code, String msg) {
                LogUtils.e(TAG, "native ad error: " + msg);
            }

            @Override
            public void onAdShow(AdPlatform adPlatform, String scene) {
                LogUtils.d(TAG, "native ad shown: " + adPlatform + ", scene " + scene);
            }

            @Override
            public void onAdClick(AdPlatform adPlatform, String scene) {
                LogUtils.d(TAG, "native ad clicked");
            }

            @Override
            public void onAdClose(AdPlatform adPlatform, String scene) {
                LogUtils.d(TAG, "native ad closed");
            }
        });
        // Showing waits for the load callback, so the container stays empty if loading fails. The
        // anonymous listener holds the activity and the container until the ad answers.
        nativeAd.load(new OnAdLoadListener() {
            @Override
            public void onAdLoaded() {
                nativeAd.show(ExampleActivity.this, container, "home");
            }

            @Override
            public void onAdError(int code, String msg) {
                LogUtils.e(TAG, "native ad not loaded: " + msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // This releases the ad before the activity's own teardown. It assumes onCreate ran, since
        // nativeAd is only set there.
        nativeAd.destroy();
        super.onDestroy();
    }
}
