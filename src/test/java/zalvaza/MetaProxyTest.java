/*
 * Checks MetaProxy's ad pacing and result reporting under Robolectric, whose clock the tests move
 * forward instead of waiting. Before each test, the reflective reset and the flag settings give a
 * fresh MetaSDK and MetaAdApi, an uninited proxy and a watching viewer. Video outcomes reach the
 * results list through record. shown counts the MetaAdApi log lines that each displayed ad writes,
 * so the assertions see what went on screen.
 */
package zalvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.webkit.ValueCallback;

import com.meta.android.mpg.cm.MetaAdApi;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import zalvaza.ad.MetaSDK;

/** The game's calls, on Robolectric's clock so that the pacing rules run without waiting. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "zalvaza")
public class MetaProxyTest {
    private MetaProxy proxy;
    private final List<Integer> results = new ArrayList<>();
    /**
     * optInt yields 0 when "result" is absent, so such a callback records the same value as a
     * skipped video.
     */
    private final ValueCallback<JSONObject> record = v -> results.add(v.optInt("result"));

    @Before
    public void freshState() throws Exception {
        // Clearing each private static instance field makes the next get or getInstance build a
        // new object; otherwise MetaAdApi's inited flag would carry over from an earlier test.
        for (Class<?> singleton : new Class<?>[] {MetaSDK.class, MetaAdApi.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MetaProxy.isSDKInited = false;
        MetaAdApi.viewerWatches = true;
        SystemClock.setCurrentTimeMillis(1_800_000_000_000L);
        proxy = new MetaProxy();
    }

    private void playFullScreen(int seconds) {
        MetaSDK.getInstance().PlayVideo(1, record, seconds);
    }

    private void playRewarded() {
        proxy.PlayVideo(new JSONObject(), record);
    }

    private static long shown(String what) {
        // MetaAdApi logs "<what> in slot <pos>", so a bare prefix such as "video shown" counts
        // every slot, while adding " in slot N" counts one slot.
        return ShadowLog.getLogsForTag("MetaAdApi").stream().filter(l -> l.msg.startsWith(what)).count();
    }

    private static void advanceSeconds(long seconds) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
    }

    @Test
    public void androidStartsMainApplicationAndItIsKept() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertSame(RuntimeEnvironment.getApplication(), MainApplication.appInstance);
    }

    @Test
    public void initSucceedsWithTheAppAndFailsWithout() {
        proxy.InitSDK();
        assertTrue(MetaProxy.isSDKInited);

        MetaProxy.isSDKInited = false;
        MainApplication.appInstance = null;
        proxy.InitSDK();
        assertFalse(MetaProxy.isSDKInited);
    }

    @Test
    public void rewardedVideoReportsEachOutcome() {
        MetaProxy.isSDKInited = true; // the SDK itself is not inited, so its show fails
        playRewarded();
        MetaProxy.isSDKInited = false;
        playRewarded(); // refused before init
        proxy.InitSDK();
        playRewarded();
        MetaAdApi.viewerWatches = false;
        playRewarded();
        // The first call fails inside MetaAdApi, which was never inited (-1). The second is
        // refused before init (-1). After init, a watched video pays (1) and a skipped one gives
        // 0.
        assertEquals(List.of(-1, -1, 1, 0), results);
    }

    @Test
    public void fullScreenVideoWaitsAfterInitAndAfterTheLastVideo() {
        proxy.InitSDK();
        advanceSeconds(29);
        playFullScreen(30);
        assertEquals(0, shown("video shown"));
        advanceSeconds(1);
        playRewarded();
        // The rewarded video has just played, so this full-screen call is held back; the count at
        // 140 still finds nothing in its slot.
        playFullScreen(30);
        assertEquals(1, shown("video shown in slot " + MetaProxy.rewardedVideoId));
        advanceSeconds(29);
        playFullScreen(30);
        assertEquals(0, shown("video shown in slot " + MetaProxy.fullScreenVideoId));
        advanceSeconds(1);
        playFullScreen(30);
        assertEquals(1, shown("video shown in slot " + MetaProxy.fullScreenVideoId));
        // Only the rewarded video and the last full-screen one report; held-back calls add nothing
        // to results.
        assertEquals(List.of(1, 1), results);
    }

    @Test
    public void bannerWaitsAMinuteAfterEachCloseAndStopsAfterFive() {
        proxy.InitSDK();
        MetaAdApi.viewerWatches = false;
        // With viewerWatches false, each shown banner closes at once. Each pass gets one show at
        // 152, a hide 30 s later, a refused show 59 s after that close, and one more second, so
        // the next pass starts 60 s after the close.
        for (int close = 1; close <= 5; close++) {
            proxy.ShowBanner();
            advanceSeconds(30);
            proxy.HideBanner();
            advanceSeconds(29);
            proxy.ShowBanner();
            assertEquals(close, shown("banner shown in slot " + MetaProxy.bannerId));
            advanceSeconds(1);
        }
        proxy.ShowBanner();
        advanceSeconds(600);
        proxy.ShowBanner();
        assertEquals(5, shown("banner shown"));
        assertEquals(5, shown("banner hidden in slot 0"));
    }

    @Test
    public void interstitialShowsOncePerMinuteFromTheLastSuccessfulShow() {
        // This failed show does not start the minute, since the show right after init still
        // succeeds.
        proxy.ShowInsertAd(); // fails before init
        proxy.InitSDK();
        proxy.ShowInsertAd();
        assertEquals(1, shown("interstitial shown in slot " + MetaProxy.interstitialId));
        advanceSeconds(59);
        proxy.ShowInsertAd();
        assertEquals(1, shown("interstitial shown"));
        advanceSeconds(1);
        proxy.ShowInsertAd();
        assertEquals(2, shown("interstitial shown"));
    }
}
