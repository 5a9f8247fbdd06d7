// Stand-in for the IronSource SDK (not served by the registries): only the members the app calls.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String _placementName;
    private final String _rewardName;
    private final int _rewardAmount;

    public Placement(String placementName, String rewardName, int rewardAmount) {
        _placementName = placementName;
        _rewardName = rewardName;
        _rewardAmount = rewardAmount;
    }

    public String getRewardName() {
        return _rewardName;
    }

    public int getRewardAmount() {
        return _rewardAmount;
    }

    @Override
    public String toString() {
        return _placementName + ": " + _rewardAmount + " " + _rewardName;
    }
}
