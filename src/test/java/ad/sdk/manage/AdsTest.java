/*
 * Robolectric tests of Ads' view placement and ad lifecycle, on a fixed 2400 by 1080 dp screen.
 * They also provide idle and countLogs, which AdsManagerTest shares. The ad objects report ready
 * or success through tasks posted to the main looper, so each test moves looper time with idle
 * before checking logs or views.
 */
package ad.sdk.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.activity.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w2400dp-h1080dp")
public class AdsTest {
    private final UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    /**
     * idleFor moves the looper clock ahead and runs every task due by then; idle(0) runs only
     * those due now.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Counts log entries under the tag whose message matches exactly.
     */
    static long countLogs(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    @Test
    public void startPlacesHiddenContainerAndPrivacyImageThenBannerAfter15Seconds() {
        assertSame(activity, AdsManager.context);
        assertTrue(AdsManager.handler instanceof AdsManager.JniAdsHandler);
        // Straight after onCreate the content frame holds two children: a hidden container at
        // index 0 and the privacy frame at 1.
        assertEquals(2, content.getChildCount());
        assertEquals(View.GONE, content.getChildAt(0).getVisibility());
        FrameLayout privacy = (FrameLayout) content.getChildAt(1);
        ImageView image = (ImageView) privacy.getChildAt(0);
        assertNotNull(image.getDrawable());
        assertEquals(75, image.getLayoutParams().width);
        assertEquals(60, image.getLayoutParams().height);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) privacy.getLayoutParams();
        assertEquals(37, lp.leftMargin);
        assertEquals(210, lp.topMargin);

        // The banner comes 15000 ms after start: at 14900 ms there are still two children, and 100
        // ms later the banner is the third.
        idle(14900);
        assertEquals(2, content.getChildCount());
        idle(100);
        assertEquals(3, content.getChildCount());
        View banner = content.getChildAt(2);
        // The appended view is the current BannerAd's own view, placed top and centred, and loadAd
        // is logged once.
        assertSame(Ads.mBannerAd.getAdView(), banner);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        assertEquals(1, countLogs("BannerAd", "loadAd BANNER_POS_ID"));
    }

    @Test
    public void tappingPrivacyImageOpensPolicyPage() {
        ((FrameLayout) content.getChildAt(1)).getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.app-vendor.example/privacy-policy/", intent.getDataString());
    }

    @Test
    public void showBannerAdReplacesTheEarlierBanner() {
        // A second banner replaces the first: the child count stays at three and index 2 holds the
        // new ad's view, so the old view was removed.
        Ads.ShowBannerAd();
        Object first = Ads.mBannerAd;
        Ads.autoStartBanner();
        assertNotSame(first, Ads.mBannerAd);
        assertEquals(3, content.getChildCount());
        assertSame(Ads.mBannerAd.getAdView(), content.getChildAt(2));
    }

    @Test
    public void fullScreenVideoIsShownOnceReady() {
        // The ad is shown from onAdReady, which loadAd posts to the looper, so nothing shows until
        // idle(0) runs it.
        Ads.ShowFullScreenVideo();
        assertEquals(0, countLogs("hf2017", "InterstitialVideoAd onAdShow"));
        idle(0);
        assertEquals(1, countLogs("hf2017", "InterstitialVideoAd onAdReady"));
        assertEquals(1, countLogs("hf2017", "InterstitialVideoAd onAdShow"));
    }

    @Test
    public void rewardVideoLoadsAfter100msAndRewardsUnity() {
        // is_rewardvideo_display is set at once, but the load waits 100 ms: at 99 ms no ad exists
        // yet, and at 100 ms the load and its posted success both run, and the reward reaches
        // Unity.
        Ads.mRewardVideoAd = null;
        Ads.ShowRewardVideo();
        assertTrue(Ads.is_rewardvideo_display);
        idle(99);
        assertNull(Ads.mRewardVideoAd);
        idle(1);
        assertEquals(1, countLogs("RewardVideoAd", "loadAd REWARD_VIDEO_POS_ID, fetch timeout 3000 ms"));
        assertEquals(1, countLogs("UnityPlayer", "UnitySendMessage ListResources.GameVideoCallBack(\"\")"));
    }

    @Test
    public void rewardVideoIsShownOnlyWhenReady() {
        // The first ad's success finds the newer ad, read from mRewardVideoAd, not ready yet.
        Ads.showRewardVideo();
        // Two successes are logged, but only one reward reaches Unity.
        Ads.showRewardVideo();
        idle(0);
        assertEquals(2, countLogs("hf2017", "RewardVideo onAdSuccess"));
        assertEquals(1, countLogs("UnityPlayer", "UnitySendMessage ListResources.GameVideoCallBack(\"\")"));
    }

    @Test
    public void destroyAllAdsBeforeTheBannerLeavesNoBanner() {
        // DestroyAllAds at 10 seconds comes before the 15-second banner, and even 60 seconds later
        // no banner view is added.
        idle(10000);
        Ads.DestroyAllAds();
        idle(60000);
        assertEquals(2, content.getChildCount());
    }
}
