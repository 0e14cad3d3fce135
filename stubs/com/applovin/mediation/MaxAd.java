/** Stand-in for the AppLovin MAX SDK's ad: its format; no revenue is paid and no placement given here. */
package com.applovin.mediation;

public class MaxAd {
    private final MaxAdFormat format;

    public MaxAd(MaxAdFormat format) {
        this.format = format;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public double getRevenue() {
        return 0.0;
    }

    public String getPlacement() {
        return null;
    }
}
