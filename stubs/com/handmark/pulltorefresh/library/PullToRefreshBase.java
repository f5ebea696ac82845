/*
 * Stand-in for com.handmark.pulltorefresh.library.PullToRefreshBase of Chris Banes'
 * Android-PullToRefresh (served only as an apklib of sources and resources, which this build
 * does not use). A vertical LinearLayout holding the refreshable view. It draws no pull header or
 * footer and reads no touch gesture; it keeps the mode, the listeners and the loading texts per
 * end, and onRefreshComplete() ends a refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stores the mode, listeners and loading labels but never calls a listener or shows a label, and
 * nothing here ever sets state to REFRESHING; the library calls onRefresh or the
 * OnRefreshListener2 methods when a pull is released, and shows the labels in its header and
 * footer. Its Mode and State enums also lack several of the library's values, such as DISABLED and
 * RELEASE_TO_REFRESH.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        public static Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permits(Mode direction) {
            return this == BOTH || this == direction;
        }
    }

    public enum State {
        RESET, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    private final T refreshableView;
    private final Labels startLabels = new Labels();
    private final Labels endLabels = new Labels();
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
        if (mode != Mode.BOTH) {
            currentMode = mode;
        }
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new Proxy(includeStart ? startLabels : null, includeEnd ? endLabels : null);
    }

    public final void onRefreshComplete() {
        state = State.RESET;
    }


    private static final class Labels {
        CharSequence pull, refreshing, release;
    }

    private static final class Proxy implements ILoadingLayout {
        private final Labels start, end;

        Proxy(Labels start, Labels end) {
            this.start = start;
            this.end = end;
        }

        @Override
        public void setPullLabel(CharSequence label) {
            if (start != null) start.pull = label;
            if (end != null) end.pull = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            if (start != null) start.refreshing = label;
            if (end != null) end.refreshing = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            if (start != null) start.release = label;
            if (end != null) end.release = label;
        }
    }
}
