/*
 * Overlay whose path is a rectangle inset ten percent from each edge of the view, and which
 * reports that rectangle, rounded to whole pixels, as its mask bounds.
 */
package com.solrofen.nannsmk.function.auth.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

public class SilentLivenessOverlayView extends AbstractOverlayView
{

    private RectF mRectF = new RectF();

    public SilentLivenessOverlayView(Context context)
    {
        super(context);
    }

    public SilentLivenessOverlayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SilentLivenessOverlayView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    protected void buildPath(Path path, int width, int height)
    {
        // For a 1000x800 view, the rectangle runs from (100, 80) to (900, 720).
        mRectF.set(width * .1f, .1f * height, width * .9f, .9f * height);
        path.addRect(mRectF, Path.Direction.CCW);
    }

    @Override
    public Rect getMaskBounds()
    {
        // mRectF holds the rectangle from the last buildPath call, so these bounds stay empty
        // until buildPath has run.
        Rect rect = new Rect();
        mRectF.round(rect);
        return rect;
    }

}
