// Stand-in for the Google Mobile Ads SDK (not served by the registries): only the members the app calls.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    private final int _amount;
    private final String _type;

    public RewardItem(int amount, String type) {
        _amount = amount;
        _type = type;
    }

    public int getAmount() {
        return _amount;
    }

    public String getType() {
        return _type;
    }
}
