/*
 * Stand-in for cn.addapp.pickers.picker.SinglePicker of the android-pickers library (no registry
 * serves it): an AlertDialog holding an android.widget.NumberPicker over the items' text. The
 * listener gets the chosen index and item when OK is pressed; Cancel picks nothing. The look
 * setters (lines, shadow, text size and colours, weights, wheel mode) have no counterpart on the
 * plain NumberPicker and change nothing.
 */
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import java.util.Arrays;
import java.util.List;

import cn.addapp.pickers.listeners.OnItemPickListener;

/**
 * The items become labels through String.valueOf and are shown on one NumberPicker wheel. show()
 * clamps the selected index into 0..size-1, and setCanLoop sets the wheel's wrapping. A null or
 * empty list makes show() return without a dialog.
 */
public class SinglePicker<T> {
    private final Activity activity;
    private final List<T> items;
    private boolean canLoop = true;
    private int selectedIndex;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setLineVisible(boolean visible) {
    }

    public void setShadowVisible(boolean visible) {
    }

    public void setTextSize(int textSize) {
    }

    public void setSelectedTextColor(int color) {
    }

    public void setUnSelectedTextColor(int color) {
    }

    public void setWeightEnable(boolean enable) {
    }

    public void setWeightWidth(float weightWidth) {
    }

    public void setWheelModeEnable(boolean enable) {
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.onItemPickListener = listener;
    }

    public void show() {
        if (items == null || items.isEmpty()) {
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selectedIndex, labels.length - 1)));
        wheel.setWrapSelectorWheel(canLoop);
        new AlertDialog.Builder(activity)
                .setView(wheel)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int index = wheel.getValue();
                        if (onItemPickListener != null) {
                            onItemPickListener.onItemPicked(index, items.get(index));
                        }
                    }
                })
                .show();
    }
}
