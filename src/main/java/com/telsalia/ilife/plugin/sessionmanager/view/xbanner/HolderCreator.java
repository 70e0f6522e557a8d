/*
 * Lets a banner pick a view type per position, then build that type's holder.
 */
package com.telsalia.ilife.plugin.sessionmanager.view.xbanner;

public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder(int viewType);

    int getViewType(int position);

}
