/** Stand-in for RichOX's NormalStrategyConfig: the strategy's id and what a withdrawal takes. */
package com.richox.strategy.normal.bean;

public class NormalStrategyConfig {
    private final int strategyId;
    private final double withdrawAmount;

    public NormalStrategyConfig(int strategyId, double withdrawAmount) {
        this.strategyId = strategyId;
        this.withdrawAmount = withdrawAmount;
    }

    public int getStrategyId() {
        return strategyId;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }
}
