/*
 * Routes ad requests by type. sendAds stores the type and index in static fields and posts a
 * message to JniAdsHandler, whose handleMessage switches on the message's own type and calls the
 * matching method. adsInit must run first, because it creates that handler and sets the context
 * that the intent-launching paths use. Some methods only flip a shared boolean; two of them keep
 * rescheduling themselves on the main looper; isPkgInstalled reports whether a package exists.
 */
package ad.sdk.manage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.activity.UnityPlayerActivity;

import java.lang.ref.WeakReference;

public class AdsManager {
    public static Context context = null;
    public static Handler handler;
    /**
     * The type of the last sendAds call; handleMessage acts on each message's own type instead.
     */
    public static ADS_TYPE AdsType = ADS_TYPE.ADS_OPEN_BANNER;
    public static int AdsIndex = -1;
    public static int isShowChap = 0;
    public static int showFullVieo = 0;
    public static int showbanner = 0;
    public static boolean isShowBanner = true;
    public static boolean isShowVideo = false;
    public static boolean is233Video = false;
    public static boolean IsShowVideo = false;
    public static boolean newchap = true;
    public static boolean newrewad = true;

    // 初始化广告
    public static void adsInit() {
        context = UnityPlayerActivity.activity;
        // JniAdsHandler calls the no-argument Handler constructor, which binds to the calling
        // thread's looper. adsInit must therefore run on a thread that has one, normally the main
        // thread.
        handler = new JniAdsHandler((UnityPlayerActivity) context);
        Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 80 * 1000);
        Handler h1 = new Handler(Looper.getMainLooper());
        h1.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 10 * 1000);
    }

    public static void getGameDataFromNetService() {
    }
    public static void oppenBanner() {
        Log.e("oppenBanner", "1");
    }

    public static void oppenCLOSE_BANNER() {
        Log.e("oppenCLOSE_BANNER", "1");
    }

    public static void oppenADS_PLAQUE() {
        Log.e("oppenADS_PLAQUE", "1");
        // Toggles on every call, so an even number of calls leaves the value unchanged.
        if (isShowVideo) {
            isShowVideo = false;
        } else {
            isShowVideo = true;
        }
    }

    public static void oppenADS_VIDEO() {
        Log.e("oppenADS_VIDEO", "1");
    }
    public static void oppenADS_Full_VIDEO() {
        Log.e("oppenADS_VIDEO", "1");
        showFullVieo++;
    }
    /**
     * Flips isShowBanner and then calls itself again every 2 minutes. Each outside call starts
     * another chain that never stops, since nothing removes these posts.
     */
    public static void oppenADS_JSfullVideo() {
        if (isShowBanner) {
            isShowBanner = false;
        } else {
            isShowBanner = true;
        }
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_JSfullVideo();
            }
        }, 2 * 60 * 1000);
    }
    /**
     * Alternates between a new banner and an interstitial every 100 seconds, starting with the
     * banner when isShowBanner is true. oppenADS_JSfullVideo flips the same flag, so running both
     * chains changes which ad comes next.
     */
    public static void oppenADS_NATIVEsmall() {
        if (isShowBanner) {
            isShowBanner = false;
            Ads.autoStartBanner();
        } else {
            isShowBanner = true;
            Ads.ShowFullScreenVideo();

        }
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                oppenADS_NATIVEsmall();
            }
        }, 100 * 1000);
    }
    public static void oppenADS_NATIVE() {
    }
    public static void oppenADS_NATIVEBig() {

    }
    public static void oppenADS_CLOSE_NATIVE() {
        // Launches whatever app handles the VIEW intent for this URI. If no app can handle it, the
        // ActivityNotFoundException is caught and its stack trace printed; it still throws
        // NullPointerException if adsInit has not set context yet.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tbopen://m.taobao.com/tbopen/index.html?source=auto&action=ali.open.nav&module=h5&bootImage=0&spm=2014.ugdhh.2200606446343.219402-10614-32768&bc_fl_src=growth_dhh_2200606446343_219402-10614-32768&materialid=219402&h5Url=https%3A%2F%2Fh5.m.taobao.com%2Fbcec%2Fdahanghai-jump.html%3Fspm%3D2014.ugdhh.2200606446343.219402-10614-32768%26bc_fl_src%3Dgrowth_dhh_2200606446343_219402-10614-32768"));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
    public static void playAds() {

    }


    public static void twotwoVideo(){

    }

    public static class JniAdsHandler extends Handler {
        /**
         * A weak reference, so this handler does not keep the activity alive; handleMessage never
         * reads it.
         */
        WeakReference<UnityPlayerActivity> mActivity;

        JniAdsHandler(UnityPlayerActivity activity) {
            mActivity = new WeakReference<UnityPlayerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The switch reads the message's own type, so two sendAds calls made before the first
            // message is handled each act on their own type.
            switch (ADS_TYPE.values()[msg.what]) {
                case ADS_OPEN_BANNER://开启banner广告
                    AdsManager.oppenBanner();
                    break;
                case ADS_CLOSE_BANNER://关闭banner广告
                    AdsManager.oppenCLOSE_BANNER();
                    break;
                case ADS_PLAQUE://开启插屏广告
                    AdsManager.oppenADS_PLAQUE();
                    break;
                case ADS_VIDEO://开启视频广告
                    AdsManager.oppenADS_VIDEO();
                    break;
                case ADS_NATIVE://开启原生广告
                    AdsManager.oppenADS_NATIVE();
                    break;
                case ADS_CLOSE_NATIVE://关闭原生广告
                    AdsManager.oppenADS_CLOSE_NATIVE();
                    break;
                case ADS_FIVESTAR:// 5星好评
                {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Opens this game's own page in the app store, with the same context and
                    // missing-app handling as oppenADS_CLOSE_NATIVE.
                    intent.setData(Uri.parse("market://details?id=" + AdsManager.context.getPackageName()));
                    try {
                        AdsManager.context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    //播放广告类型
    public static enum ADS_TYPE {
        /**
         * sendAds looks up types by position in values(), so 0 is ADS_OPEN_BANNER through 6 for
         * ADS_CLOSE_NATIVE; reordering these constants changes what each int sent by callers
         * means.
         */
        ADS_OPEN_BANNER,//开启banner广告
        ADS_CLOSE_BANNER,//关闭banner广告
        ADS_PLAQUE,//开启插屏广告
        ADS_VIDEO,//开启视频广告
        ADS_FIVESTAR,//five Star
        ADS_NATIVE,//开启原生广告
        ADS_CLOSE_NATIVE,//关闭原生广告
    }

    //发送广告消息
    public static final int MSG_TYPE_ADS = 0;

    // 发送消息到自己的handler，在handler处理回调
    public static void sendAds(int type, int index) {
        Message msg = new Message();
        msg.what = type;
        // A type outside 0 to 6 throws ArrayIndexOutOfBoundsException here, before AdsIndex
        // changes or any message is posted.
        AdsType = ADS_TYPE.values()[type];
        AdsIndex = index;
        handler.sendMessage(msg);
    }

    /**
     * Returns true only when getPackageInfo finds the package. NameNotFoundException is caught and
     * its stack trace printed, so a missing package gives false rather than an error.
     */
    public static boolean isPkgInstalled(Context context, String pkgName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

}
