/** Stand-in for RichOX's NormalTransformResult: the transform's mission and the amount it added. */
package com.richox.strategy.normal.bean;

public class NormalTransformResult {
    private final String missionId;
    private final double amount;

    public NormalTransformResult(String missionId, double amount) {
        this.missionId = missionId;
        this.amount = amount;
    }

    public String getMissionId() {
        return missionId;
    }

    public double getAmount() {
        return amount;
    }
}
