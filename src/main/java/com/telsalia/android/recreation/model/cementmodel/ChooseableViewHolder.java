package com.telsalia.android.recreation.model.cementmodel;

/**
 * A holder that tracks a chosen state and frees its resources in release.
 */
public interface ChooseableViewHolder {

    public void onChoose();

    public void onUnChoose();

    public boolean isChoose();

    default void release() {
    }
}
