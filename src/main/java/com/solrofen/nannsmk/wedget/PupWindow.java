/*
 * A popup window that also acts as an adapter item-click listener. Its click handler takes no
 * action.
 */
package com.solrofen.nannsmk.wedget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

public class PupWindow extends PopupWindow implements AdapterView.OnItemClickListener{

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
	
}
