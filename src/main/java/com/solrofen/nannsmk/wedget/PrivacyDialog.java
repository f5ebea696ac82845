/*
 * Shows a themed confirmation dialog built from the dialog_privacy layout. The constructor
 * inflates the layout and binds the title, content, message, confirm and cancel views through
 * findView. Callers then use the setters to change texts, colours, listeners and visibility. The
 * setters rely on views bound during construction. Cancel dismisses the dialog until a caller
 * replaces its listener.
 */
package com.solrofen.nannsmk.wedget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solrofen.nannsmk.R;

public class PrivacyDialog extends Dialog {

    private TextView intronce;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_submit;
    private TextView tv_cancel;
    private View lines;
    int type;
    private String content;
    private Context mContext;

    public PrivacyDialog(Context context) {
        super(context, R.style.DialogTheme);

        setContentView(R.layout.dialog_privacy);
        mContext = context;

        this.content = content;

        findView();
    }

    // 初始化控件
    private void findView() {
        this.tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        this.tv_content = (TextView) findViewById(R.id.tv_dialog_content);
        this.tv_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        this.intronce = (TextView) findViewById(R.id.intronce);
        if(type==1){
            this.tv_cancel.setVisibility(View.GONE);
        }
        this.tv_submit = (TextView) findViewById(R.id.tv_dialog_submit);
        this.lines = findViewById(R.id.lines);
        // This default only closes the dialog. setNegativeClick swaps it out entirely, so a
        // replacement listener must call dismiss itself if the dialog should close.
        this.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDialog.this.dismiss();
            }
        });
        this.tv_content.setText(this.content);


    }

    /**
     * Returns the bound content view, so callers can change it beyond plain text.
     */
    public TextView getText() {
        return this.tv_content;
    }
    public void setintronce(String news) {
        intronce.setText(news);
    }

    public void setSumbitClick(View.OnClickListener clickListener) {
        this.tv_submit.setOnClickListener(clickListener);
    }

    public void setNegativeClick(View.OnClickListener clickListener) {
        this.tv_cancel.setOnClickListener(clickListener);
    }
    /**
     * res is a colour resource id, resolved through the context given to the constructor.
     */
    public void setNegativeColor(int res) {
        tv_cancel.setTextColor(mContext.getResources().getColor(res));
    }
    public void setPositiveColor(int res) {
        tv_submit.setTextColor(mContext.getResources().getColor(res));
    }

    /**
     * A null text is ignored, which leaves the layout's own label in place.
     */
    public void setPositiveText(String posString) {
        if (posString != null)
            this.tv_submit.setText(posString);
    }
    public void setNegativeText(String negatString) {
        if (negatString != null)
            this.tv_cancel.setText(negatString);
    }
    public void noTitle() {
        this.tv_title.setVisibility(View.GONE);
    }
    /**
     * Hides the lines view together with the cancel button, leaving the confirm button alone.
     */
    public void setNagetiveGone() {
        this.lines.setVisibility(View.GONE);
        this.tv_cancel.setVisibility(View.GONE);
    }
}
