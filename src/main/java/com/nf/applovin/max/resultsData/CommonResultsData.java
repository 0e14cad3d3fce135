package com.nf.applovin.max.resultsData;

/**
 * The synchronous answer of Applovin_customMethodByString; valueBool carries the value asked for.
 */
public class CommonResultsData extends com.nf.modooplay.oversea.resultsData.CommonResultsData {
    public CommonResultsData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }
}
