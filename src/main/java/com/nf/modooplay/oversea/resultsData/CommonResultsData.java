/*
 * Adds one boolean answer, valueBool, to the base result; it stays false unless a caller sets it.
 */
package com.nf.modooplay.oversea.resultsData;

public class CommonResultsData extends ResultsData {
    public boolean valueBool;

    public CommonResultsData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }
}
