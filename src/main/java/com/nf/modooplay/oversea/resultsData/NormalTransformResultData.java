/*
 * The result of a transform request: reloadData copies the mission id and amount from RichOX's
 * non-null result.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalTransformResult;

public class NormalTransformResultData extends ResultsData {
    public String missionId;
    public double amount;

    public NormalTransformResultData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(NormalTransformResult result) {
        missionId = result.getMissionId();
        amount = result.getAmount();
    }
}
