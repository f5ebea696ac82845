/*
 * Shows a dialog from dialog_common with a title, a message, a cancel button and a submit button.
 * Each constructor stores its arguments and then calls findView. findView reads title, content and
 * type, so those fields must be set before it runs. Callers then attach a submit listener and may
 * change the button text, colours and visibility.
 */
package com.solrofen.nannsmk.wedget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrofen.nannsmk.R;

public class CommonDialog extends Dialog {
    private String content,title;
    private TextView tv_title,tv_content,tv_cancel,tv_submit;
    private View lines;
    /**
     * Only 1 has an effect, hiding the cancel button in findView; the default 0 leaves it shown.
     */
    int type;
    private Context mContext;

    public CommonDialog(Context context,String title,String content) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_common);
        this.mContext=context;
        this.content = content;
        this.title=title;
        findView();
    }

    public CommonDialog(Context mContext, String title, String content,int type) {
        super(mContext, R.style.DialogTheme);
        setContentView(R.layout.dialog_common);
        this.mContext=mContext;
        this.content = content;
        this.title=title;
        this.type=type;
        findView();
    }
    /**
     * This constructor does not store title, so title stays null and findView hides the title
     * view.
     */
    public CommonDialog(Context context, int themeResId,String title,String content) {
        super(context, themeResId);
        setContentView(R.layout.dialog_common);
        this.content = content;
        this.mContext=context;
        findView();
    }

    private void findView(){
        tv_title=findViewById(R.id.tv_dialog_title);
        tv_content=findViewById(R.id.tv_dialog_content);
        tv_cancel=findViewById(R.id.tv_dialog_cancel);
        if (type==1){
            tv_cancel.setVisibility(View.GONE);
        }
        tv_submit=findViewById(R.id.tv_dialog_submit);
        lines=findViewById(R.id.lines);
        // Default cancel action; setNegativeClick replaces this listener, so the dialog is no
        // longer dismissed unless the new listener calls dismiss.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A null or empty title hides the title view instead of showing blank text.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }else {
            noTitle();
        }
        tv_content.setText(content);
    }
    /**
     * Submit has no listener until this is called, so tapping it does nothing before then.
     */
    public void setSumbitClick(View.OnClickListener listener){
        tv_submit.setOnClickListener(listener);
    }
    public void setNegativeClick(View.OnClickListener listener){
        tv_cancel .setOnClickListener(listener);
    }
    public void setNegativeColor(int colorId){
        // Takes a color resource id and resolves it through the stored context; a raw color value
        // would be treated as an id.
        tv_cancel.setTextColor(mContext.getResources().getColor(colorId));
    }
    public void setPositiveColor(int id){
        tv_submit.setTextColor(mContext.getResources().getColor(id));
    }
    public void setPositiveText(String text){
        // A null text leaves the layout's default text in place.
        if (text!=null){
            tv_submit.setText(text);
        }

    }
    public void setNegativeText(String text){
        if (text!=null){
            tv_cancel.setText(text);
        }

    }
    public void noTitle(){
        tv_title.setVisibility(View.GONE);
    }

    public void setNagetiveGone(){
        // Unlike type 1, this also hides the lines view along with the cancel button.
        lines.setVisibility(View.GONE);
        tv_cancel.setVisibility(View.GONE);
    }
}
