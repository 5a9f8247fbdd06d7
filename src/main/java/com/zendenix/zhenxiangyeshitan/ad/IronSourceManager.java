package com.zendenix.zhenxiangyeshitan.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.zendenix.zhenxiangyeshitan.R;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Singleton wrapper around the IronSource SDK. It is itself the rewarded and interstitial
 * listener, so SDK events land here and are forwarded to the registered callback.
 */
public class IronSourceManager implements RewardedVideoListener, InterstitialListener {
    private final String _bannerKey = "banner";
    private final String _interstitialKey = "interstitial";
    private final String _rewardedKey = "rewarded";
    private final String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";

    /**
     * Created on the first getInstance call and reused afterwards; the null check is not
     * synchronized.
     */
    public static IronSourceManager _instance = null;
    public static IronSourceManager getInstance() {
        if( _instance == null)
            _instance = new IronSourceManager();
        return _instance;
    }

    // 광고 로딩 재시도 카운터
    int _bannerRetryCounter = 0;
    private int _interstitialRetryCounter = 0;

    // 광고 로딩 최대 재시도 횟수
    private final int _bannerRetryMaxCount = 30;
    private final int _interstitialRetryMaxCount = 30;

    // 액티비티 객체
    Activity _activity = null;

    private boolean isRewardedInitialized = false;

    // 광고 객체
    IronSourceBannerLayout _banner;
    FrameLayout _bannerContainer;

    String TAG = "ColorMainTag-IronSource";

    // 콜백
    AdmobManagerCallback _ironSourceManagerCallback = null;

    // 콜백 등록하기
    public void registerCallback(AdmobManagerCallback admobManagerCallback)
    {
        _ironSourceManagerCallback = admobManagerCallback;
    }

    // 액티비티 설정하기
    public void setActivity(Activity activity)
    {
        // Remembers whether the old activity had a banner, so the new activity gets one loaded
        // again.
        boolean hadBanner = false;
        // 이전 액티비티에 배너가 있던 경우
        if (_activity != null && _banner != null) {
            hadBanner = true;
            // The old banner is destroyed and removed from the old container before
            // _bannerContainer is replaced; otherwise it would stay attached to the previous
            // activity's layout.
            IronSource.destroyBanner(_banner);
            _banner = null;
            _bannerContainer.removeAllViews();
        }
        _activity = activity;
        // The activity's layout must contain R.id.bannerContainer. If it does not, this is null,
        // and showBanner and hideBanner would throw.
        _bannerContainer = activity.findViewById(R.id.bannerContainer);
        if (hadBanner){
            loadBanner();
        }
    }

    // 초기화 하기
    public void initialize() {

        // The advertiser ID lookup runs on a worker thread. _activity must already be set by
        // setActivity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the lookup throws, this initial value is passed on, because finally always
                // continues initialization.
                String advertisingId = "";
                try {
                    // 먼저 구글의 AdvertisingId 를 가져온다.
                    advertisingId = IronSource.getAdvertiserId(_activity);
                } catch (Exception e) {
                    Log.w(TAG, "GooglePlayServicesException: " + e.getMessage());
                } finally {
                    // 메인 스레드에서 초기화 진행
                    initializeRunOnUiThreadWithAdvertisingId(advertisingId);
                }
            }
        }).start();
    }

    /**
     * Hops back to the UI thread so listener registration and SDK init happen there.
     */
    private void initializeRunOnUiThreadWithAdvertisingId(String advertisingId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initializeWithAdvertisingId(advertisingId);
            }
        });
    }

    /**
     * Listeners are registered before init so events from the units being initialized reach this
     * class.
     */
    private void initializeWithAdvertisingId(String advertisingId) {
        Log.i(TAG,"advertisingId " + advertisingId);
        // Register this class to Rewarded Video Listener
        IronSource.setRewardedVideoListener(this);

        // And to Interstitial ad listener
        IronSource.setInterstitialListener(this);

        // The advertiser ID doubles as the IronSource user ID. The init below covers only
        // interstitial and banner; rewarded video is initialized once in loadRewarded.
        IronSource.setUserId(advertisingId);

        // Call init
        IronSource.init(_activity, APP_KEY, new InitializationListener() {
            @Override
            public void onInitializationComplete() {
                if (_ironSourceManagerCallback != null){
                    _ironSourceManagerCallback.onInitializationComplete();
                }
            }
        }, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
        IronSource.shouldTrackNetworkState(_activity, true);
    }

    // 모든 광고 로드하기
    public void loadAll() {
        loadBanner();
        loadInterstitial();
        loadRewarded();
    }

    public void loadBanner() {
        // BannerLoadTask adds views, so it runs on the UI thread.
        _activity.runOnUiThread(new BannerLoadTask(this));
    }

    // 배너 로드 지연 후 재시도 하기
    final void delayCallLoadBanner() {
        // 실패 카운터 증가하기
        _bannerRetryCounter++;

        // 실패 횟수보다 계속 많을 경우 그냥 안함..
        if (_bannerRetryCounter >= _bannerRetryMaxCount) {
            // Reached on the 30th consecutive failure (counter 30 >= 30). The caller is told that
            // all tries failed, and no retry is scheduled.
            if (_ironSourceManagerCallback != null) {
                _ironSourceManagerCallback.onBannerFailedToLoadWithAllTry();
            }

            // 더 이상 그냥 안함...
            return;
        }

        // 지연 후 다시 요청하도록 하자
        long delay = (long)Math.pow(2, Math.min(6, _bannerRetryCounter));
        // Exponential backoff capped at 2^6 s. Retries 1 to 5 wait 2, 4, 8, 16 and 32 s, and every
        // retry from the 6th on waits 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis(delay);
        Log.i(TAG, "delayCallLoadBanner " + delayMillis);

        // Posted to the main looper so loadBanner runs on the UI thread whatever thread reported
        // the failure.
        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                },
                delayMillis);
    }

    // 배너 보여주기
    public void showBanner() {
        // _bannerContainer must have been set by setActivity first.
        Log.i(TAG, "showBanner");
        // 보여주기
        _bannerContainer.setVisibility(View.VISIBLE);
    }

    // 배너 숨기기
    public void hideBanner() {
        Log.i(TAG, "hideBanner");
        _bannerContainer.setVisibility(View.GONE);
    }

    // 전면 광고 로드 하기
    public void loadInterstitial() {
        Log.i(TAG, "loadInterstitial");

        IronSource.loadInterstitial();
    }

    /**
     * Invoked when {@link #loadInterstitial()} completes and an ad is available to be shown.
     */
    @Override
    public void onInterstitialAdReady() {
        Log.i(TAG, "onInterstitialAdReady");
        // A successful load resets the backoff, so the next failure streak starts again at 2 s.
        _interstitialRetryCounter = 0;
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.i(TAG, "onInterstitialAdLoadFailed" + ironSourceError);

        // 실패응답 하기
        if (_ironSourceManagerCallback != null) {
            _ironSourceManagerCallback.onInterstitialFailedToLoad(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
        }
        // Retries with the same backoff as the banner. After 30 consecutive failures, retries stop
        // without any all-tries callback.
        delayCallLoadInterstitial();
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        Log.d(TAG, "onInterstitialAdShowFailed" + ironSourceError);

        if (_ironSourceManagerCallback != null) {
            _ironSourceManagerCallback.onInterstitialFailedToShowFullScreenContent(ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
        }

        // Loads a fresh ad right away, without backoff and without touching the retry counter.
        loadInterstitial();
    }

    /**
     * Invoked when the currently active ad is closed; a new ad is loaded
     * by calling {@link #loadInterstitial()}.
     */
    @Override
    public void onInterstitialAdClosed() {
        Log.i(TAG, "onInterstitialAdClosed");

        // Loading right after close keeps an ad ready for the next show.
        loadInterstitial();
    }

    @Override
    public void onInterstitialAdClicked() {
    }

    /**
     * Used to delay calling {@link IronSource#loadInterstitial()} on failure.
     */
    private void delayCallLoadInterstitial() {
        // 실패 카운터 증가하기
        _interstitialRetryCounter++;

        // 실패 횟수보다 계속 많을 경우 그냥 안함..
        if (_interstitialRetryCounter >= _interstitialRetryMaxCount) {
            // 더 이상 그냥 안함...
            return;
        }

        // 지연 후 다시 요청하도록 하자
        long delay = (long)Math.pow(2, Math.min(6, _interstitialRetryCounter));
        long delayMillis = TimeUnit.SECONDS.toMillis(delay);
        Log.i(TAG, "delayCallLoadInterstitial " + delayMillis);

        new Handler(Looper.getMainLooper()).postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitial();
                    }
                },
                delayMillis);
    }

    public void showInterstitial() {
        Log.i(TAG, "showInterstitial");
        IronSource.showInterstitial();
    }

    public void loadRewarded() {
        Log.i(TAG, "loadRewarded");

        // Makes the rewarded-video init happen at most once, although loadRewarded is reached both
        // from loadAll and from the AdMob fallback path.
        if (!isRewardedInitialized) {
            isRewardedInitialized = true;
            IronSource.init(_activity, APP_KEY, IronSource.AD_UNIT.REWARDED_VIDEO);
        }

    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    /**
     * Invoked after the user closes the rewarded video screen.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.d(TAG, "onRewardedVideoAdClosed ");
        if (_ironSourceManagerCallback != null) {
            _ironSourceManagerCallback.onRewardedDismissedFullScreenContent();
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean b) {
        // Only logged. showRewardedVideo queries availability directly instead.
        Log.d(TAG, "onRewardedVideoAvailabilityChanged " + b);
    }

    @Override
    public void onRewardedVideoAdStarted() {
    }

    @Override
    public void onRewardedVideoAdEnded() {
    }

    /**
     * Invoked when the user completed the video and should be rewarded.
     *
     * @param placement - the Placement the user completed a video from.
     */
    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        Log.d(TAG, "onRewardedVideoAdRewarded " + placement);
        int amount = placement.getRewardAmount();
        String currency = placement.getRewardName();

        if (_ironSourceManagerCallback != null) {
            _ironSourceManagerCallback.onUserEarnedReward(amount, currency);
        }
    }

    /**
     * The rewarded video ad was failed to show.
     *
     * @param error - the ironSourceError object which represents the reason of
     *              the error
     */
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError error) {
        Log.d(TAG, "onRewardedVideoAdShowFailed " + error);

        if (_ironSourceManagerCallback != null) {
            _ironSourceManagerCallback.onRewardedFailedToShowFullScreenContent(error.getErrorCode(), error.getErrorMessage(), false);
        }
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

    }

    public void showRewardedVideo() {
        Log.i(TAG, "showRewardedVideo " + IronSource.isRewardedVideoAvailable());
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
        } else {
            if (_ironSourceManagerCallback != null) {
                // 딜레이 후에 실패 응답하기
                Timer timer = new Timer();
                // The not-ready failure arrives after 100 ms on a Timer thread, never inside this
                // call or on the caller's thread. Code 1001 and the flag true mark this local
                // failure; SDK show failures pass false.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        _ironSourceManagerCallback.onRewardedFailedToShowFullScreenContent(1001, "The rewarded ad wasn't ready yet.", true);
                    }
                },100);

            }
        }
    }

}
