/** Stand-in for the AppLovin MAX SDK's full-screen ads (shared part): every load fills, a show plays its callbacks, one ad on screen at a time. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

abstract class FullscreenAd {
    final Handler main = new Handler(Looper.getMainLooper());
    final String adUnitId;
    final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private MaxAd loadedAd;
    private static boolean showing;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        main.post(() -> {
            loadedAd = new MaxAd(format);
            listener.onAdLoaded(loadedAd);
        });
    }

    public boolean isReady() {
        return loadedAd != null;
    }

    public void showAd() {
        MaxAd ad = loadedAd;
        if (ad == null || showing) {
            MaxError error = new MaxError(-1, "No ad can show now for " + adUnitId);
            main.post(() -> listener.onAdDisplayFailed(new MaxAd(format), error));
            return;
        }
        loadedAd = null;
        showing = true;
        main.post(() -> listener.onAdDisplayed(ad));
        main.post(() -> revenueListener.onAdRevenuePaid(ad));
        played(ad);
        main.post(() -> {
            showing = false;
            listener.onAdHidden(ad);
        });
    }

    /** Posts what plays between the revenue and the close (the rewarded video's callbacks). */
    void played(MaxAd ad) {
    }
}
