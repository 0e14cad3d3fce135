/*
 * The result of a withdrawal: the remaining stocks go through AssetStock.copy, so they serialize
 * in the same shape as NormalAssetsInfoData's, and a null list becomes an empty one.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalAssetStock;

import java.util.List;

public class WithdrawData extends ResultsData {
    /** The assets held after the withdrawal. */
    public List<NormalAssetsInfoData.AssetStock> assetStocks;

    public WithdrawData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(List<NormalAssetStock> stocks) {
        assetStocks = NormalAssetsInfoData.AssetStock.copy(stocks);
    }
}
