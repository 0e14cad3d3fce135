/*
 * Copies RichOX's asset info into plain AssetStock objects, each holding a name and an amount,
 * which serialize with the base result's fields. assetStocks stays null until reloadData runs.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.strategy.normal.bean.NormalAssetStock;
import com.richox.strategy.normal.bean.NormalAssetsInfo;

import java.util.ArrayList;
import java.util.List;

public class NormalAssetsInfoData extends ResultsData {
    public List<AssetStock> assetStocks;

    public NormalAssetsInfoData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(NormalAssetsInfo info) {
        // info must be non-null. If its stock list is null, assetStocks becomes an empty list, not
        // null.
        assetStocks = AssetStock.copy(info.getAssetStocks());
    }

    /** One asset's name and amount held; also used by WithdrawData. */
    public static class AssetStock {
        public String assetName;
        public double amount;

        /**
         * Package-private so WithdrawData can share it. Each call builds a new list in the input's
         * order, so two stocks of the same name both stay.
         */
        static List<AssetStock> copy(List<NormalAssetStock> stocks) {
            List<AssetStock> list = new ArrayList<>();
            if (stocks != null) {
                for (NormalAssetStock s : stocks) {
                    AssetStock a = new AssetStock();
                    a.assetName = s.getAssetName();
                    a.amount = s.getAmount();
                    list.add(a);
                }
            }
            return list;
        }
    }
}
