/*
 * Robolectric tests of VivoNativeTemplateAd through the INativeAd calls. Each test loads an ad
 * with loadAd, which records every listener callback as a short string in calls. The test then
 * drives show, clicks, activity pause and resume, or destroy, idling the main looper so that
 * posted work runs. Finally it compares calls, the ad's log lines or the cached analytics rows
 * with the expected sequence.
 */
package com.zeus.ads.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.analytics.aliyun.cache.EventCache;
import com.zeus.analytics.aliyun.cache.entity.EventRecord;
import com.zeus.example.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VivoNativeTemplateAdTest {

    /**
     * Ordered record of every ad and load callback. JUnit builds a new instance for each test, so
     * each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();
    private ActivityController<Activity> controller;
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it is in the foreground
        // when ads are shown.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        // The container is set as the content view, so views the ad adds to it are attached to the
        // window.
        activity.setContentView(container);
    }

    private int id(String name) {
        // Looks up a view id by resource name in the app's package; getIdentifier returns 0 when
        // no such name exists.
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private VivoNativeTemplateAd loadAd(String posId) {
        VivoNativeTemplateAd ad = new VivoNativeTemplateAd(activity, posId);
        ad.setAdListener(new INativeAdListener() {
            @Override
            public void onAdError(int code, String msg) {
                calls.add("error " + msg);
            }

            @Override
            public void onAdShow(AdPlatform adPlatform, String scene) {
                calls.add("show " + adPlatform + " " + scene);
            }

            @Override
            public void onAdClick(AdPlatform adPlatform, String scene) {
                calls.add("click");
            }

            @Override
            public void onAdClose(AdPlatform adPlatform, String scene) {
                calls.add("close");
            }
        });
        ad.load(new OnAdLoadListener() {
            @Override
            public void onAdLoaded() {
                calls.add("loaded");
            }

            @Override
            public void onAdError(int code, String msg) {
                calls.add("load error " + msg);
            }
        });
        // Runs the posted load work, so loaded or the load error is recorded before loadAd
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return ad;
    }

    @Test
    public void loadsShowsClicksClosesAndLoadsTheNext() throws Exception {
        VivoNativeTemplateAd ad = loadAd("pos_1");
        // A successful load leaves the ad ready before it is shown.
        assertTrue(ad.isReady());
        ad.show(activity, container, "home");
        // The template layout is found inside the container by its id, and its first child is the
        // express view.
        ViewGroup template = container.findViewById(id("zeus_ads_vivo_native_template"));
        VivoNativeExpressView express = (VivoNativeExpressView) template.getChildAt(0);
        // Showing uses up the loaded ad, so it stops being ready.
        assertFalse(ad.isReady());

        // Clicking the express view's first child is reported as a click.
        express.getChildAt(0).performClick();
        // The template's close image hides the container and removes its views.
        container.findViewById(id("zeus_ads_vivo_iv_native_ad_close")).performClick();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
        // Idling completes the reload started by the close, so the ad is ready again. calls still
        // holds a single "loaded", so the reload does not report to the first load listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.isReady());
        assertEquals(Arrays.asList("loaded", "show VIVO_AD home", "click", "close"), calls);

        final EventCache cache = new EventCache();
        cache.open(activity);
        // Each of the four steps must reach the analytics cache as an iaa_log row. The row's info
        // is JSON text, so the event_name pair is matched as a substring; JSONObject.toString
        // writes no spaces between key and value.
        for (String step : new String[]{"sdk_request_ad", "sdk_request_ad_success", "show_ad", "click_ad"}) {
            final String name = "\"event_name\":\"" + step + "\"";
            // Waits.until gets a check that becomes true once a matching row exists.
            Waits.until(() -> {
                for (EventRecord record : cache.loadAllRecords()) {
                    if ("iaa_log".equals(record.getCategory()) && record.getInfo().contains(name)) {
                        return true;
                    }
                }
                return false;
            });
        }
    }

    @Test
    public void reportsLoadAndShowErrors() {
        // An empty position id fails the load with a message and leaves the ad not ready.
        VivoNativeTemplateAd ad = loadAd("");
        assertFalse(ad.isReady());
        // Showing an ad that is not ready reports through onAdError, not through the load
        // listener.
        ad.show(activity, container, "home");
        // A second ad that does load still reports a null container as an error when shown.
        loadAd("pos_2").show(activity, null, "home");
        assertEquals(Arrays.asList("load error position id is empty", "error native ad is not ready",
                "loaded", "error container is null"), calls);
    }

    @Test
    public void pausesAndResumesTheShownViewWithTheActivity() {
        VivoNativeTemplateAd ad = loadAd("pos_3");
        // A null load listener is accepted, and idling lets whatever this load starts finish
        // before show.
        ad.load(null);
        shadowOf(Looper.getMainLooper()).idle();
        ad.show(activity, container, "home");
        // Pausing and resuming the activity must pause and then replay the shown view's video, as
        // the ad's log lines show.
        controller.pause().resume();
        List<String> messages = new ArrayList<>();
        // Keeps only log lines under the ad's class name that mention onVideo, in log order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(VivoNativeTemplateAd.class.getName())) {
            if (item.msg.contains("onVideo")) {
                messages.add(item.msg);
            }
        }
        assertEquals(Arrays.asList("[vivo native ad onVideoPause]", "[vivo native ad onVideoPlay]"), messages);
    }

    @Test
    public void theAdsOwnCloseIsReportedOnceAndDestroyLoadsNoMore() {
        VivoNativeTemplateAd ad = loadAd("pos_4");
        ad.show(activity, container, "home");
        // The express view's second child is the ad's own close control; clicking it reports close
        // and starts a reload.
        ViewGroup template = container.findViewById(id("zeus_ads_vivo_native_template"));
        ((ViewGroup) template.getChildAt(0)).getChildAt(1).performClick();
        // Idling completes that reload, so the ad can be shown a second time.
        shadowOf(Looper.getMainLooper()).idle();
        ad.show(activity, container, "home");
        // Destroying while shown reports close for that show and starts no further load.
        ad.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // One close per show: the ad's own close for the first, destroy for the second.
        assertEquals(Arrays.asList("loaded", "show VIVO_AD home", "close", "show VIVO_AD home", "close"), calls);
        // Each request logs a posId line. The first load and the reload after the first close make
        // 2, and none follows destroy.
        int requests = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(VivoNativeTemplateAd.class.getName())) {
            if (item.msg.startsWith("[vivo native ad posId]")) {
                requests++;
            }
        }
        assertEquals(2, requests);
    }
}
