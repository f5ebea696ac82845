/*
 * Title bar that inflates layout_tool_bar into itself and paints the theme colour behind it: a
 * back image on the left, a title, and a text and an image on the right. setRightTv and
 * setRightImg make their right-hand view visible before filling it, and no setter hides it again.
 * Clicks are wired separately from content. back() installs a listener that finishes the given
 * activity, and the other setters attach the caller's listener. Because back() and
 * setLeftImageClickListener set the same view's listener, whichever is called last wins.
 */
package com.solrofen.nannsmk.wedget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrofen.nannsmk.R;

/**
 * 标题栏：左边返回图标、居中标题、右边文字或图标（layout_tool_bar）。
 * 右边文字和图标在设置之前不显示。
 */
public class ToolBar extends RelativeLayout {
    private ImageView leftImage;
    private TextView title;
    private TextView rightTv;
    private ImageView rightImage;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // the findViewById calls below find them in this bar.
        LayoutInflater.from(context).inflate(R.layout.layout_tool_bar, this, true);
        setBackgroundResource(R.color.theme_color);
        leftImage = (ImageView) findViewById(R.id.tool_bar_left_image);
        title = (TextView) findViewById(R.id.tool_bar_title);
        rightTv = (TextView) findViewById(R.id.tool_bar_right_tv);
        rightImage = (ImageView) findViewById(R.id.tool_bar_right_image);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setBackImage(int resId) {
        leftImage.setImageResource(resId);
    }

    /**
     * 点返回图标关闭 activity
     */
    public void back(final Activity activity) {
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setLeftImageClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightTv(String text) {
        rightTv.setVisibility(VISIBLE);
        rightTv.setText(text);
    }

    /**
     * 右边文字，colorId 为颜色资源
     */
    public void setRightTv(String text, int colorId, Activity activity) {
        setRightTv(text);
        // colorId must be a colour resource id, because it is resolved through the activity's
        // resources rather than used as an ARGB value.
        rightTv.setTextColor(activity.getResources().getColor(colorId));
    }

    public void setRightTvClickListener(OnClickListener listener) {
        rightTv.setOnClickListener(listener);
    }

    public void setRightImg(int resId) {
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resId);
    }

    public void setRightIvClick(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
