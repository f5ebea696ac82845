/*
 * Draws the grid itself in onDraw and handles touches in onTouchEvent; no child views are used.
 * cell(), cx() and cy() centre a square grid in the view, and hit testing and drawing both use
 * them, so the two always agree. A drawing runs from ACTION_DOWN until ACTION_UP sets lifted, and
 * the next ACTION_DOWN calls reset() to start over. A list taken from getmChoose() in
 * onGestureEvent keeps its points afterwards, because reset() swaps in a new list.
 */
package com.solrofen.nannsmk.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.solrofen.nannsmk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码View组：count x count 个点（默认 3x3），按行编号 1..count*count（第一行 1-3，第二行 4-6，第三行 7-9）。
 * 手指划过的点按顺序记入 mChoose，抬起时与 mAnswer 比较并通过 OnGestureLockViewListener 回调；
 * 不匹配时剩余次数减一（first 为 true 即录入新手势时不计），减到 0 时回调 onUnmatchedExceedBoundary。
 */
public class GestureLockViewGroup extends RelativeLayout {

    public interface OnGestureLockViewListener {
        /** 选中一个点 */
        void onBlockSelected(int cId);

        /** 手指抬起：所画手势是否与答案一致 */
        void onGestureEvent(boolean matched);

        /** 错误次数用完 */
        void onUnmatchedExceedBoundary();
    }

    /** 为 true 时，抬起后不匹配的手势以 color_finger_up 显示 */
    public boolean cheak = true;
    /** 为 true 时（录入新手势），不匹配不计入错误次数 */
    public boolean first = true;

    private final int count;
    /**
     * Remaining wrong attempts, decremented only on a mismatch while first is false;
     * setUnMatchExceedBoundary overwrites it.
     */
    private int tryTimes;
    private final int colorOn, colorUp, colorInner, colorOuter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * An empty answer never matches, so with no answer set every drawing is reported as unmatched.
     */
    private List<Integer> mAnswer = new ArrayList<>();
    private List<Integer> mChoose = new ArrayList<>();
    private OnGestureLockViewListener listener;
    /**
     * lifted means a drawing has finished and is waiting for reset; matched is that drawing's
     * result and sets the colour; pathReset clears showPath to hide the lines.
     */
    private boolean lifted, matched, showPath = true;
    /**
     * Last touch point, used to draw the trailing line from the last chosen point to the finger.
     */
    private float touchX, touchY;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GestureLockViewGroup);
        colorOn = a.getColor(R.styleable.GestureLockViewGroup_color_finger_on, 0xFF378FC9);
        colorUp = a.getColor(R.styleable.GestureLockViewGroup_color_finger_up, Color.RED);
        colorInner = a.getColor(R.styleable.GestureLockViewGroup_color_no_finger_inner_circle, 0xFF939090);
        colorOuter = a.getColor(R.styleable.GestureLockViewGroup_color_no_finger_outer_circle, 0xFFE0DBDB);
        // A count below 2 is raised to 2, so the grid is at least 2x2.
        count = Math.max(2, a.getInt(R.styleable.GestureLockViewGroup_count, 3));
        tryTimes = a.getInt(R.styleable.GestureLockViewGroup_tryTimes, 5);
        a.recycle();
        // ViewGroups skip onDraw by default; this switches it on.
        setWillNotDraw(false);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.listener = listener;
    }

    /** 设置答案（复制一份，调用方之后改动自己的列表不影响答案） */
    public void setmAnswer(List<Integer> answer) {
        mAnswer = new ArrayList<>(answer);
    }

    public void clearmAnswer() {
        // Clears in place; the caller's list passed to setmAnswer was copied, so it is unaffected.
        mAnswer.clear();
    }

    /** 最近一次所画的点序列 */
    public List<Integer> getmChoose() {
        // Returns the live list, not a copy, so it keeps growing while the user is still drawing.
        return mChoose;
    }

    /** 设置允许的错误次数（重新计数） */
    public void setUnMatchExceedBoundary(int times) {
        tryTimes = times;
    }

    /** 只清除连线，点的状态保留到 reset() */
    public void pathReset() {
        showPath = false;
        invalidate();
    }

    /** 回到初始状态；mChoose 换成新列表，调用方取走的旧列表不变 */
    public void reset() {
        mChoose = new ArrayList<>();
        lifted = false;
        showPath = true;
        invalidate();
    }

    /** 高度未给定时取正方形 */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With a wrap_content or unspecified height the view is made square at its width; an exact
        // height is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
        }
    }

    private float cell() {
        // Cells are square and sized by the shorter side; e.g. 900x1200 with count 3 gives 300 per
        // cell.
        return Math.min(getWidth(), getHeight()) / (float) count;
    }

    private float cx(int id) {
        // The column is (id-1)%count, and the grid is centred horizontally; e.g. id 5 in a
        // 900-wide 3x3 grid is column 1, so x = 300*1.5 = 450.
        return (getWidth() - cell() * count) / 2 + cell() * ((id - 1) % count + 0.5f);
    }

    private float cy(int id) {
        // The row is (id-1)/count, and leftover height is split above and below; e.g. id 5 in
        // 900x1200 has offset (1200-900)/2 = 150, row 1, so y = 150 + 450 = 600.
        return (getHeight() - cell() * count) / 2 + cell() * ((id - 1) / count + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // After a finished drawing, the next touch starts a new one.
                if (lifted) {
                    reset();
                }
                // 按下处也可能是一个点，继续按移动处理
            case MotionEvent.ACTION_MOVE:
                for (int id = 1; id <= count * count; id++) {
                    // A point is hit within 0.35 cell of its centre and is added only once;
                    // several points reached in one event are added in id order.
                    if (!mChoose.contains(id) && Math.hypot(touchX - cx(id), touchY - cy(id)) < cell() * 0.35f) {
                        mChoose.add(id);
                        if (listener != null) {
                            listener.onBlockSelected(id);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A second UP and an UP with no point touched are ignored, so a tap on empty space
                // is not counted as an attempt.
                if (lifted || mChoose.isEmpty()) {
                    break;
                }
                lifted = true;
                matched = !mAnswer.isEmpty() && mAnswer.equals(mChoose);
                // Short-circuiting decrements tryTimes only on a mismatch while first is false;
                // e.g. tryTimes 1 plus a wrong drawing gives 0, so exceeded is true. Each later
                // mismatch stays at or below 0 and fires again.
                boolean exceeded = !matched && !first && --tryTimes <= 0;
                if (listener != null) {
                    listener.onGestureEvent(matched);
                    // onGestureEvent always comes before onUnmatchedExceedBoundary, and neither is
                    // called without a listener.
                    if (exceeded) {
                        listener.onUnmatchedExceedBoundary();
                    }
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = cell() * 0.3f;
        // colorUp is used only for a finished, unmatched drawing while cheak is true; otherwise
        // chosen points and lines use colorOn.
        int chosen = lifted && !matched && cheak ? colorUp : colorOn;
        // Sizes scale with the cell: the ring radius is 0.3 cell, the stroke a sixth of that, and
        // the inner dot a third of the radius.
        paint.setStrokeWidth(r / 6);
        for (int id = 1; id <= count * count; id++) {
            boolean on = mChoose.contains(id);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(on ? chosen : colorOuter);
            canvas.drawCircle(cx(id), cy(id), r, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(on ? chosen : colorInner);
            canvas.drawCircle(cx(id), cy(id), r / 3, paint);
        }
        if (showPath && !mChoose.isEmpty()) {
            paint.setColor(chosen);
            for (int i = 1; i < mChoose.size(); i++) {
                canvas.drawLine(cx(mChoose.get(i - 1)), cy(mChoose.get(i - 1)), cx(mChoose.get(i)), cy(mChoose.get(i)), paint);
            }
            // While the finger is still down, a line follows it from the last chosen point.
            if (!lifted) {
                int last = mChoose.get(mChoose.size() - 1);
                canvas.drawLine(cx(last), cy(last), touchX, touchY, paint);
            }
        }
    }
}
