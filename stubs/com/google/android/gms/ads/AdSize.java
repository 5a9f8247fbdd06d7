// Stand-in for the Google Mobile Ads SDK (not served by the registries): only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int _width;
    final int _height;

    public AdSize(int width, int height) {
        _width = width;
        _height = height;
    }
}
