// Stand-in for the IronSource SDK (not served by the registries): only the members the app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.UUID;

// Loads answer on the main looper; shows play their events at once.
public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    // Set by a test: every load then fails with no fill, and no rewarded video is available.
    public static boolean noFill = false;

    private static final String ADVERTISER_ID = UUID.randomUUID().toString();
    private static InterstitialListener _interstitialListener;
    private static RewardedVideoListener _rewardedVideoListener;
    private static boolean _isInterstitialReady = false;
    private static boolean _isRewardedVideoInitialized = false;

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Returns one random UUID made when the class loads, the same for every call, and the context
     * is ignored; the IronSource SDK returns the device's advertising ID instead.
     */
    public static String getAdvertiserId(Context context) {
        return ADVERTISER_ID;
    }

    /**
     * The body is empty, so the user ID is dropped in this stub; the IronSource SDK stores it for
     * the session.
     */
    public static void setUserId(String userId) {
    }

    public static void shouldTrackNetworkState(Context context, boolean track) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        _interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        _rewardedVideoListener = listener;
    }

    public static void init(Activity activity, String appKey, InitializationListener listener, AD_UNIT... adUnits) {
        init(activity, appKey, adUnits);
        post(listener::onInitializationComplete);
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        if (Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO))
            _isRewardedVideoInitialized = true;
    }

    public static void loadInterstitial() {
        post(() -> {
            _isInterstitialReady = !noFill;
            if (noFill)
                _interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(509, "No fill"));
            else
                _interstitialListener.onInterstitialAdReady();
        });
    }

    public static void showInterstitial() {
        if (!_isInterstitialReady) {
            _interstitialListener.onInterstitialAdShowFailed(new IronSourceError(520, "No ads to show"));
            return;
        }
        _isInterstitialReady = false;
        _interstitialListener.onInterstitialAdOpened();
        _interstitialListener.onInterstitialAdShowSucceeded();
        _interstitialListener.onInterstitialAdClosed();
    }

    // Rewarded videos load by themselves once their unit is initialized.
    public static boolean isRewardedVideoAvailable() {
        return _isRewardedVideoInitialized && !noFill;
    }

    public static void showRewardedVideo() {
        // Every show here plays the whole run of events and grants this one fixed placement, even
        // when no video is available.
        Placement placement = new Placement("DefaultRewardedVideo", "Coins", 5);
        _rewardedVideoListener.onRewardedVideoAdOpened();
        _rewardedVideoListener.onRewardedVideoAdStarted();
        _rewardedVideoListener.onRewardedVideoAdEnded();
        _rewardedVideoListener.onRewardedVideoAdRewarded(placement);
        _rewardedVideoListener.onRewardedVideoAdClosed();
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        post(() -> {
            if (banner._isDestroyed)
                return;
            if (noFill)
                banner._bannerListener.onBannerAdLoadFailed(new IronSourceError(606, "No fill"));
            else
                banner.onLoaded();
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner._isDestroyed = true;
    }
}
