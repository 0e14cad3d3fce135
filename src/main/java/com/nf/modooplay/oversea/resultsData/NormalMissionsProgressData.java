/*
 * Turns RichOX's mission progress list into a map that serializes with the base result. missions
 * stays null until reloadData runs.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalMissionsProgress;

import java.util.LinkedHashMap;
import java.util.Map;

public class NormalMissionsProgressData extends ResultsData {
    /** Mission id to its count of times done. */
    public Map<String, Integer> missions;

    public NormalMissionsProgressData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(NormalMissionsProgress progress) {
        // A LinkedHashMap keeps the SDK's list order. A repeated mission id keeps its last times,
        // but at the position where it first appeared.
        missions = new LinkedHashMap<>();
        for (NormalMissionsProgress.Mission m : progress.getMissionList()) {
            missions.put(m.getMissionId(), m.getTimes());
        }
    }
}
