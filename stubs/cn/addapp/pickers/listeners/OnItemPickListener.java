/*
 * Stand-in for cn.addapp.pickers.listeners.OnItemPickListener of the android-pickers library
 * (no registry serves it). Called by SinglePicker when the user confirms a choice.
 */
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {

    void onItemPicked(int index, T item);
}
