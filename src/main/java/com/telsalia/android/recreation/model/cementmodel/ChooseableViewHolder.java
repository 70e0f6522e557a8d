/*
 * Lets a view holder react to being chosen, unchosen or released; only isChoose is required.
 */
package com.telsalia.android.recreation.model.cementmodel;

public interface ChooseableViewHolder {

    default void onChoose() {
    }

    default void onUnChoose() {
    }

    public boolean isChoose();

    default void release() {
    }
}
