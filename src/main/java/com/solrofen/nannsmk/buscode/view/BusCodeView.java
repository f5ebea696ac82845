/*
 * Callbacks a screen implements to receive a flag string and a QR-code bitmap.
 */
package com.solrofen.nannsmk.buscode.view;

import android.graphics.Bitmap;

public interface BusCodeView {
    void setFlag(String str);
    //设置二维码
    void setImg(Bitmap bit);
}
