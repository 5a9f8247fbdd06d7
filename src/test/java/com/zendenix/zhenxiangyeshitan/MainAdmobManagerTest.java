/*
 * Drives the AdMob path through the launcher and checks each outcome from the event log and the
 * banner container. It covers banner placement and visibility, one-shot interstitial and rewarded
 * ads that reload after use, moving the banner to a new activity, and the backoff that a
 * successful load resets. It also checks that the 30th consecutive failure of each ad type hands
 * that type to IronSource.
 */
package com.zendenix.zhenxiangyeshitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.zendenix.zhenxiangyeshitan.ad.MainAdmobManager;

import org.junit.Test;
import org.robolectric.Robolectric;

// The AdMob path and the retry rules it rests on.
public class MainAdmobManagerTest extends AdTest {

    @Test
    public void startInitializesBothSdksAndLoadsTheAdmobBanner() {
        FrameLayout container = bannerContainer(start());

        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        // The banner view is in place after start but stays hidden until showBanner is called.
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void bannerShowsAndHides() {
        FrameLayout container = bannerContainer(start());

        MainAdmobManager.getInstance().showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        MainAdmobManager.getInstance().hideBanner();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void interstitialShowsThenLoadsTheNextAndReportsAShowFailure() {
        start();
        MainAdmobManager.getInstance().showInterstitial();
        // Advancing by zero runs the reload started by the dismissal, so the second show finds an
        // ad and reports no failure.
        idleFor(0);
        MainAdmobManager.getInstance().showInterstitial();
        assertEquals(0, heard("onInterstitialFailedToShowFullScreenContent"));

        // the next load fails, so nothing is ready to show
        MobileAds.noFill = true;
        // This runs the reload after the second show, which now fails, so the next show reports
        // code 1001.
        idleFor(0);
        MainAdmobManager.getInstance().showInterstitial();
        assertEquals(1, heard("onInterstitialFailedToShowFullScreenContent 1001"));
    }

    @Test
    public void rewardedRewardsThenLoadsTheNextAndReportsNotReady() {
        start();
        MainAdmobManager.getInstance().showRewardedVideo();
        // AdMob's reward arrives as amount 10 and type coins, alongside the dismissal report.
        assertEquals(1, heard("onUserEarnedReward 10 coins"));
        assertEquals(1, heard("onRewardedDismissedFullScreenContent"));
        idleFor(0);
        MainAdmobManager.getInstance().showRewardedVideo();
        assertEquals(2, heard("onUserEarnedReward"));

        MobileAds.noFill = true;
        idleFor(0);
        MainAdmobManager.getInstance().showRewardedVideo();
        assertEquals(1, heard("onRewardedFailedToShowFullScreenContent 1001 The rewarded ad wasn't ready yet. true"));
    }

    @Test
    public void newActivityGetsTheBannerWithoutInitializingAgain() {
        FrameLayout oldContainer = bannerContainer(start());
        FrameLayout newContainer = bannerContainer(Robolectric.buildActivity(MainActivity.class).setup().get());
        // After one second the banner has left the old container and reloaded in the new one.
        idleFor(1);

        assertEquals(0, oldContainer.getChildCount());
        assertTrue(newContainer.getChildAt(0) instanceof AdView);
        // The count stays at two, one report per SDK, so the second activity did not initialize
        // either SDK again.
        assertEquals(2, heard("onInitializationComplete"));
        MainAdmobManager.getInstance().showBanner();
        assertEquals(View.VISIBLE, newContainer.getVisibility());
    }

    @Test
    public void bannerFailureIsReportedAndRetriedWithBackoffThatASuccessResets() {
        MobileAds.noFill = true;
        FrameLayout container = bannerContainer(start());
        assertEquals(1, heard("onBannerFailedToLoad 3 No fill."));
        assertEquals(0, container.getChildCount());

        // The first retry waits 2 s and the second waits 4 s, so reports arrive at 0 s and 2 s but
        // not by 5 s. Turning fill back on lets the retry at 6 s load a banner.
        idleFor(1);
        assertEquals(1, heard("onBannerFailedToLoad"));
        idleFor(1);
        assertEquals(2, heard("onBannerFailedToLoad"));
        idleFor(3);
        assertEquals(2, heard("onBannerFailedToLoad"));
        MobileAds.noFill = false;
        idleFor(1);
        assertTrue(container.getChildAt(0) instanceof AdView);

        // after the success a new failure streak waits 2 s again
        MobileAds.noFill = true;
        // setActivity reloads the existing banner into the new activity and that load fails;
        // because the success reset the counter, the next retry comes after 2 s and not 8 s.
        Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(0);
        assertEquals(3, heard("onBannerFailedToLoad"));
        idleFor(2);
        assertEquals(4, heard("onBannerFailedToLoad"));
    }

    @Test
    public void thirtiethFailureInARowSwitchesEachTypeToIronSource() {
        MobileAds.noFill = true;
        FrameLayout container = bannerContainer(start());

        // retries 1 to 29 wait 2, 4, 8, 16, 32 s, then 64 s each: 1598 s in all (and each load a frame)
        idleFor(1597);
        // The 30th failure comes from the 29th retry at 1598 s, so after 1597 s each type has
        // reported 29.
        assertEquals(29, heard("onBannerFailedToLoad"));
        assertEquals(29, heard("onInterstitialFailedToLoad"));
        assertEquals(29, heard("onRewardedFailedToLoad"));
        assertEquals(0, container.getChildCount());

        idleFor(2);
        assertEquals(30, heard("onBannerFailedToLoad"));
        // The 30th banner failure hands the banner to IronSource, whose view now fills the
        // container.
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);

        idleFor(3600);
        assertEquals(30, heard("onBannerFailedToLoad"));
        assertEquals(30, heard("onInterstitialFailedToLoad"));
        assertEquals(30, heard("onRewardedFailedToLoad"));
    }
}
