/*
 * Shape of a blocklist reply: success flag, message code and text, a nested response code,
 * timestamp and signature.
 */
package com.solrofen.nannsmk.blacknum;

import java.io.Serializable;

public class JsonBlackResult implements Serializable {
    public boolean success;
    public int msgCode;
    public String msg;
    public AdBlackResult results;
    public long timestamp;
    public String sign;

    public static class AdBlackResult implements Serializable {
        public int respCode;
    }
}
