/** Stand-in for the AppLovin MAX SDK's ad view (banner or MREC): every load fills; no revenue is paid. */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final MaxAdFormat format;
    private MaxAdViewAdListener listener;
    public final Map<String, String> extraParameters = new HashMap<>();
    public boolean autoRefresh;

    public MaxAdView(String adUnitId, Context context) {
        this(adUnitId, MaxAdFormat.BANNER, context);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Context context) {
        super(context);
        this.format = format;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** Ignored: this stand-in pays no revenue for ad views. */
    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    /**
     * Every load succeeds and calls onAdLoaded on the main looper, whereas the real SDK fetches an
     * ad and can report onAdLoadFailed.
     */
    public void loadAd() {
        MaxAd ad = new MaxAd(format);
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded(ad));
    }

    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }
}
