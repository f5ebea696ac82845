/*
 * Exposes a position, a PullToRefreshListView, an ImageView and a Dialog for other code to drive.
 */
package com.solrofen.nannsmk.view;

import android.app.Dialog;
import android.widget.ImageView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public interface CommondCardView {
   public int getPostion();
   public PullToRefreshListView getList();
   public ImageView getImage();
   public Dialog getDialog();
}
