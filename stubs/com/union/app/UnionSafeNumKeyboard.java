/*
 * Stand-in for com.union.app.UnionSafeNumKeyboard of the vendor safe-keyboard SDK (no registry
 * serves it): a PIN pad dialog bound to an EditText. Tapping (or focusing) the EditText opens the
 * pad instead of the system keyboard; each digit key adds to the PIN (up to maxLength) and the
 * EditText shows one '*' per digit, so its text length is the PIN length. "删除" deletes the last
 * digit, "完成" closes the pad. The PIN never leaves this object in plain text: getPinCipher()
 * returns UnionCipher.encryptDataBySM2(pin, publicKey). SM2 ciphertexts are randomised, but
 * callers compare two pads' ciphers to see whether two entries match, so one PIN keeps one
 * cipher for the same key within the process. The random-layout flag and the title's typeface
 * and colours only affect looks and are not applied.
 */
package com.union.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.union.app.util.UnionCipher;

import java.util.HashMap;
import java.util.Map;

public class UnionSafeNumKeyboard {
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "完成", "0", "删除"};
    private static final Map<String, String> CIPHERS = new HashMap<>();

    private final Activity activity;
    private final int maxLength;
    private final String publicKey;
    private final StringBuilder pin = new StringBuilder();
    private EditText editText;
    private String title;
    private int titleSize;
    private Dialog dialog;
    private DialogInterface.OnDismissListener onDismissListener;

    public UnionSafeNumKeyboard(Activity activity, boolean randomKeys, int maxLength, String publicKey) {
        this.activity = activity;
        this.maxLength = maxLength;
        this.publicKey = publicKey;
    }

    public void boundEditText(EditText editText) {
        this.editText = editText;
        editText.setShowSoftInputOnFocus(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    show();
                }
            }
        });
    }

    public void setTitleStyle(String title, int textSize, Typeface typeface, int titleColor, int backgroundColor) {
        this.title = title;
        this.titleSize = textSize;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public void clearInput() {
        pin.setLength(0);
        showMask();
    }

    public void encPin() {
        getPinCipher();
    }

    public String getPinCipher() {
        if (pin.length() == 0) {
            return "";
        }
        String key = publicKey + "\n" + pin;
        synchronized (CIPHERS) {
            String cipher = CIPHERS.get(key);
            if (cipher == null) {
                cipher = UnionCipher.encryptDataBySM2(pin.toString(), publicKey);
                CIPHERS.put(key, cipher);
            }
            return cipher;
        }
    }

    private void show() {
        if (activity.isFinishing() || isShowing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(createPad());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    if (onDismissListener != null) {
                        onDismissListener.onDismiss(d);
                    }
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
        }
        dialog.show();
    }

    private View createPad() {
        LinearLayout pad = new LinearLayout(activity);
        pad.setOrientation(LinearLayout.VERTICAL);
        if (title != null) {
            TextView titleView = new TextView(activity);
            titleView.setText(title);
            titleView.setTextSize(titleSize);
            titleView.setGravity(Gravity.CENTER);
            pad.addView(titleView);
        }
        GridLayout keys = new GridLayout(activity);
        keys.setColumnCount(3);
        for (final String label : KEYS) {
            Button key = new Button(activity);
            key.setText(label);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    press(label);
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            keys.addView(key, params);
        }
        pad.addView(keys);
        return pad;
    }

    private void press(String label) {
        if ("完成".equals(label)) {
            dismiss();
        } else if ("删除".equals(label)) {
            if (pin.length() > 0) {
                pin.setLength(pin.length() - 1);
                showMask();
            }
        } else if (pin.length() < maxLength) {
            pin.append(label);
            showMask();
        }
    }

    private void showMask() {
        if (editText == null) {
            return;
        }
        StringBuilder mask = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            mask.append('*');
        }
        editText.setText(mask);
        editText.setSelection(mask.length());
    }
}
