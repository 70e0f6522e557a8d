package com.obvidor.cementadapter;

import androidx.annotation.NonNull;

/**
 * The footer row shown while more pages can be loaded. It draws itself for the current state.
 */
public abstract class CementLoadMoreModel<VH extends CementViewHolder> extends CementModel<VH> {
    public static final int START = 0;
    public static final int COMPLETE = 1;
    public static final int FAILED = 2;

    private int state = COMPLETE;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void bindData(@NonNull VH holder) {
        switch (state) {
            case START:
                onLoadMoreStart(holder);
                break;
            case FAILED:
                onLoadMoreFailed(holder);
                break;
            default:
                onLoadMoreComplete(holder);
                break;
        }
    }

    public abstract void onLoadMoreStart(@NonNull VH holder);

    public abstract void onLoadMoreComplete(@NonNull VH holder);

    public abstract void onLoadMoreFailed(@NonNull VH holder);
}
