/*
 * Callback pair for an account operation's failure or success, carrying no data.
 */
package com.solrofen.nannsmk.function.auth.view;

public interface AccountView {

    void accountOnFail();

    void accountOnScuess();
}
