/** Stand-in for the AppLovin MAX SDK's native ad loader: every load fills with a new view; no revenue is paid. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

import java.util.ArrayList;
import java.util.List;

public class MaxNativeAdLoader {
    private final Context context;
    private MaxNativeAdListener listener;
    /** The loaded ads not yet destroyed. */
    public final List<MaxAd> liveAds = new ArrayList<>();

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /** Ignored: this stand-in pays no revenue for native ads. */
    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAd ad = new MaxAd(MaxAdFormat.NATIVE);
            liveAds.add(ad);
            listener.onNativeAdLoaded(new MaxNativeAdView(context), ad);
        });
    }

    public void destroy(MaxAd ad) {
        liveAds.remove(ad);
    }
}
