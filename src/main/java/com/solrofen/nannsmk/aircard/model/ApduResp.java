/*
 * Holds one APDU command and its response as strings, set by the two-argument constructor or the
 * setters; the no-argument constructor leaves both null.
 */
package com.solrofen.nannsmk.aircard.model;

public class ApduResp {
    String Apdu;

    public ApduResp() {

    }

    public ApduResp(String apdu, String resp) {
        Apdu = apdu;
        Resp = resp;
    }

    String Resp;

    public String getApdu() {
        return Apdu;
    }

    public void setApdu(String apdu) {
        Apdu = apdu;
    }

    public String getResp() {
        return Resp;
    }

    public void setResp(String resp) {
        Resp = resp;
    }
}
