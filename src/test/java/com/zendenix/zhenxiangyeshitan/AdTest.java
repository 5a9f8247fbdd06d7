package com.zendenix.zhenxiangyeshitan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;
import com.zendenix.zhenxiangyeshitan.ad.AdmobManager;
import com.zendenix.zhenxiangyeshitan.ad.IronSourceManager;
import com.zendenix.zhenxiangyeshitan.ad.MainAdmobManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

// Starts the app as a user would and reads what reached it from the launcher's event log.
@RunWith(RobolectricTestRunner.class)
public abstract class AdTest {
    static final String APP = "ColorMainTag-Activity";

    @Before
    public void resetAdLayer() {
        MainAdmobManager._instance = null;
        AdmobManager._instance = null;
        IronSourceManager._instance = null;
        MobileAds.noFill = false;
        IronSource.noFill = false;
    }

    // The launcher, once AdMob and IronSource both reported their init.
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("onInitializationComplete", 2);
        return activity;
    }

    // Waits for the app to hear an event count times (IronSource's init and a Timer run on threads).
    static void await(String event, int count) {
        for (int i = 0; i < 500 && heard(event) < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(event, count, heard(event));
    }

    static int heard(String event) {
        return logged(APP, event);
    }

    static int logged(String tag, String message) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(message)).count();
    }

    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static FrameLayout bannerContainer(Activity activity) {
        return activity.findViewById(R.id.bannerContainer);
    }
}
