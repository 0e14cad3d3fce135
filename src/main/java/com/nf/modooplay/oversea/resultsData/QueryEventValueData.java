/*
 * Adds one string, queryEventValue, to the base result; callers set it directly.
 */
package com.nf.modooplay.oversea.resultsData;

public class QueryEventValueData extends ResultsData {
    public String queryEventValue;

    public QueryEventValueData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }
}
