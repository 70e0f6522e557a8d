/*
 * Base view holder that makes a row span every column when it sits in a staggered grid; in other
 * layouts the item's layout params are left unchanged.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.ui.itemmodel;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obvidor.cementadapter.CementViewHolder;

public class OneCementViewHolder extends CementViewHolder {

    public OneCementViewHolder(View itemView) {
        super(itemView);
        if(StaggeredGridLayoutManager.LayoutParams.class.isInstance(itemView.getLayoutParams())){
            ((StaggeredGridLayoutManager.LayoutParams)itemView.getLayoutParams()).setFullSpan(true);
        }
    }



}
