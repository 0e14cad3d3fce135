/** Stand-in for the AppLovin MAX SDK's ad view (banner, MREC) listener. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
