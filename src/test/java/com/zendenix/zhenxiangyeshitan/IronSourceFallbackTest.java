/*
 * Checks that once AdMob has failed 30 times in a row for an ad type, MainAdmobManager serves that
 * type through IronSource. The checks cover banner placement and visibility, interstitial and
 * rewarded show and reload, and IronSource's own banner backoff. Each test lets AdMob fill nothing
 * and advances the main looper's clock past the 1598 s retry window so the switch has happened. It
 * then reads the outcome from the launcher's event log and from IronSource's log tag.
 */
package com.zendenix.zhenxiangyeshitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.zendenix.zhenxiangyeshitan.ad.MainAdmobManager;

import org.junit.Test;
import org.robolectric.Robolectric;

// Each type goes to IronSource for good once AdMob's 30 tries for it failed.
public class IronSourceFallbackTest extends AdTest {
    static final String IRONSOURCE = "ColorMainTag-IronSource";

    // Starts the app with AdMob filling nothing until all three types have switched.
    static MainActivity startSwitched() {
        MobileAds.noFill = true;
        MainActivity activity = start();
        // 1600 s covers the 1598 s in which all 29 AdMob retries of each type run out, so all
        // three types have switched by the end.
        idleFor(1600);
        return activity;
    }

    @Test
    public void bannerSwitchesToIronSourceShownAsAdmobsWasAndFollowsANewActivity() {
        MobileAds.noFill = true;
        FrameLayout container = bannerContainer(start());
        MainAdmobManager.getInstance().showBanner();
        // showBanner is called before the switch, and the IronSource banner still appears visible
        // afterwards.
        idleFor(1600);

        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(View.VISIBLE, container.getVisibility());
        MainAdmobManager.getInstance().hideBanner();
        assertEquals(View.GONE, container.getVisibility());
        MainAdmobManager.getInstance().showBanner();
        assertEquals(View.VISIBLE, container.getVisibility());

        // Building a second activity moves the IronSource banner out of the old container and into
        // the new one.
        FrameLayout newContainer = bannerContainer(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(0, container.getChildCount());
        assertTrue(newContainer.getChildAt(0) instanceof IronSourceBannerLayout);
    }

    @Test
    public void interstitialShowsThroughIronSourceReloadsAndReportsAShowFailure() {
        startSwitched();
        assertEquals(1, logged(IRONSOURCE, "onInterstitialAdReady"));

        MainAdmobManager.getInstance().showInterstitial();
        assertEquals(1, logged(IRONSOURCE, "onInterstitialAdClosed"));

        // the reload after the close fails: reported, retried after 2 s
        IronSource.noFill = true;
        // Advancing by zero runs the reload posted after the close, which now fails with code 509.
        idleFor(0);
        assertEquals(1, heard("onInterstitialFailedToLoad 509"));
        // The first retry of the failed reload comes after 2 s, giving the second report.
        idleFor(2);
        assertEquals(2, heard("onInterstitialFailedToLoad 509"));

        MainAdmobManager.getInstance().showInterstitial();
        // A show with nothing loaded is reported with IronSource's code 520.
        assertEquals(1, heard("onInterstitialFailedToShowFullScreenContent 520"));
        assertEquals(4, logged(IRONSOURCE, "loadInterstitial"));
    }

    @Test
    public void rewardedShowsThroughIronSourceWithThePlacementsRewardOrFailsLaterWhenNotAvailable() throws InterruptedException {
        startSwitched();
        MainAdmobManager.getInstance().showRewardedVideo();
        // The reward reported here is 5 Coins from IronSource, unlike the 10 coins AdMob gives.
        assertEquals(1, heard("onUserEarnedReward 5 Coins"));
        assertEquals(1, heard("onRewardedDismissedFullScreenContent"));

        IronSource.noFill = true;
        MainAdmobManager.getInstance().showRewardedVideo();
        // The not-ready failure is not reported during the show call; it arrives later on a Timer
        // thread, so the test polls with await.
        assertEquals(0, heard("onRewardedFailedToShowFullScreenContent"));
        await("onRewardedFailedToShowFullScreenContent 1001 The rewarded ad wasn't ready yet. true", 1);
        // the delayed failure's Timer thread ends once it has reported
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                thread.join(1000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
    }

    @Test
    public void ironSourceBannerFailureIsDroppedRetriedWithBackoffAndStopsAtTheThirtieth() {
        startSwitched();
        IronSource.noFill = true;
        // a new activity loads the IronSource banner again, now without fill
        FrameLayout container = bannerContainer(Robolectric.buildActivity(MainActivity.class).setup().get());
        idleFor(0);
        // The new activity's banner load fails with code 606 and leaves the container empty.
        assertEquals(1, heard("onBannerFailedToLoad 606"));
        assertEquals(0, container.getChildCount());

        // The first retry waits 2 s, so nothing more is reported after 1 s; the next retry waits 4
        // s, so 3 more seconds still show two reports.
        idleFor(1);
        assertEquals(1, heard("onBannerFailedToLoad 606"));
        idleFor(1);
        assertEquals(2, heard("onBannerFailedToLoad 606"));
        idleFor(3);
        assertEquals(2, heard("onBannerFailedToLoad 606"));

        idleFor(3600);
        // The IronSource banner stops at its 30th consecutive failure and stays silent for the
        // following hour.
        assertEquals(30, heard("onBannerFailedToLoad 606"));
        idleFor(3600);
        assertEquals(30, heard("onBannerFailedToLoad 606"));
    }
}
