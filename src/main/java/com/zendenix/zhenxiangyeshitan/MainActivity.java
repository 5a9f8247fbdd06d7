/*
 * Sets up the launcher screen and starts the ad layer. It inflates the layout and calls
 * SdkInitializer. It then registers a callback on the MainAdmobManager singleton that writes each
 * ad event to the log under TAG, and only after that hands this activity to MainAdmobManager.
 * Registering first means any event raised while the ad layer starts, such as
 * onInitializationComplete, already has a listener.
 */
package com.zendenix.zhenxiangyeshitan;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zenbevio.runtime.SdkInitializer;
import com.zendenix.zhenxiangyeshitan.ad.AdmobManagerCallback;
import com.zendenix.zhenxiangyeshitan.ad.MainAdmobManager;

/**
 * The launcher: shows the layout holding bannerContainer and starts the ad layer, logging each ad
 * event that reaches the app.
 */
public class MainActivity extends Activity {
    /**
     * The tests read this tag's log and match each message by its prefix, so renaming the tag or
     * changing the word order of any message below breaks them.
     */
    private String TAG = "ColorMainTag-Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AdmobManager.setActivity looks up bannerContainer with findViewById, so this layout must
        // be set before the ad layer receives the activity.
        setContentView(R.layout.activity_main);

        SdkInitializer.initialize(this);

        // 광고 이벤트 로그 남기기
        MainAdmobManager.getInstance().registerCallback(new AdmobManagerCallback() {
            @Override
            public void onInitializationComplete() {
                Log.i(TAG, "onInitializationComplete");
            }

            @Override
            public void onBannerFailedToLoad(int errorCode, String errorMessage) {
                // Code and message are joined by single spaces, so code 3 with message "No fill."
                // logs as "onBannerFailedToLoad 3 No fill.".
                Log.i(TAG, "onBannerFailedToLoad " + errorCode + " " + errorMessage);
            }

            @Override
            public void onBannerDisplayFailed(int errorCode, String errorMessage) {
                Log.i(TAG, "onBannerDisplayFailed " + errorCode + " " + errorMessage);
            }

            @Override
            public void onInterstitialFailedToLoad(int errorCode, String errorMessage) {
                Log.i(TAG, "onInterstitialFailedToLoad " + errorCode + " " + errorMessage);
            }

            @Override
            public void onInterstitialFailedToShowFullScreenContent(int errorCode, String errorMessage) {
                Log.i(TAG, "onInterstitialFailedToShowFullScreenContent " + errorCode + " " + errorMessage);
            }

            @Override
            public void onRewardedFailedToLoad(int errorCode, String errorMessage) {
                Log.i(TAG, "onRewardedFailedToLoad " + errorCode + " " + errorMessage);
            }

            @Override
            public void onRewardedFailedToShowFullScreenContent(int errorCode, String errorMessage, boolean admobError) {
                // The flag is appended last, so a rewarded ad that is not ready logs as "... 1001
                // The rewarded ad wasn't ready yet. true".
                Log.i(TAG, "onRewardedFailedToShowFullScreenContent " + errorCode + " " + errorMessage + " " + admobError);
            }

            @Override
            public void onRewardedDismissedFullScreenContent() {
                Log.i(TAG, "onRewardedDismissedFullScreenContent");
            }

            @Override
            public void onUserEarnedReward(int rewardAmount, String rewardName) {
                Log.i(TAG, "onUserEarnedReward " + rewardAmount + " " + rewardName);
            }
        });

        // A second launch reaches the same singleton; the tests show it moving the banner to the
        // new screen without a second initialization report.
        MainAdmobManager.getInstance().initialize(this);
    }
}
