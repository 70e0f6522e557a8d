package com.obvidor.cementadapter.eventhook;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

/**
 * Calls onClick with the holder's position and model when a hooked view is clicked.
 */
public abstract class OnClickEventHook<VH extends CementViewHolder> extends EventHook<VH> {

    public OnClickEventHook(@NonNull Class<VH> clazz) {
        super(clazz);
    }

    public abstract void onClick(@NonNull View view, @NonNull VH viewHolder, int position, @NonNull CementModel<?> item);

    @Override
    public void onEvent(@NonNull View view, @NonNull final VH viewHolder, @NonNull final EventHookHost host) {
        view.setOnClickListener(v -> {
            int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CementModel<?> model = host.getModel(position);
            if (model != null) {
                onClick(v, viewHolder, position, model);
            }
        });
    }
}
