/*
 * Common base type for the child holders of a section's inner list;
 * SectionBaseRecreationCementModel attaches its click handling to holders of this type.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;

import com.obvidor.cementadapter.CementViewHolder;

public abstract class RecreationSectionBaseChildViewHolder extends CementViewHolder {
    public RecreationSectionBaseChildViewHolder(View itemView) {
        super(itemView);
    }

}
