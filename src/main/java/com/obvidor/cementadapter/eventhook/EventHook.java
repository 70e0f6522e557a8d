package com.obvidor.cementadapter.eventhook;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvidor.cementadapter.CementViewHolder;

import java.util.List;

/**
 * Attaches listeners to views of holders of one class when the adapter creates them.
 */
public abstract class EventHook<VH extends CementViewHolder> {
    @NonNull
    public final Class<VH> clazz;

    public EventHook(@NonNull Class<VH> clazz) {
        this.clazz = clazz;
    }

    /** The one view to hook, or null. */
    @Nullable
    public View onBind(@NonNull VH viewHolder) {
        return null;
    }

    /** Several views to hook, or null. */
    @Nullable
    public List<? extends View> onBindMany(@NonNull VH viewHolder) {
        return null;
    }

    /** Installs the hook on one view of the holder. */
    public abstract void onEvent(@NonNull View view, @NonNull VH viewHolder, @NonNull EventHookHost host);

    /** What a hook needs from its adapter: the model of a holder's current position. */
    public interface EventHookHost {
        @Nullable
        com.obvidor.cementadapter.CementModel<?> getModel(int position);
    }
}
