/*
 * The AppsFlyer package's name for the shared base result; it only passes its four values on.
 */
package com.nf.appsflyer.resutlsData;

public class ResultsData extends com.nf.modooplay.oversea.resultsData.ResultsData {
    public ResultsData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }
}
