// Stand-in for the IronSource SDK (not served by the registries): only the members the app calls.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize SMART = new ISBannerSize(50);

    final int _height;

    ISBannerSize(int height) {
        _height = height;
    }
}
