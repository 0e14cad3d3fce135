/** Stand-in for the AppLovin MAX SDK's rewarded ad, one per unit id (behaviour in FullscreenAd). */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private MaxRewardedAdListener rewardedListener;

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
        this.rewardedListener = listener;
    }

    @Override
    void played(MaxAd ad) {
        main.post(() -> rewardedListener.onRewardedVideoStarted(ad));
        main.post(() -> rewardedListener.onRewardedVideoCompleted(ad));
        main.post(() -> rewardedListener.onUserRewarded(ad, new MaxReward()));
    }
}
