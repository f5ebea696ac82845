/*
 * Drives a countdown label for a resend button. While the timer runs, the TextView cannot be
 * clicked and shows the remaining whole seconds followed by fixed text. When the timer finishes,
 * the view shows another fixed text and becomes clickable again. The caller still has to call
 * start().
 */
package com.solrofen.nannsmk.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division truncates, so 59,999 ms left shows 59.
        mTextView.setText(millisUntilFinished / 1000 + "秒后重发");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // Colours the first two characters red. This covers just the seconds while they have two
        // digits; at 9 or fewer, the first suffix character is coloured as well.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setClickable(true);
    }

}
