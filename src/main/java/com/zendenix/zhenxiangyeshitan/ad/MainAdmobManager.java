package com.zendenix.zhenxiangyeshitan.ad;

import android.app.Activity;

/**
 * Front for the ad managers. Each ad type is served by AdMob until AdMob reports that all retries
 * failed for that type. From then on that type goes to IronSource and never switches back.
 */
public class MainAdmobManager {
    // admobe 또는 ironsource
    private final static int ADMOB = 263;
    /**
     * These values are only compared with each other in this class.
     */
    private final static int IRONSOURCE = 264;

    /**
     * All three targets start on AdMob and are switched independently.
     */
    private int _bannerTarget = ADMOB;
    private int _interstitialTarget = ADMOB;
    private int _rewardedTarget = ADMOB;

    private String TAG = "ColorMainTag-Main";

    // 콜백 전달자
    private AdmobManagerCallback _admobManagerCallback = null;

    // 액티비티
    private Activity _activity;

    private boolean isInitialized = false;

    // ---------------------------------------------------------------------------------------------
    // 싱글톤 제작하기
    public static MainAdmobManager _instance = null;
    /**
     * Created on the first call and reused afterwards; the null check is not synchronized.
     */
    public static MainAdmobManager getInstance() {
        if( _instance == null)
            _instance = new MainAdmobManager();
        return _instance;
    }
    // ---------------------------------------------------------------------------------------------

    // 콜백 등록하기
    public void registerCallback(AdmobManagerCallback admobManagerCallback) {
        _admobManagerCallback = admobManagerCallback;
    }

    // 초기화 하기
    public void initialize(Activity activity) {
        // 액티비티 지정하기
        _activity = activity;

        // 각 관리자들 대신 설정하기
        AdmobManager.getInstance().setActivity(_activity);
        // Runs on every call, before the isInitialized check, so a new activity rebinds both
        // managers even after initialization.
        IronSourceManager.getInstance().setActivity(_activity);

        // Callback wiring and SDK initialization happen only on the first call.
        if (isInitialized)
            return;

        isInitialized = true;

        // 콜백응답 객체 하나 만들어서 아래에서 사용하자...
        AdmobManagerCallback callbackForResponse = new AdmobManagerCallback() {
            // 초기화 완료
            @Override
            public void onInitializationComplete() {
                // Forwards without a null check, so registerCallback must be called before
                // initialize or the first event throws.
                _admobManagerCallback.onInitializationComplete();
            }

            // 배너 로드 실패
            @Override
            public void onBannerFailedToLoad(int errorCode, String errorMessage) {
                _admobManagerCallback.onBannerFailedToLoad(errorCode, errorMessage);
            }

            // 배너 보여주기 실패
            @Override
            public void onBannerDisplayFailed(int errorCode, String errorMessage) {
                _admobManagerCallback.onBannerDisplayFailed(errorCode, errorMessage);
            }

            // 전면 광고 로드 실패
            @Override
            public void onInterstitialFailedToLoad(int errorCode, String errorMessage) {
                _admobManagerCallback.onInterstitialFailedToLoad(errorCode, errorMessage);
            }

            // 전면 광고 보여주기 실패
            @Override
            public void onInterstitialFailedToShowFullScreenContent(int errorCode, String errorMessage) {
                _admobManagerCallback.onInterstitialFailedToShowFullScreenContent(errorCode, errorMessage);
            }

            // 보상형 광고 콘텐츠 로드 실패
            @Override
            public void onRewardedFailedToLoad(int errorCode, String errorMessage) {
                _admobManagerCallback.onRewardedFailedToLoad(errorCode, errorMessage);
            }

            // 보상형 광고 콘텐츠 가져오기 실패
            @Override
            public void onRewardedFailedToShowFullScreenContent(int errorCode, String errorMessage, boolean admobError) {
                _admobManagerCallback.onRewardedFailedToShowFullScreenContent(errorCode, errorMessage, admobError);
            }

            // 보상형 광고 닫혀지는 경우
            @Override
            public void onRewardedDismissedFullScreenContent() {
                _admobManagerCallback.onRewardedDismissedFullScreenContent();
            }

            // 사용자 리워드 받기
            @Override
            public void onUserEarnedReward(int rewardAmount, String rewardName) {
                _admobManagerCallback.onUserEarnedReward(rewardAmount, rewardName);
            }
        };

        // 구글 초기화 하기
        AdmobManager.getInstance().registerCallback(new AdmobManagerCallback() {
            // 초기화 완료
            @Override
            public void onInitializationComplete() {
                // 콜백응답 기존 콜백 한번 호출해주기
                callbackForResponse.onInitializationComplete();

                // 구글 광고 모두 로드하기
                AdmobManager.getInstance().loadAll();
            }

            // 배너 로드 실패
            @Override
            public void onBannerFailedToLoad(int errorCode, String errorMessage) {
                // 콜백응답 기존 콜백 한번 호출해주기
                callbackForResponse.onBannerFailedToLoad(errorCode, errorMessage);
            }

            // 배너 보여주기 실패
            @Override
            public void onBannerDisplayFailed(int errorCode, String errorMessage) {
                // 콜백응답 기존 콜백 한번 호출해주기
                callbackForResponse.onBannerDisplayFailed(errorCode, errorMessage);
            }

            // 전면 광고 로드 실패
            @Override
            public void onInterstitialFailedToLoad(int errorCode, String errorMessage) {
                // 콜백응답 기존 콜백 한번 호출해주기
                callbackForResponse.onInterstitialFailedToLoad(errorCode, errorMessage);
            }

            // 전면 광고 보여주기 실패
            @Override
            public void onInterstitialFailedToShowFullScreenContent(int errorCode, String errorMessage) {
                // 콜백응답 기존 콜백 한번 호출해주기
                callbackForResponse.onInterstitialFailedToShowFullScreenContent(errorCode, errorMessage);
            }

            // 보상형 광고 콘텐츠 로드 실패
            @Override
            public void onRewardedFailedToLoad(int errorCode, String errorMessage) {
                // 콜백응답 기존 콜백 한번 호출해주기
                callbackForResponse.onRewardedFailedToLoad(errorCode, errorMessage);
            }

            // 보상형 광고 콘텐츠 가져오기 실패
            @Override
            public void onRewardedFailedToShowFullScreenContent(int errorCode, String errorMessage, boolean admobError) {
                // 콜백응답 기존 콜백 한번 호출해주기
                callbackForResponse.onRewardedFailedToShowFullScreenContent(errorCode, errorMessage, admobError);
            }

            // 보상형 광고 닫혀지는 경우
            @Override
            public void onRewardedDismissedFullScreenContent() {
                // 콜백응답 기존 콜백 한번 호출해주기
                callbackForResponse.onRewardedDismissedFullScreenContent();
            }

            // 사용자 리워드 받기
            @Override
            public void onUserEarnedReward(int rewardAmount, String rewardName) {
                // 콜백응답 기존 콜백 한번 호출해주기
                callbackForResponse.onUserEarnedReward(rewardAmount, rewardName);
            }

            // 구글 배너 로드하기 모격 실패했음으로 Iron 로드하기
            @Override
            public void onBannerFailedToLoadWithAllTry() {
                // The AdMob banner is hidden before the switch so the two banners are not shown
                // together. The IronSource banner is shown only if the AdMob one was visible.
                super.onBannerFailedToLoadWithAllTry();

                // 이전에 보여주는 상태
                boolean isBannerShow = AdmobManager.getInstance().getIsBannerShow();

                // 숨기기
                AdmobManager.getInstance().hideBanner();

                // 새로운 대상 설정하기
                _bannerTarget = IRONSOURCE;

                // 아이언 로드하기
                IronSourceManager.getInstance().loadBanner();

                // 보여주기
                if (isBannerShow)
                    IronSourceManager.getInstance().showBanner();
            }

            // 구글 전면 광고 로드하기 모격 실패했음으로 Iron 로드하기
            @Override
            public void onInterstitialFailedToLoadWithAllTry() {
                // Later showInterstitial calls go to IronSource.
                super.onInterstitialFailedToLoadWithAllTry();

                // 새로운 대상 설정하기
                _interstitialTarget = IRONSOURCE;

                // 아이언 로드하기
                IronSourceManager.getInstance().loadInterstitial();
            }

            // 구글 보상형 광고 로드하기 모격 실패했음으로 Iron 로드하기
            @Override
            public void onRewardedFailedToLoadWithAllTry() {
                // The first IronSource rewarded use triggers its one-time rewarded init inside
                // loadRewarded.
                super.onRewardedFailedToLoadWithAllTry();

                // 새로운 대상 설정하기
                _rewardedTarget = IRONSOURCE;

                // 아이언 로드하기
                IronSourceManager.getInstance().loadRewarded();
            }
        });

        // 초기화 하기
        AdmobManager.getInstance().initialize();

        // 기존 콜백으로 응답 받을 수 있게 설정하기
        IronSourceManager.getInstance().registerCallback(callbackForResponse);

        // ironsource 초기화 하기
        IronSourceManager.getInstance().initialize();
    }

    public void showBanner() {
        // Banner show and hide follow the current target. After a switch, calls reach only the
        // IronSource container.
        if (_bannerTarget == ADMOB)
            AdmobManager.getInstance().showBanner();
        else
            IronSourceManager.getInstance().showBanner();
    }

    public void hideBanner() {
        if (_bannerTarget == ADMOB)
            AdmobManager.getInstance().hideBanner();
        else
            IronSourceManager.getInstance().hideBanner();
    }

    public void showInterstitial() {
        if (_interstitialTarget == ADMOB)
            AdmobManager.getInstance().showInterstitial();
        else {
            IronSourceManager.getInstance().showInterstitial();
        }
    }

    public void showRewardedVideo() {
        if (_rewardedTarget == ADMOB)
            AdmobManager.getInstance().showRewardedVideo();
        else
            IronSourceManager.getInstance().showRewardedVideo();
    }
}
