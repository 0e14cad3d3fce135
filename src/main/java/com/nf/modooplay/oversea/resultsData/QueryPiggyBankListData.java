/*
 * Copies RichOX piggy banks into plain Bank objects of id and amount, kept in list order, so they
 * serialize with the base result.
 */
package com.nf.modooplay.oversea.resultsData;

import com.richox.toolbox.bean.PiggyBank;

import java.util.ArrayList;
import java.util.List;

public class QueryPiggyBankListData extends ResultsData {
    public List<Bank> piggyBanks;

    public QueryPiggyBankListData(String callBackName, boolean success, int code, String msg) {
        super(callBackName, success, code, msg);
    }

    public void reloadData(List<PiggyBank> banks) {
        piggyBanks = new ArrayList<>();
        // A null list still leaves piggyBanks as an empty list rather than null.
        if (banks != null) {
            for (PiggyBank b : banks) {
                Bank bank = new Bank();
                bank.id = b.getId();
                bank.amount = b.getAmount();
                piggyBanks.add(bank);
            }
        }
    }

    public static class Bank {
        public String id;
        public double amount;
    }
}
