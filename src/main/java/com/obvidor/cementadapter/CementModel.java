package com.obvidor.cementadapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.List;

/**
 * One row of a CementAdapter: it names its layout, how to make its holder, and how to fill it.
 * Rows of the same model class share a view type.
 */
public abstract class CementModel<VH extends CementViewHolder> {

    @LayoutRes
    public abstract int getLayoutRes();

    @NonNull
    public abstract CementAdapter.IViewHolderCreator<VH> getViewHolderCreator();

    public void bindData(@NonNull VH holder) {
    }

    /** Partial rebind; by default a full bind. */
    public void bindData(@NonNull VH holder, @NonNull List<Object> payloads) {
        bindData(holder);
    }

    public void unbind(@NonNull VH holder) {
    }

    public void attachedToWindow(@NonNull VH holder) {
    }

    public void detachedFromWindow(@NonNull VH holder) {
    }

    /** Columns this row takes in a grid of totalSpanCount columns. */
    public int getSpanSize(int totalSpanCount) {
        return 1;
    }

    public boolean isItemTheSame(@NonNull CementModel<?> item) {
        return this == item;
    }

    public boolean isContentTheSame(@NonNull CementModel<?> item) {
        return this == item;
    }
}
