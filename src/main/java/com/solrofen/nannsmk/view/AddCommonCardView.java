/*
 * Exposes a card number, remark, com_id, flag and a root View.
 */
package com.solrofen.nannsmk.view;

import android.view.View;

public interface AddCommonCardView {
    public String getCardNO();
    public String getRemark();
    public String getCom_id();
    public String getFlag();
    public View getView();
}
