package com.nf.applovin.max.resultsData;

import com.nf.modooplay.oversea.resultsData.ResultsData;

/**
 * What the game learns when an ad closes; adStatus 1 means the ad was watched through.
 */
public class AdResultsData extends ResultsData {
    public int adStatus;
    public boolean clickAd;
    public String tid;
    public double ecpm;
    public long startShowTime;
    public long endShowTime;
    public int showAdClickCount;

    public AdResultsData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }
}
