/** Stand-in for RichOX's NormalAssetsInfo: the strategy's asset stocks. */
package com.richox.strategy.normal.bean;

import java.util.List;

public class NormalAssetsInfo {
    private final List<NormalAssetStock> assetStocks;

    public NormalAssetsInfo(List<NormalAssetStock> assetStocks) {
        this.assetStocks = assetStocks;
    }

    public List<NormalAssetStock> getAssetStocks() {
        return assetStocks;
    }
}
