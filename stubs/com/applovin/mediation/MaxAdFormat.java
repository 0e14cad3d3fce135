/** Stand-in for the AppLovin MAX SDK's ad formats, with the adaptive banner size. */
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public enum MaxAdFormat {
    BANNER, MREC, INTERSTITIAL, REWARDED, NATIVE;

    public String getLabel() {
        return name();
    }

    /** A height of 50 dp, or 90 dp on a screen at least 728 dp wide. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        return new AppLovinSdkUtils.Size(widthDp >= 728 ? 90 : 50);
    }
}
