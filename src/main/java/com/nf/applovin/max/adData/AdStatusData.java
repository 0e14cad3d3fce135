/*
 * A per-show status record that each ad format resets at the start of a show and fills in as the
 * show goes on.
 */
package com.nf.applovin.max.adData;

public class AdStatusData {
    public int adStatus;
    public boolean clickAd;
    public String callBackName;
    public long startShowTime;
    public long endShowTime;
    public int showAdClickCount = 0;
    public double ecpm;

    public AdStatusData() {

    }

    /**
     * Resets the fields for a new show; callBackName and ecpm keep their old values.
     */
    public void init() {
        adStatus = 0;
        clickAd = false;
        startShowTime = 0;
        endShowTime = 0;
        showAdClickCount = 0;
    }
}
