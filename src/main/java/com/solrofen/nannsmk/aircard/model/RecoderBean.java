/*
 * Keeps a parsed list of card transactions. The outer bean only wraps the list, and each ListBean
 * keeps date, type, amount and balance-after as the raw strings received, so any numeric or date
 * handling happens in the caller.
 */
package com.solrofen.nannsmk.aircard.model;

import java.util.List;

/**
 * 卡片交易记录（CC31）：tr_type "01" 充值，金额为分
 */
public class RecoderBean {
    /**
     * Stays null until setList is called, so check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String tr_date;
        private String tr_type;
        private String tr_amt;
        /**
         * Balance after the transaction, a raw string like tr_amt and in the same unit.
         */
        private String txn_bal_aft;

        public String getTr_date() {
            return tr_date;
        }

        public void setTr_date(String tr_date) {
            this.tr_date = tr_date;
        }

        public String getTr_type() {
            return tr_type;
        }

        public void setTr_type(String tr_type) {
            this.tr_type = tr_type;
        }

        public String getTr_amt() {
            return tr_amt;
        }

        public void setTr_amt(String tr_amt) {
            this.tr_amt = tr_amt;
        }

        public String getTxn_bal_aft() {
            return txn_bal_aft;
        }

        public void setTxn_bal_aft(String txn_bal_aft) {
            this.txn_bal_aft = txn_bal_aft;
        }
    }
}
