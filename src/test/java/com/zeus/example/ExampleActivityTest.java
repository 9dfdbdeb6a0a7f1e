/*
 * Starts the local log service before each test and stops it after. The test drives
 * ExampleActivity through Robolectric, drains the main looper so the ad load posted there answers
 * and the ad is shown, checks the ad view's place in the tree, and polls until the login reaches
 * the service.
 */
package com.zeus.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import stub.logservice.LogService;

/**
 * Runs the example with the log-service stand-in, and prints the ad shown and what the service
 * received.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.out;
        LogService.start(LogService.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        LogService.stop();
    }

    @Test
    public void showsTheAdAndUploadsTheLogin() throws Exception {
        ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The activity's FrameLayout is the first child of content, and the two levels below it
        // come from the template ad's own layout. This path breaks if that layout changes.
        ViewGroup layout = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        ViewGroup template = (ViewGroup) layout.getChildAt(0);
        assertTrue(template.getChildAt(0) instanceof VivoNativeExpressView);
        System.out.println("ad shown: " + template.getChildAt(0));

        // The post goes out on the client's background thread, so this polls for up to 10000 ms.
        // The trailing space matches the "{project}/{logStore} " prefix that LogService stores
        // before the JSON.
        Waits.until(() -> LogService.received().toString().contains("eventlake2/login_log "));
        System.out.println("log service received: " + LogService.received());
        controller.pause().stop().destroy();
    }
}
