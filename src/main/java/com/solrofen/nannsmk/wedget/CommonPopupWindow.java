/*
 * A full-width, focusable popup inflated from layout_common_popup and shown at the bottom of
 * parent. The cancel item closes it, and the two other items take listeners from the caller.
 * show() halves the owning activity's window alpha first, and nothing in dismiss restores it, so
 * popupDismiss() must be wired to the close, for example from an OnDismissListener, or the screen
 * stays dim.
 */
package com.solrofen.nannsmk.wedget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.solrofen.nannsmk.R;

/**
 * Bottom popup of the web screens' file upload: "拍照" (text 1), "从相册选择" (text 2) and cancel.
 * show() dims the screen behind it; popupDismiss() undoes that (callers run it when it closes).
 */
public class CommonPopupWindow extends PopupWindow {
    private Activity activity;
    private View parent;
    private View view;

    public CommonPopupWindow(Activity activity, View parent) {
        // The last constructor argument makes the popup focusable, so it receives key events such
        // as back.
        super(LayoutInflater.from(activity).inflate(R.layout.layout_common_popup, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.parent = parent;
        this.view = getContentView();
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions, and transparency keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnText1ClickListener(View.OnClickListener listener) {
        view.findViewById(R.id.tv_take_photo).setOnClickListener(listener);
    }

    public void setOnText2ClickListener(View.OnClickListener listener) {
        view.findViewById(R.id.tv_img).setOnClickListener(listener);
    }

    public void show() {
        alpha(0.5f);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void popupDismiss() {
        alpha(1f);
    }

    private void alpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The attributes are read, changed and written back, because editing lp alone does not
        // update the window.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
