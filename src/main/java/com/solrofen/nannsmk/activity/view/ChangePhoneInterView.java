/*
 * Exposes the phone entry field and the next button of the view.
 */
package com.solrofen.nannsmk.activity.view;

import android.widget.Button;
import android.widget.EditText;

/**
 * @描述: 手机号修改view层接口
 */
public interface ChangePhoneInterView {
    //获取输入的原来手机号码
    EditText getEdit();

    Button getNextBtn();

}
