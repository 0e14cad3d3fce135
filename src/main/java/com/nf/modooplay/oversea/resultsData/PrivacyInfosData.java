/*
 * Turns a list of RichOX privacy entries into a key-to-value map that serializes with the base
 * result.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.toolbox.bean.PrivacyInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PrivacyInfosData extends ResultsData {
    /** Each saved key to its value. */
    public Map<String, String> privacyData;

    public PrivacyInfosData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(List<PrivacyInfo> infos) {
        // The map keeps the list's order, and a repeated key keeps its last value. Unlike the
        // piggy-bank copy, a null list is not checked here.
        privacyData = new LinkedHashMap<>();
        for (PrivacyInfo info : infos) {
            privacyData.put(info.getKey(), info.getValue());
        }
    }
}
