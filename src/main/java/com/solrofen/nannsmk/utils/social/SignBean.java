/*
 * Plain holder for three string fields, each read and written only through its getter and setter,
 * with no other logic, so any check on actionType is left to its users.
 */
package com.solrofen.nannsmk.utils.social;

/**
 * 电子社保卡签发结果（SS02 上报）：actionType "003" 为解除签发
 */
public class SignBean {
    private String actionType;
    private String signNo;
    private String signLevel;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getSignLevel() {
        return signLevel;
    }

    public void setSignLevel(String signLevel) {
        this.signLevel = signLevel;
    }
}
