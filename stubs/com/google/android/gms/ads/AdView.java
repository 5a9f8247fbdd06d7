// Stand-in for the Google Mobile Ads SDK (not served by the registries): only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

// A real view: a plain coloured strip of the ad size once loaded.
public class AdView extends FrameLayout {
    private AdListener _listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        setMinimumWidth(adSize._width);
        setMinimumHeight(adSize._height);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        _listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerLoad(() -> {
            if (_listener == null) return;
            setBackgroundColor(Color.rgb(66, 133, 244));
            _listener.onAdLoaded();
        }, error -> {
            if (_listener != null) _listener.onAdFailedToLoad(error);
        });
    }

    // A destroyed banner answers no more loads.
    public void destroy() {
        _listener = null;
    }
}
