/*
 * Holds one impression's unit id, format, network, placement and revenue. Callers serialize it to
 * JSON, or GetMap flattens it to a map of strings.
 */
package com.nf.modooplay.oversea.callData;

import java.util.HashMap;
import java.util.Map;

/**
 * One paid ad impression, reported as w_ad_imp.
 */
public class SendwadimpForMaxData {
    public String adUnitId;
    public String adFormat;
    public String networkName;
    public String placement;
    public double revenue;

    public Map<String, String> GetMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("adUnitId", adUnitId);
        map.put("adFormat", adFormat);
        map.put("networkName", networkName);
        map.put("placement", placement);
        // String.valueOf turns the revenue into text, so a revenue of 0.0012 is stored as
        // "0.0012". A null string field goes into the HashMap as a null value.
        map.put("revenue", String.valueOf(revenue));
        return map;
    }
}
