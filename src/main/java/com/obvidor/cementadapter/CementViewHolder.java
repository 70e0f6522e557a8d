package com.obvidor.cementadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one row. It remembers the model bound to it so the adapter can unbind and forward
 * attach/detach calls to that model.
 */
public class CementViewHolder extends RecyclerView.ViewHolder {
    @Nullable
    private CementModel model;

    public CementViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Nullable
    public CementModel<?> getModel() {
        return model;
    }

    @SuppressWarnings("unchecked")
    void bind(@NonNull CementModel model, @Nullable java.util.List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            model.bindData(this);
        } else {
            model.bindData(this, payloads);
        }
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    void unbind() {
        if (model != null) {
            model.unbind(this);
            model = null;
        }
    }

    @SuppressWarnings("unchecked")
    void attached() {
        if (model != null) {
            model.attachedToWindow(this);
        }
    }

    @SuppressWarnings("unchecked")
    void detached() {
        if (model != null) {
            model.detachedFromWindow(this);
        }
    }
}
