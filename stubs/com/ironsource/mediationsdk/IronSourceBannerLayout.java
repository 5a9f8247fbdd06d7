// Stand-in for the IronSource SDK (not served by the registries): only the members the app calls.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

// A real view: a plain coloured strip of the banner size once loaded.
public class IronSourceBannerLayout extends FrameLayout {
    BannerListener _bannerListener;
    boolean _isDestroyed = false;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        setMinimumHeight(size._height);
    }

    public void setBannerListener(BannerListener listener) {
        _bannerListener = listener;
    }

    void onLoaded() {
        setBackgroundColor(Color.rgb(230, 81, 0));
        _bannerListener.onBannerAdLoaded();
    }
}
