/** Stand-in for RichOX's NormalMissionResult: the mission, the amount it added, its count of times done. */
package com.richox.strategy.normal.bean;

public class NormalMissionResult {
    private final String missionId;
    private final double amount;
    private final int times;

    public NormalMissionResult(String missionId, double amount, int times) {
        this.missionId = missionId;
        this.amount = amount;
        this.times = times;
    }

    public String getMissionId() {
        return missionId;
    }

    public double getAmount() {
        return amount;
    }

    public int getTimes() {
        return times;
    }
}
