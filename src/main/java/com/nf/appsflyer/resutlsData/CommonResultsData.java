/*
 * Gives the AppsFlyer package its own name for the shared result that carries valueBool, adding
 * nothing to it.
 */
package com.nf.appsflyer.resutlsData;

public class CommonResultsData extends com.nf.modooplay.oversea.resultsData.CommonResultsData {
    public CommonResultsData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }
}
