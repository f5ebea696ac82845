/*
 * Text field that draws its content as password dots from construction: the one-argument
 * constructor calls the two-argument one, which installs the shared PasswordTransformationMethod
 * instance.
 */
package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框：由安全键盘填入，只显示圆点
 */
public class PwdEditText extends EditText {

    public PwdEditText(Context context) {
        this(context, null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
