/*
 * Robolectric tests that drive AdsManager's static entry points on a freshly set-up game activity,
 * whose onCreate runs AdsManager.adsInit and then Ads.init. Each test checks the effects through
 * log entries counted with AdsTest.countLogs, the activity's started intents, the handler's queue
 * and AdsManager's static fields. Flags such as isShowVideo and isShowBanner are read before
 * acting, so the checks hold whatever value an earlier test left.
 */
package ad.sdk.manage;

import static ad.sdk.manage.AdsTest.countLogs;
import static ad.sdk.manage.AdsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.activity.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    private final UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    private final ShadowActivity shadow = shadowOf(activity);

    /**
     * idle(0) runs only the main-looper tasks already due, so the work sendAds queues is done
     * before the asserts, but delayed tasks are not.
     */
    private void send(int type, int index) {
        AdsManager.sendAds(type, index);
        idle(0);
    }

    @Test
    public void sendAdsRoutesEachType() {
        // Type 0 with index 3 keeps the index in AdsIndex and logs "oppenBanner" with message "1"
        // exactly once.
        send(0, 3);
        assertEquals(3, AdsManager.AdsIndex);
        assertEquals(1, countLogs("oppenBanner", "1"));
        send(1, 0);
        assertEquals(1, countLogs("oppenCLOSE_BANNER", "1"));
        boolean video = AdsManager.isShowVideo;
        // Type 2 flips isShowVideo, so the check compares against the value read just before.
        send(2, 0);
        assertEquals(!video, AdsManager.isShowVideo);
        send(3, 0);
        assertEquals(1, countLogs("oppenADS_VIDEO", "1"));
        // Type 4 opens the store page for this package as an ACTION_VIEW intent with a market URI.
        send(4, 0);
        Intent market = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.activity", market.getDataString());
        send(5, 0);
        assertNull(shadow.getNextStartedActivity());
        send(6, 0);
        assertTrue(shadow.getNextStartedActivity().getDataString().startsWith("tbopen://m.taobao.com/"));
        // With no app to handle them, the store and close-native intents start nothing and don't crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        send(6, 0);
        send(4, 0);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void twoRequestsBeforeTheLooperRunsEachActOnTheirOwnType() {
        boolean video = AdsManager.isShowVideo;
        // Both requests are queued before the looper runs; the banner log and the video flip must
        // both appear, so the second call must not change what the first call's task does.
        AdsManager.sendAds(0, 0);
        AdsManager.sendAds(2, 0);
        idle(0);
        assertEquals(1, countLogs("oppenBanner", "1"));
        assertEquals(!video, AdsManager.isShowVideo);
    }

    @Test
    public void sendAdsOutsideTheTypesThrowsBeforeAnythingChanges() {
        // Type 1 with index 5 is set first, so the asserts below can show the failing call changed
        // neither field.
        AdsManager.sendAds(1, 5);
        // Types 0 to 6 are routed; 7 throws ArrayIndexOutOfBoundsException, and AdsType, AdsIndex
        // and the queue stay as they were, so the lookup comes before any write or message.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> AdsManager.sendAds(7, 9));
        assertEquals(AdsManager.ADS_TYPE.ADS_CLOSE_BANNER, AdsManager.AdsType);
        assertEquals(5, AdsManager.AdsIndex);
        assertFalse(AdsManager.handler.hasMessages(7));
    }

    @Test
    public void fullVideoCountsEachCall() {
        int count = AdsManager.showFullVieo;
        AdsManager.oppenADS_Full_VIDEO();
        assertEquals(count + 1, AdsManager.showFullVieo);
    }

    @Test
    public void jsFullVideoFlipsTheBannerFlagNowAndEveryTwoMinutes() {
        // The flag flips at once, then again after two minutes of looper time, back to its first
        // value.
        boolean banner = AdsManager.isShowBanner;
        AdsManager.oppenADS_JSfullVideo();
        assertEquals(!banner, AdsManager.isShowBanner);
        idle(2 * 60 * 1000);
        assertEquals(banner, AdsManager.isShowBanner);
    }

    @Test
    public void nativeSmallAlternatesBannerAndInterstitialEvery100Seconds() {
        // With isShowBanner true, the content frame gains a third child, and after 100 seconds an
        // interstitial is shown while isShowBanner is still true.
        ViewGroup content = activity.findViewById(android.R.id.content);
        AdsManager.isShowBanner = true;
        AdsManager.oppenADS_NATIVEsmall();
        assertEquals(3, content.getChildCount());
        idle(100 * 1000);
        assertEquals(1, countLogs("hf2017", "InterstitialVideoAd onAdShow"));
        assertTrue(AdsManager.isShowBanner);
    }

    @Test
    public void isPkgInstalledTellsInstalledFromMissing() {
        assertTrue(AdsManager.isPkgInstalled(activity, activity.getPackageName()));
        assertFalse(AdsManager.isPkgInstalled(activity, "no.such.game"));
    }
}
