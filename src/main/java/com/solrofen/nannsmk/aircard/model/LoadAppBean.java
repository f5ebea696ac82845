/*
 * Holds one install or delete reply: the session id, the APDU commands for this round, each paired
 * with a regular expression for checking the card's reply, and an execution status. statusCode is
 * an int, so a missing field in the reply reads as 0.
 */
package com.solrofen.nannsmk.aircard.model;

import java.util.List;

/**
 * TSM 应用安装/删除（commandId 100101/100102）的应答：会话号、本轮要发给卡片的 APDU 及其应答校验
 * 正则、执行结果（statusCode 0 为成功）
 */
public class LoadAppBean {
    private String sessionId;
    /**
     * List order is the order in which the commands are given; each command's check stays in the
     * same entry.
     */
    private List<ApduListBean> apduList;
    private ExecStatusBean execStatus;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public List<ApduListBean> getApduList() {
        return apduList;
    }

    public void setApduList(List<ApduListBean> apduList) {
        this.apduList = apduList;
    }

    public ExecStatusBean getExecStatus() {
        return execStatus;
    }

    public void setExecStatus(ExecStatusBean execStatus) {
        this.execStatus = execStatus;
    }

    /**
     * regExp belongs to the apdu in the same entry and is meant to match that command's response.
     */
    public static class ApduListBean {
        private String apdu;
        private String regExp;

        public String getApdu() {
            return apdu;
        }

        public void setApdu(String apdu) {
            this.apdu = apdu;
        }

        public String getRegExp() {
            return regExp;
        }

        public void setRegExp(String regExp) {
            this.regExp = regExp;
        }
    }

    public static class ExecStatusBean {
        /**
         * A primitive int, so it is 0 when never set.
         */
        private int statusCode;
        private String statusDesc;

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }
}
