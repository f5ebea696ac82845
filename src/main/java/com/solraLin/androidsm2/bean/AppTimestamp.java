package com.solraLin.androidsm2.bean;

/**
 * Content of the identity service's getTimestamp reply: the server time the signature is made
 * over.
 */
public class AppTimestamp {
    public String timestamp;
}
