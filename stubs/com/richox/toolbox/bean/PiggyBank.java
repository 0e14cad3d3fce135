/** Stand-in for RichOX's PiggyBank: a piggy bank's id and the amount in it. */
package com.richox.toolbox.bean;

public class PiggyBank {
    private final String id;
    private final double amount;

    public PiggyBank(String id, double amount) {
        this.id = id;
        this.amount = amount;
    }

    public String getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }
}
