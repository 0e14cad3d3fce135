/** Stand-in for RichOX's GlobalWithdrawInfo: the payee of a global withdrawal. */
package com.richox.strategy.normal.bean;

public class GlobalWithdrawInfo {
    public final String payeeAccount;
    public final String walletChannel;
    public final String payeeName;
    public final String payRemark;

    private GlobalWithdrawInfo(Builder b) {
        payeeAccount = b.payeeAccount;
        walletChannel = b.walletChannel;
        payeeName = b.payeeName;
        payRemark = b.payRemark;
    }

    public static class Builder {
        private String payeeAccount;
        private String walletChannel;
        private String payeeName;
        private String payRemark;

        public Builder setPayeeAccount(String payeeAccount) {
            this.payeeAccount = payeeAccount;
            return this;
        }

        public Builder setWalletChannel(String walletChannel) {
            this.walletChannel = walletChannel;
            return this;
        }

        public Builder setPayeeName(String payeeName) {
            this.payeeName = payeeName;
            return this;
        }

        public Builder setPayRemark(String payRemark) {
            this.payRemark = payRemark;
            return this;
        }

        public GlobalWithdrawInfo build() {
            return new GlobalWithdrawInfo(this);
        }
    }
}
