/*
 * The result of a mission request: reloadData copies the mission id, the amount and the times from
 * RichOX's non-null result onto the public fields.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalMissionResult;

public class NormalMissionResultData extends ResultsData {
    public String missionId;
    public double amount;
    public int times;

    public NormalMissionResultData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(NormalMissionResult result) {
        missionId = result.getMissionId();
        amount = result.getAmount();
        times = result.getTimes();
    }
}
