/** Stand-in for RichOX's NormalAssetStock: one asset's name and amount held. */
package com.richox.strategy.normal.bean;

public class NormalAssetStock {
    private final String assetName;
    private final double amount;

    public NormalAssetStock(String assetName, double amount) {
        this.assetName = assetName;
        this.amount = amount;
    }

    public String getAssetName() {
        return assetName;
    }

    public double getAmount() {
        return amount;
    }
}
