/*
 * Wraps banner, interstitial and rewarded ads from the Google Mobile Ads SDK in one process-wide
 * instance, holding the current activity, its banner container and the loaded ads. The activity
 * must be set with setActivity before initialize, loadAll or any show call, because each of them
 * reads _activity or _bannerContainer. Every failed load is reported to the single registered
 * callback and retried through delayCallLoad with a backoff, and the retry counter is reset on
 * success. The 30th consecutive failure of a type fires that type's ...WithAllTry callback instead
 * of another retry. Interstitial and rewarded ads are one-shot: after a dismissal or a show
 * failure the field is cleared and a new load starts.
 */
package com.zendenix.zhenxiangyeshitan.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.zendenix.zhenxiangyeshitan.R;

import java.util.concurrent.TimeUnit;

/**
 * Singleton wrapper around the Google Mobile Ads SDK. Each ad type retries its failed loads with
 * IronSourceManager's backoff and reports its ...WithAllTry event on the 30th failure in a row.
 */
public class AdmobManager {
    private final String BANNER_UNIT_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
    private final String INTERSTITIAL_UNIT_ID = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    private final String REWARDED_UNIT_ID = "YOUR_ADMOB_REWARDED_UNIT_ID";

    /**
     * Public so tests can set it back to null, which makes the next getInstance call build a fresh
     * manager with zeroed counters.
     */
    public static AdmobManager _instance = null;
    public static AdmobManager getInstance() {
        if( _instance == null)
            _instance = new AdmobManager();
        return _instance;
    }

    // 광고 로딩 재시도 카운터
    private int _bannerRetryCounter = 0;
    /**
     * Each counter holds the number of consecutive load failures for its type and goes back to 0
     * on a successful load, so a new failure streak starts again at the shortest delay.
     */
    private int _interstitialRetryCounter = 0;
    private int _rewardedRetryCounter = 0;

    // 광고 로딩 최대 재시도 횟수
    private final int _retryMaxCount = 30;

    // 액티비티 객체
    private Activity _activity = null;

    // 광고 객체
    private AdView _banner;
    /**
     * Taken from the activity given to setActivity; loadBanner, showBanner and hideBanner
     * dereference it, so it must be set before any of them runs.
     */
    private FrameLayout _bannerContainer;
    /**
     * Records only the last show or hide request, independent of whether a banner has loaded.
     */
    private boolean _isBannerShow = false;
    /**
     * Null means nothing is ready to show; each show method checks its field and reports code 1001
     * instead.
     */
    private InterstitialAd _interstitialAd;
    private RewardedAd _rewardedAd;

    private String TAG = "ColorMainTag-Admob";

    // 콜백
    private AdmobManagerCallback _admobManagerCallback = null;

    // 콜백 등록하기
    public void registerCallback(AdmobManagerCallback admobManagerCallback) {
        // Replaces any earlier callback, since only one is kept.
        _admobManagerCallback = admobManagerCallback;
    }

    // 액티비티 설정하기: 이전 액티비티의 배너는 부수고 새 액티비티에서 다시 로드
    public void setActivity(Activity activity) {
        // A banner view belongs to the old activity's container, so it is destroyed and detached
        // first. The reload happens only if a banner existed. A banner that failed is already
        // null, and its pending retry reads _activity and _bannerContainer when it runs, so it
        // lands in the new container anyway.
        boolean hadBanner = _banner != null;
        if (hadBanner) {
            _banner.destroy();
            _bannerContainer.removeView(_banner);
            _banner = null;
        }
        _activity = activity;
        // The new activity's content view must already be set, or this lookup finds nothing.
        _bannerContainer = activity.findViewById(R.id.bannerContainer);
        if (hadBanner)
            loadBanner();
    }

    // 초기화 하기
    public void initialize() {
        // Uses _activity as the context, so setActivity has to come first; completion is logged
        // and then forwarded to the callback.
        MobileAds.initialize(_activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.i(TAG, "onInitializationComplete");
                if (_admobManagerCallback != null)
                    _admobManagerCallback.onInitializationComplete();
            }
        });
    }

    // 모든 광고 로드하기
    public void loadAll() {
        loadBanner();
        loadInterstitial();
        loadRewarded();
    }

    /**
     * Posts load after 2^min(6, retryCounter) s; returns false instead once retryCounter reaches
     * the maximum.
     */
    private boolean delayCallLoad(int retryCounter, Runnable load) {
        // Callers pre-increment their counter, so the first retry passes 1; a count of 30 means 30
        // consecutive failures and stops the retries.
        if (retryCounter >= _retryMaxCount)
            return false;
        // Delay is 2^min(6, n) seconds: n=1 gives 2 s, 2 gives 4 s, 5 gives 32 s, and every n from
        // 6 to 29 is capped at 64 s, so the 29 retries add up to 62 + 24×64 = 1598 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(6, retryCounter)));
        Log.i(TAG, "delayCallLoad " + delayMillis);
        // Posting to the main looper runs the retried load on the main thread, like the SDK's own
        // callbacks.
        new Handler(Looper.getMainLooper()).postDelayed(load, delayMillis);
        return true;
    }

    // 배너 로드하기: 실패한 배너는 부수고 재시도 때 새로 만든다
    public void loadBanner() {
        Log.i(TAG, "loadBanner");
        // A fresh view is built on every attempt because a failed one is destroyed, and it is
        // bound to whatever _activity is current at that moment.
        _banner = new AdView(_activity);
        _banner.setAdSize(AdSize.BANNER);
        _banner.setAdUnitId(BANNER_UNIT_ID);
        _banner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onBannerAdLoaded");
                // Resetting here makes the next failure wait 2 s again instead of continuing the
                // earlier backoff.
                _bannerRetryCounter = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, "onBannerFailedToLoad " + loadAdError);
                // A failed banner is removed so the container stays empty, and nulling _banner
                // keeps setActivity from reloading it a second time alongside the pending retry.
                _banner.destroy();
                _bannerContainer.removeView(_banner);
                _banner = null;

                if (_admobManagerCallback != null)
                    _admobManagerCallback.onBannerFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());

                // The && is evaluated only when delayCallLoad refuses, that is, on the 30th
                // failure in a row; that failure fires onBannerFailedToLoadWithAllTry and
                // schedules no further retry.
                if (!delayCallLoad(++_bannerRetryCounter, new Runnable() {
                    @Override
                    public void run() {
                        loadBanner();
                    }
                }) && _admobManagerCallback != null)
                    _admobManagerCallback.onBannerFailedToLoadWithAllTry();
            }
        });
        // The view joins the container before it loads, so showing or hiding the container
        // controls whatever banner arrives later.
        _bannerContainer.addView(_banner);
        _banner.loadAd(new AdRequest.Builder().build());
    }

    public boolean getIsBannerShow() {
        return _isBannerShow;
    }

    // 배너 보여주기
    public void showBanner() {
        Log.i(TAG, "showBanner");
        _isBannerShow = true;
        // Only the container's visibility changes, so a banner that loads afterwards shows up at
        // once if showBanner was called earlier.
        _bannerContainer.setVisibility(View.VISIBLE);
    }

    // 배너 숨기기
    public void hideBanner() {
        Log.i(TAG, "hideBanner");
        _isBannerShow = false;
        _bannerContainer.setVisibility(View.GONE);
    }

    // 전면 광고 로드하기
    public void loadInterstitial() {
        Log.i(TAG, "loadInterstitial");
        InterstitialAd.load(_activity, INTERSTITIAL_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Log.i(TAG, "onInterstitialAdLoaded");
                // Clears the failure streak and keeps the ad until showInterstitial uses it.
                _interstitialRetryCounter = 0;
                _interstitialAd = interstitialAd;
                // A shown interstitial cannot be shown again, so both the dismissal and the show
                // failure clear the field and start the next load right away, without backoff.
                _interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // 닫히면 다음 광고 로드하기
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        _interstitialAd = null;
                        loadInterstitial();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        _interstitialAd = null;
                        if (_admobManagerCallback != null)
                            _admobManagerCallback.onInterstitialFailedToShowFullScreenContent(adError.getCode(), adError.getMessage());
                        loadInterstitial();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, "onInterstitialFailedToLoad " + loadAdError);
                if (_admobManagerCallback != null)
                    _admobManagerCallback.onInterstitialFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());

                // Uses the same retry rule as the banner: 2, 4, 8, 16 and 32 s, then 64 s, until
                // the 30th consecutive failure fires onInterstitialFailedToLoadWithAllTry.
                if (!delayCallLoad(++_interstitialRetryCounter, new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitial();
                    }
                }) && _admobManagerCallback != null)
                    _admobManagerCallback.onInterstitialFailedToLoadWithAllTry();
            }
        });
    }

    // 전면 광고 보여주기
    public void showInterstitial() {
        Log.i(TAG, "showInterstitial " + (_interstitialAd != null));
        // With no loaded ad, nothing is shown and the callback gets code 1001 with a fixed
        // message.
        if (_interstitialAd != null)
            _interstitialAd.show(_activity);
        else if (_admobManagerCallback != null)
            _admobManagerCallback.onInterstitialFailedToShowFullScreenContent(1001, "The interstitial ad wasn't ready yet.");
    }

    // 보상형 광고 로드하기
    public void loadRewarded() {
        Log.i(TAG, "loadRewarded");
        RewardedAd.load(_activity, REWARDED_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                Log.i(TAG, "onRewardedAdLoaded");
                _rewardedRetryCounter = 0;
                _rewardedAd = rewardedAd;
                // Unlike the interstitial, the dismissal is also forwarded to the callback before
                // the reload.
                _rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // 닫히면 알리고 다음 광고 로드하기
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        _rewardedAd = null;
                        if (_admobManagerCallback != null)
                            _admobManagerCallback.onRewardedDismissedFullScreenContent();
                        loadRewarded();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        _rewardedAd = null;
                        if (_admobManagerCallback != null)
                            _admobManagerCallback.onRewardedFailedToShowFullScreenContent(adError.getCode(), adError.getMessage(), true);
                        loadRewarded();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, "onRewardedFailedToLoad " + loadAdError);
                if (_admobManagerCallback != null)
                    _admobManagerCallback.onRewardedFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());

                // Uses the same backoff and the same 30-failure limit as the other two ad types.
                if (!delayCallLoad(++_rewardedRetryCounter, new Runnable() {
                    @Override
                    public void run() {
                        loadRewarded();
                    }
                }) && _admobManagerCallback != null)
                    _admobManagerCallback.onRewardedFailedToLoadWithAllTry();
            }
        });
    }

    // 보상형 광고 보여주기
    public void showRewardedVideo() {
        Log.i(TAG, "showRewardedVideo " + (_rewardedAd != null));
        if (_rewardedAd != null) {
            _rewardedAd.show(_activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // The reward item's amount and type are passed to the callback as rewardAmount
                    // and rewardName.
                    if (_admobManagerCallback != null)
                        _admobManagerCallback.onUserEarnedReward(rewardItem.getAmount(), rewardItem.getType());
                }
            });
        } else if (_admobManagerCallback != null)
            _admobManagerCallback.onRewardedFailedToShowFullScreenContent(1001, "The rewarded ad wasn't ready yet.", true);
    }
}
