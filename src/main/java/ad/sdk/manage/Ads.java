/*
 * Shows ads from the mobile ad SDK inside a Unity activity. init stores the activity, attaches a
 * hidden container and a small image overlay to it, and after 15 seconds starts a banner. Each
 * banner, interstitial video or reward video call builds a new SDK ad object, starts a load, and
 * shows the ad from its listener once the SDK reports it ready. Only the reward path calls back
 * into Unity, through UnitySendMessage. The ad calls use UnityPlayerActivity.activity, while
 * ShowBannerAd and initfallbackView use mContext, so init must run before either of them.
 */
package ad.sdk.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.R;

import com.activity.UnityPlayerActivity;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.InterstitialVideoAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.IInterstitialVideoAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.unity3d.player.UnityPlayer;

public class Ads {
	private static String TAG;
	private static Activity mContext = null;
	public static FrameLayout mFrameLayout;
	private static boolean rewardvideoAdReady = false;
	private static boolean bannerAdReady = false;
	private static boolean ImageAdReady = false;
	private static boolean fullvideoAdReady = false;
	public static boolean mInterstitialVideoLoaded = false;

	private static String m_szBanderID;
	private static String m_szFullScreenID;
	private static String m_szRewardID;
	private static String m_szInteractionID;

	private static boolean is_banner_reloaded = false;
	private static boolean is_fullvideo_reloaded = false;
	private static boolean is_rewardedVideo_reloaded = false;
	private static boolean is_image_reloaded = false;

	private static final long REQUEST_ADS_INTERNAL = 10 * 1000;
	private static final long REQUEST_ADS_BANNER_INTERNAL = 50 * 1000;
	private static long cur_time = 0;
	private static long lastInterstitialVideoAdLoadTime = 0;
	private static long lastInterstitialAdLoadTime = 0;
	private static long lastRewardVideoLoadTime = 0;

	/**
	 * Bound to the main looper, so every runnable posted here runs on the UI thread. DestroyAllAds
	 * can cancel only runnables posted through this handler, not those posted through the local
	 * Handlers made elsewhere in this class.
	 */
	private static Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * These fields hold the most recently created ad. The listeners read the field rather than
	 * their own instance, so a callback always acts on whichever ad was created last.
	 */
	public static BannerAd mBannerAd = null;
	public static InterstitialVideoAd mInterstitialVideoAd = null;
	public static RewardVideoAd mRewardVideoAd = null;

	private static boolean is_rewarded = false;
	public static boolean is_rewardvideo_display = false;

	//--------------------------------------------------------------------------------

	public static RelativeLayout mLaoutForBanner;
	public static RelativeLayout.LayoutParams mAdviewLayoutParam;
	private static FrameLayout mfbBannerBottom;

	//--------------------------------------------------------------------------------

	private static Runnable delayLoadBannerAd = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, "delayLoadBannerAd");
			ShowBannerAd();
		}
	};

	/**
	 * Clears the full-video reload flag before calling LoadFullScreenVideo, so the flag is already
	 * false while the load runs.
	 */
	public static Runnable delayLoadFullScreenVideolAd = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, "delayLoadFullScreenVideo");
			is_fullvideo_reloaded = false;
			LoadFullScreenVideo();
		}
	};

	/**
	 * Queued by the autoDisplay and autoReStart methods with different delays. Each of them first
	 * removes any pending copy, so at most one instance is waiting at a time.
	 */
	public static Runnable delayShowInteractionAd = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, "delayShowInteractionAd------1");
			ShowInteractionAd();
		}
	};

	public static Runnable delayloadImageAd = new Runnable() {
		@Override
		public void run() {
			Log.d(TAG, "deloadImageAd");
			is_image_reloaded = false;
			LoadInteractionAd();
		}
	};

	public static int fullvideoCount = 0;

	/**
	 * The context is cast to Activity, so passing any other kind of Context throws
	 * ClassCastException.
	 */
	public static void init(Context context) {
		mContext = (Activity) context;

		mBannerContainer = new FrameLayout(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		// The container starts out GONE, and nothing in this class changes its visibility.
		mBannerContainer.setVisibility(View.GONE);
		mContext.addContentView(mBannerContainer, lp);

		LoadRewardVideo();

		LoadInteractionAd();
		LoadFullScreenVideo();

		//提前初始化底图
		initfallbackView();

		// Posted on mHandler, a main-looper handler, so the banner starts on the UI thread about 15
		// seconds after init, where it can add views, unless DestroyAllAds cancels it first.
		mHandler.postDelayed(delayLoadBannerAd, 15000);
	}
	/**
	 * The views are built inside runOnUiThread because Android views must be created and attached
	 * on the UI thread.
	 */
	private static void initfallbackView() {
		mContext.runOnUiThread(new Runnable() {
			@SuppressLint("ResourceType")
			public void run() {
				mfbBannerBottom = new FrameLayout(mContext);
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				ImageView privacyView = new ImageView(mContext);
				// The image comes from appcompat's resources. Tapping it fires a VIEW intent for a
				// web page, so the browser handles it.
				privacyView.setImageResource(R.drawable.btn_checkbox_unchecked_mtrl);
				privacyView.setOnClickListener(new View.OnClickListener() {

					public void onClick(View view) {
						Intent viewIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.app-vendor.example/privacy-policy/"));
						mContext.startActivity(viewIntent);
					}
				});
				// getRealSize returns the full display size, including the system bars, rather
				// than only the usable app area.
				WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				Point displaySize = new Point();
				windowManager.getDefaultDisplay().getRealSize(displaySize);
				Log.d(TAG, "initfallbackView : "+ displaySize.x);
				Log.d(TAG, "initfallbackView : "+ displaySize.y);
				// The multiply and divide happen in int before the result becomes a float, so
				// fractions are dropped and the later Math.round changes nothing. For a 2400x1080
				// display: left = 2400*50/1600 = 75, bottom = 1080*200/900 = 240, w = 75, h =
				// 1080*50/900 = 60.
				float left = displaySize.x*50/1600;
				float bottom = displaySize.y*200/900;

				float w = displaySize.x*50/1600;

				float h = displaySize.y*50/900;

				left= Math.round(left);

				bottom = Math.round(bottom);

				w = Math.round(w);

				h = Math.round(h);

				Log.d(TAG, "initfallbackView : "+ left);
				Log.d(TAG, "initfallbackView : "+ bottom);
				Log.d(TAG, "initfallbackView : "+ w);
				Log.d(TAG, "initfallbackView : "+ h);

				mfbBannerBottom.addView(privacyView,(int)w,(int)h);

				// Subtracting half the size places the image's centre at (left, bottom), measured
				// from the top-left corner, so "bottom" acts as a top margin. With the 2400x1080
				// numbers, the margins are 75-37.5 = 37 (after the int cast) and 240-30 = 210.
				lp.setMargins((int)(left-w/2),(int)(bottom-h/2),0, 0);

				mfbBannerBottom.setVisibility(View.VISIBLE);

				mContext.addContentView(mfbBannerBottom, lp);
			}
		});
	}


	private static void loadBannerAd() {
	}

	private static void autoStartVideo() {
	}

	//----------------------------------------------------------------------------------
	public static void ShowFullScreenVideo() {
		Log.d("233---ShowFull", "111111()");
		ShowInteractionAd();
	}

	public static void LoadFullScreenVideo() {
		Log.d(TAG, "LoadFullScreenVideo");
	}

	public static void LoadInteractionAd() {
		Log.d(TAG, "LoadInteractionAd");
	}
	//----------------Interaction

	public static void ShowInteractionAd() {
		// A new interstitial object is built on every call. Because onAdReady calls showAd, the ad
		// appears as soon as loading finishes, without the caller waiting. The one-argument
		// onAdFailed only logs, so a failed load shows nothing and is not retried.
		mInterstitialVideoAd = new InterstitialVideoAd(UnityPlayerActivity.activity, "INTERSTITIAL_VIDEO_POS_ID", new IInterstitialVideoAdListener() {
            public void onVideoPlayComplete() {
                Log.d("hf2017", "InterstitialVideoAd onVideoPlayComplete");
            }

            @Override
            public void onAdFailed(int i, String s) {
            }

            @Override
            public void onAdFailed(String s) {
                Log.d("hf2017", "InterstitialVideoAd onAdFailed" + s);
            }

            @Override
            public void onAdReady() {
                Log.d("hf2017", "InterstitialVideoAd onAdReady");
                mInterstitialVideoAd.showAd();
            }

            @Override
            public void onAdShow() {
                Log.d("hf2017", "InterstitialVideoAd onAdShow");
            }

            @Override
            public void onAdClose() {
                Log.d("hf2017", "InterstitialVideoAd onAdClose");
            }

            /**
             * 广告点击回调
             */
            @Override
            public void onAdClick() {
                Log.d("hf2017", "InterstitialVideoAd onAdClick");
            }
        });

        //调用load进行广告请求
        mInterstitialVideoAd.loadAd();

	}

	/**
	 * 自动开启打开插屏广告
	 */
	private static void autoDisplayInteractionAd(){
		Log.d(TAG, "autoDisplayInteractionAd-------1");
		mHandler.removeCallbacks(delayShowInteractionAd);
		// The first automatic interstitial is queued 3 minutes (180000 ms) out.
		// autoReStartInteractionAd uses 5 minutes and autoReStartInteractionAd2 uses 30 seconds.
		mHandler.postDelayed(delayShowInteractionAd, 3 * 60 * 1000);
	}

	/**
	 * 延迟开始重新开启插屏广告
	 */
	private static void autoReStartInteractionAd(){
		Log.d(TAG, "autoReStartInteractionAd-----1");
		mHandler.removeCallbacks(delayShowInteractionAd);
		// 五分钟后重新开启
		mHandler.postDelayed(delayShowInteractionAd, 5 * 60 * 1000);
	}

	/**
	 * 延迟开始重新开启插屏广告
	 */
	private static void autoReStartInteractionAd2(){
		Log.d(TAG, "autoReStartInteractionAd-----1");
		mHandler.removeCallbacks(delayShowInteractionAd);
		mHandler.postDelayed(delayShowInteractionAd, 30 * 1000);
	}

	// ---------------------------------------------------------------------------------------
	//RewardVideo
	public static void LoadRewardVideo()
	{
		Log.d(TAG, "LoadRewardVideo-----1");
	}

	public static void ShowRewardVideo() {
		Log.d(TAG, "showRewardAd()");
		// This flag is set before the ad is requested and is never cleared in this class.
		is_rewardvideo_display = true;
		ShowRewardVideo_ext();
	}

	public static void ShowRewardVideo_ext() {
		Log.d("2023-------", "66666666666()");
		// Defers the load by 100 ms on the main looper, so showRewardVideo always runs on the UI
		// thread, whatever thread calls this.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				showRewardVideo();
			}
		}, 100);
	}

	/**
	 * 显示发奖广告
	 */
	public static void showRewardVideo() {
		// A new reward ad is created on each call. onAdSuccess shows it only if isReady() is true;
		// if not, nothing is shown and no retry is scheduled.
		mRewardVideoAd = new RewardVideoAd(UnityPlayerActivity.activity, "REWARD_VIDEO_POS_ID", new IRewardVideoAdListener() {

			@Override
			public void onAdClick(long l) {
				Log.d("hf2017", "RewardVideo onAdClick");
			}

			@Override
			public void onAdFailed(int i, String s) {
				Log.d("hf2017", "RewardVideo onAdFailed");
			}

			@Override
			public void onAdFailed(String s) {
				Log.d("hf2017", "RewardVideo onAdFailed" + s);

			}

			/**
			 * 广告数据拉取成功
			 */
			@Override
			public void onAdSuccess() {
				Log.d("hf2017", "RewardVideo onAdSuccess");
				// 判断广告是否准备完成，完成后显示广告
				if(mRewardVideoAd.isReady())
					mRewardVideoAd.showAd();
			}

			/**
			 * 联盟广告详情落地页关闭回调
			 */
			@Override
			public void onLandingPageClose() {
				Log.d("hf2017", "RewardVideo onLandingPageClose");
			}

			/**
			 * 联盟广告详情落地页开启回调
			 */
			@Override
			public void onLandingPageOpen() {
				Log.d("hf2017", "RewardVideo onLandingPageOpen");
			}

			/**
			 * 广告奖励回调
			 */
			@Override
			public void onReward(Object... objects) {
				Log.d("hf2017", "RewardVideo onReward");
				// The only signal back to the game. It calls the GameVideoCallBack method on the
				// Unity object ListResources with an empty string, once per reward callback.
				UnityPlayer.UnitySendMessage("ListResources", "GameVideoCallBack", "");
			}

			/**
			 * 广告播放关闭回调
			 */
			@Override
			public void onVideoPlayClose(long l) {
				Log.d("hf2017", "RewardVideo onVideoPlayClose");
			}

			/**
			 * 广告播放结束回调
			 */
			@Override
			public void onVideoPlayComplete() {
				Log.d("hf2017", "RewardVideo onVideoPlayComplete");
			}

			/**
			 * 广告播放出错回调
			 */
			@Override
			public void onVideoPlayError(String s) {
				Log.d("hf2017", "RewardVideo onVideoPlayError");
			}

			/**
			 * 广告播放开始回调
			 */
			@Override
			public void onVideoPlayStart() {
				Log.d("hf2017", "RewardVideo onVideoPlayStart");
			}

		});

		//调用load进行广告请求
		RewardVideoAdParams params = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
		mRewardVideoAd.loadAd(params);
	}

	//---------------------------------------------------------------------------------------------
	public static void DestroyAllAds()
	{
		// This only cancels pending delayed tasks on mHandler; ad objects and views that are
		// already added stay in place.
		mHandler.removeCallbacks(delayLoadBannerAd);
		mHandler.removeCallbacks(delayLoadFullScreenVideolAd);
		mHandler.removeCallbacks(delayloadImageAd);
		mHandler.removeCallbacks(delayShowInteractionAd);
	}
	// ---------------------------------------------------------------------------------------
	public static void DestroyBannerAd() {
		Log.d(TAG,"DestroyBannerAd");
	}

	// ----------------------------------------------------------------------------------------
	private static FrameLayout mBannerContainer;
	public static void ShowBannerAd()
	{
		Log.d(TAG, "showBannerAd");
		mContext.runOnUiThread(new Runnable() {
			@SuppressLint("WrongConstant")
			public void run() {
				autoStartBanner();
			}
		});
	}

	/**
	 * Must run on the UI thread because it adds a view to the content layout; ShowBannerAd and
	 * init's delayed call both make sure of that. Each call removes and destroys the earlier
	 * banner, then creates a new BannerAd and adds its view.
	 */
	public static void autoStartBanner()
	{
		// 通过android.R.id.content 获取当前页面的最顶层的Container
		mFrameLayout = UnityPlayerActivity.activity.getWindow().getDecorView().findViewById(android.R.id.content);
		if (mBannerAd != null) {
			mFrameLayout.removeView(mBannerAd.getAdView());
			mBannerAd.destroyAd();
		}
		mBannerAd = new BannerAd(UnityPlayerActivity.activity, "BANNER_POS_ID");

		mBannerAd.setAdListener(new IBannerAdListener() {
			@Override
			public void onAdFailed(int i, String s) {
				Log.d("hf2017", "banner ---"+i+s);
			}

			@Override
			public void onAdFailed(String s) {
				Log.d("hf2017", "banner ---"+s);
			}

			public void onAdReady() {
			}

			public void onAdShow() {
			}

			public void onAdClose() {
			}

			public void onAdClick() {
			}
		});
		// If the SDK returns no view, nothing is added, but loadAd is still called on the new
		// banner.
		View adView = mBannerAd.getAdView();

		if (adView != null) {

			FrameLayout.LayoutParams params =
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			// BannerAd支持设置位置，在此设置展示在顶部
			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

			// 将adView添加到contentView
			mFrameLayout.addView(adView, params);
		}
		mBannerAd.loadAd();
	}

}
