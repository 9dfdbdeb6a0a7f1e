/*
 * Robolectric tests of the analytics path, with a LogService started on its default port before
 * each test and stopped after. They check that a login uploads at once, ad steps stay cached until
 * an ad_watch, purchases carry the counts updated on the caller's thread, and today's counts reset
 * with the day key. They also check that the client needs every setting, EventCache inserts and
 * deletes by id, and params are null until loaded. EsAnalytics and AnalyticsInfo are process-wide,
 * so counts are read before acting rather than assumed to be zero.
 */
package com.zeus.analytics.es.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.zeus.analytics.aliyun.cache.EventCache;
import com.zeus.analytics.aliyun.cache.entity.EventRecord;
import com.zeus.analytics.aliyun.config.AliyunParamsProvider;
import com.zeus.analytics.aliyun.upload.AliyunAnalytics;
import com.zeus.analytics.impl.core.utils.AnalyticsParamsUtils;
import com.zeus.analytics.impl.ifc.AnalyticsServiceUtils;
import com.zeus.analytics.impl.ifc.entity.AdEvent;
import com.zeus.analytics.impl.ifc.entity.AnalyticsInfo;
import com.zeus.analytics.impl.ifc.entity.AnalyticsParams;
import com.zeus.analytics.impl.ifc.entity.PayEvent;
import com.zeus.example.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.logservice.LogService;

/**
 * The analytics as ExampleApplication starts it, uploading to the log-service stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EsAnalyticsTest {

    private final EsAnalytics analytics = EsAnalytics.getInstance();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LogService.start(LogService.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        LogService.stop();
    }

    /**
     * Sets a private static field and returns its previous value, so one call both reads and
     * resets it, as the client checks do.
     */
    private static Object staticField(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, value);
        return old;
    }

    private String received() {
        // Everything LogService has received, joined into one string for substring checks.
        return LogService.received().toString();
    }

    @Test
    public void loginIsUploadedAtOnceWithTheDeviceIdAsSource() throws Exception {
        // Fixes the ANDROID_ID that DeviceUtils reads, so the expected device_id and source are
        // known.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        analytics.loginEvent("login");
        Waits.until(() -> received().contains("\"event_name\":\"login\""));
        // The upload goes to the eventlake2 project's login_log store with topic opevent; the
        // source is the value the test expects for device-1.
        assertTrue(received().contains("eventlake2/login_log {\"topic\":\"opevent\",\"source\":\"ZGV2aWNlLTE=\""));
        assertTrue(received().contains("\"package_name\":\"" + context.getPackageName() + "\""));
        assertTrue(received().contains("\"device_id\":\"device-1\""));
        // Once sent, the record is deleted, so the cache drains to empty.
        Waits.until(() -> analytics.eventCache.loadAllRecords().isEmpty());
    }

    @Test
    public void adEventStaysCachedUntilAnAdWatchUploads() throws Exception {
        // Read first, since earlier tests may already have counted watches in the shared
        // AnalyticsInfo.
        int watches = AnalyticsServiceUtils.getAnalyticsInfo().getTotalShowRewardAdCount();
        AdEvent adEvent = new AdEvent();
        adEvent.setAdType("REWARD_VIDEO");
        adEvent.setAdPlat("VIVO_AD");
        adEvent.setAdPosId("pos_1");
        analytics.adEvent("show_ad", adEvent);
        Waits.until(() -> !analytics.eventCache.loadAllRecords().isEmpty());
        // The show_ad step waits in the cache as an iaa_log row, and nothing has reached
        // LogService yet.
        assertEquals("iaa_log", analytics.eventCache.loadAllRecords().get(0).getCategory());
        assertTrue(LogService.received().isEmpty());

        // ad_watch is counted on this thread, and its upload also sends the cached show_ad.
        analytics.adEvent("ad_watch", adEvent);
        Waits.until(() -> received().contains("\"event_name\":\"ad_watch\"")
                && received().contains("\"event_name\":\"show_ad\""));
        assertTrue(received().contains("eventlake2/iaa_log"));
        // The source platform and position id appear even though only adPlat and adPosId were set.
        assertTrue(received().contains("\"ad_source_plat\":\"VIVO_AD\""));
        assertTrue(received().contains("\"ad_source_pos_id\":\"pos_1\""));
        // Values arrive as strings because toMap uses optString. The total includes this watch
        // because adEvent counted it before queuing.
        assertTrue(received().contains("\"total_show_reward_ad_count\":\"" + (watches + 1) + "\""));
        Waits.until(() -> analytics.eventCache.loadAllRecords().isEmpty());
    }

    @Test
    public void channelSuccessPurchaseCarriesTheUpdatedRechargeTotals() throws Exception {
        AnalyticsInfo info = AnalyticsServiceUtils.getAnalyticsInfo();
        // Baselines from the shared counts, so the expected totals are these plus one purchase of
        // 600.
        int count = info.getTotalRechargeCount();
        int money = info.getTotalRechargeMoney();
        int todayMoney = info.getTodayRechargeMoney();
        PayEvent payEvent = new PayEvent();
        payEvent.setPrice(600);
        payEvent.setProductId("gems_60");
        analytics.payEvent("channel_success", payEvent);
        // The trailing space matches the store name exactly, as the path is followed by a space
        // and the JSON.
        Waits.until(() -> received().contains("eventlake2/iap_log "));
        // An order id that was never set arrives as an empty string.
        assertTrue(received().contains("\"zeus_order_id\":\"\""));
        assertTrue(received().contains("\"price\":\"600\""));
        // payEvent added 600 to every money total and 1 to every count before the task built the
        // event.
        assertTrue(received().contains("\"total_recharge_count\":\"" + (count + 1) + "\""));
        assertTrue(received().contains("\"total_recharge_money\":\"" + (money + 600) + "\""));
        assertTrue(received().contains("\"today_recharge_money\":\"" + (todayMoney + 600) + "\""));
    }

    @Test
    public void todayCountsStartAgainOnANewDay() throws Exception {
        AnalyticsInfo info = new AnalyticsInfo();
        info.addRecharge(600);
        Field day = AnalyticsInfo.class.getDeclaredField("day");
        day.setAccessible(true);
        // Moving the day key back one makes the next today read see a new day. After
        // addRecharge(600), today's money drops to 0 while the total keeps 600.
        day.setInt(info, day.getInt(info) - 1);
        assertEquals(0, info.getTodayRechargeMoney());
        assertEquals(600, info.getTotalRechargeMoney());
    }

    @Test
    public void clientIsCreatedOnlyWithEverySetting() throws Exception {
        // getParams returns a HashMap, so settings can be changed in place.
        Map<String, String> params = AnalyticsParamsUtils.getParams(context, "zeus_aliyun_analytics_params");
        // With one setting empty, init must leave the client null, and sendLog must neither throw
        // nor send.
        params.put("aliyun_sk", "");
        // Clears any client created by earlier tests, so this init starts from none.
        staticField(AliyunAnalytics.class, "client", null);
        AliyunAnalytics.init(context, new AnalyticsParams(params));
        AliyunAnalytics.sendLog(Collections.singletonMap("event_name", "login"), "login_log");
        // Reads and resets the client in one call; it is still null.
        assertNull(staticField(AliyunAnalytics.class, "client", null));

        params.put("aliyun_sk", "local-secret-key");
        // With every setting present, init creates a client; init itself sends nothing, so
        // received stays empty.
        AliyunAnalytics.init(context, new AnalyticsParams(params));
        assertNotNull(staticField(AliyunAnalytics.class, "client", null));
        assertTrue(LogService.received().isEmpty());
    }

    @Test
    public void eventCacheInsertsLoadsAndDeletes() {
        EventCache cache = new EventCache();
        EventRecord record = new EventRecord();
        record.setCategory("login_log");
        record.setInfo("{}");
        // An unopened cache rejects inserts and loads null.
        assertFalse(cache.insert(record));
        assertNull(cache.loadAllRecords());

        cache.open(context);
        assertTrue(cache.insert(record));
        // The same record inserted twice makes two rows, each with its own id.
        assertTrue(cache.insert(record));
        List<EventRecord> records = cache.loadAllRecords();
        assertEquals(2, records.size());
        assertEquals("login_log", records.get(1).getCategory());
        // Deleting by the first row's record leaves only the second, matched by id.
        cache.deleteRecords(records.subList(0, 1));
        assertEquals(records.get(1).getId(), cache.loadAllRecords().get(0).getId());
        cache.close();
        // After close, loads give null again, as before open.
        assertNull(cache.loadAllRecords());
    }

    @Test
    public void paramsAreNullBeforeLoadingAndForceTheProject() throws Exception {
        // Clears the cached params, so getParams shows the unloaded state.
        staticField(AliyunParamsProvider.class, "cachedParams", null);
        assertNull(AliyunParamsProvider.getParams());
        AliyunParamsProvider.loadParams(context);
        // Loading reads aliyun_endpoint from the params asset.
        assertEquals("http://127.0.0.1:18080", AliyunParamsProvider.getParams().getString("aliyun_endpoint"));

        // Whatever project the cached map names, getParams reports eventlake2.
        staticField(AliyunParamsProvider.class, "cachedParams",
                new HashMap<>(Collections.singletonMap("aliyun_project", "other")));
        assertEquals("eventlake2", AliyunParamsProvider.getParams().getString("aliyun_project"));
    }
}
