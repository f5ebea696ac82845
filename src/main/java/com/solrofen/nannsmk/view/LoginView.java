/*
 * Supplies a user name and a password string to its caller.
 */
package com.solrofen.nannsmk.view;

public interface LoginView {
    public String getPwd();
    public String getUserName();
}
