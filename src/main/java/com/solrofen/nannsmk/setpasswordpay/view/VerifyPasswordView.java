/*
 * Gives VerifyPasswordmodel the password field, the secure keyboard and a keyBoard() hook to call.
 */
package com.solrofen.nannsmk.setpasswordpay.view;

import com.solrofen.nannsmk.wedget.PwdEditText;
import com.union.app.UnionSafeNumKeyboard;

public interface VerifyPasswordView {
    PwdEditText getEdit();

    void keyBoard();

    UnionSafeNumKeyboard getKeyBoard();
}
