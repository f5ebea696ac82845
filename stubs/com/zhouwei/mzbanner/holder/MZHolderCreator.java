/*
 * Stand-in for com.zhouwei.mzbanner.holder.MZHolderCreator of the MZBannerView library (no registry serves it): makes
 * a view holder for each page.
 */
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder<?>> {

    VH createViewHolder();
}
