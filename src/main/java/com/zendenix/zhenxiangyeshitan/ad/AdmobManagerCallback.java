package com.zendenix.zhenxiangyeshitan.ad;

/**
 * Ad events that the ad managers report. The ...WithAllTry events tell MainAdmobManager that a type
 * failed all its retries; they do nothing unless overridden.
 */
public abstract class AdmobManagerCallback {
    // 초기화 완료
    public abstract void onInitializationComplete();

    // 배너
    public abstract void onBannerFailedToLoad(int errorCode, String errorMessage);
    public abstract void onBannerDisplayFailed(int errorCode, String errorMessage);

    // 전면 광고
    public abstract void onInterstitialFailedToLoad(int errorCode, String errorMessage);
    public abstract void onInterstitialFailedToShowFullScreenContent(int errorCode, String errorMessage);

    // 보상형 광고
    public abstract void onRewardedFailedToLoad(int errorCode, String errorMessage);
    public abstract void onRewardedFailedToShowFullScreenContent(int errorCode, String errorMessage, boolean admobError);
    public abstract void onRewardedDismissedFullScreenContent();
    public abstract void onUserEarnedReward(int rewardAmount, String rewardName);

    // 모든 재시도 실패
    public void onBannerFailedToLoadWithAllTry() {
    }

    public void onInterstitialFailedToLoadWithAllTry() {
    }

    public void onRewardedFailedToLoadWithAllTry() {
    }
}
