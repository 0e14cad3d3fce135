/*
 * A result carrying a strategy's id and withdraw amount. reloadNormalStrategyConfig copies both
 * from a non-null RichOX config; until then both stay 0.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalStrategyConfig;

public class StrategyConfigData extends ResultsData {
    public int strategyId;
    public double withdrawAmount;

    public StrategyConfigData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadNormalStrategyConfig(NormalStrategyConfig config) {
        strategyId = config.getStrategyId();
        withdrawAmount = config.getWithdrawAmount();
    }
}
