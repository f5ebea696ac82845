package com.solraLin.androidsm2.bean;

/**
 * Content of the identity service's identityAuth reply: authResult "Y" when name, ID number and
 * face photo belong together, otherwise the service's authCode says why not.
 */
public class IdentityAuth {
    public String authResult;
    public String authCode;
}
