package com.solraLin.androidsm2.subscriber;

/**
 * Holder of the view of a service reply that the module's checks use.
 */
public class ResponseHandler {

    /** A service reply: whether it succeeded, its status code, message and content. */
    public interface IBaseData {
        boolean isSuccess();

        int status();

        Object data();

        String msg();
    }
}
