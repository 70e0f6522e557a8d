package com.obvidor.cementadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obvidor.cementadapter.eventhook.EventHook;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter over a flat list of CementModels. Each model class gets its own view type;
 * the first model seen of a class creates the holders for that type.
 */
public class CementAdapter extends RecyclerView.Adapter<CementViewHolder> implements EventHook.EventHookHost {

    /** Makes the holder of a model from the inflated row view. */
    public interface IViewHolderCreator<VH extends CementViewHolder> {
        @NonNull
        VH create(@NonNull View view);
    }

    public interface OnItemClickListener {
        void onClick(@NonNull View itemView, @NonNull CementViewHolder viewHolder, int position, @NonNull CementModel<?> model);
    }

    public interface OnItemLongClickListener {
        boolean onLongClick(@NonNull View itemView, @NonNull CementViewHolder viewHolder, int position, @NonNull CementModel<?> model);
    }

    protected final List<CementModel<?>> models = new ArrayList<>();
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();
    private final Map<Integer, CementModel<?>> typePrototypes = new HashMap<>();
    private final List<EventHook<?>> eventHooks = new ArrayList<>();
    @Nullable
    private OnItemClickListener onItemClickListener;
    @Nullable
    private OnItemLongClickListener onItemLongClickListener;
    private int spanCount = 1;

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        CementModel<?> model = models.get(position);
        Integer type = viewTypes.get(model.getClass());
        if (type == null) {
            type = viewTypes.size() + 1;
            viewTypes.put(model.getClass(), type);
        }
        typePrototypes.put(type, model);
        return type;
    }

    @Override
    public CementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CementModel<?> prototype = typePrototypes.get(viewType);
        if (prototype == null) {
            throw new IllegalStateException("No model for view type " + viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(prototype.getLayoutRes(), parent, false);
        final CementViewHolder holder = prototype.getViewHolderCreator().create(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            CementModel<?> model = getModel(position);
            if (onItemClickListener != null && model != null) {
                onItemClickListener.onClick(v, holder, position, model);
            }
        });
        view.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            CementModel<?> model = getModel(position);
            return onItemLongClickListener != null && model != null
                    && onItemLongClickListener.onLongClick(v, holder, position, model);
        });
        for (EventHook<?> hook : eventHooks) {
            applyHook(hook, holder);
        }
        return holder;
    }

    @SuppressWarnings("unchecked")
    private <VH extends CementViewHolder> void applyHook(EventHook<VH> hook, CementViewHolder holder) {
        if (!hook.clazz.isInstance(holder)) {
            return;
        }
        VH typed = (VH) holder;
        View one = hook.onBind(typed);
        if (one != null) {
            hook.onEvent(one, typed, this);
        }
        List<? extends View> many = hook.onBindMany(typed);
        if (many != null) {
            for (View v : many) {
                if (v != null) {
                    hook.onEvent(v, typed, this);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(CementViewHolder holder, int position) {
        holder.bind(models.get(position), null);
    }

    @Override
    public void onBindViewHolder(CementViewHolder holder, int position, List<Object> payloads) {
        holder.bind(models.get(position), payloads);
    }

    @Override
    public void onViewRecycled(CementViewHolder holder) {
        holder.unbind();
    }

    @Override
    public void onViewAttachedToWindow(CementViewHolder holder) {
        holder.attached();
    }

    @Override
    public void onViewDetachedFromWindow(CementViewHolder holder) {
        holder.detached();
    }

    // ---- listeners and hooks ----

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** Hooks apply to holders created after this call. */
    public void addEventHook(@NonNull EventHook<?> hook) {
        eventHooks.add(hook);
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /** Columns the row at position takes, as its model asks. */
    public int getSpanSize(int position) {
        CementModel<?> model = getModel(position);
        return model == null ? 1 : model.getSpanSize(spanCount);
    }

    // ---- models ----

    @Nullable
    @Override
    public CementModel<?> getModel(int position) {
        return position >= 0 && position < models.size() ? models.get(position) : null;
    }

    @NonNull
    public List<CementModel<?>> getModels() {
        return models;
    }

    public int getModelPosition(@NonNull CementModel<?> model) {
        return models.indexOf(model);
    }

    public boolean containsModel(@Nullable CementModel<?> model) {
        return model != null && models.contains(model);
    }

    public void addModel(@NonNull CementModel<?> model) {
        addModel(models.size(), model);
    }

    public void addModel(int index, @NonNull CementModel<?> model) {
        models.add(index, model);
        notifyItemInserted(index);
    }

    public void addModels(@NonNull Collection<? extends CementModel> list) {
        int start = models.size();
        for (CementModel m : list) {
            models.add(m);
        }
        notifyItemRangeInserted(start, list.size());
    }

    public void addModels(@NonNull CementModel<?>... list) {
        addModels(Arrays.asList(list));
    }

    public void insertModelAfter(@NonNull CementModel<?> model, @Nullable CementModel<?> after) {
        int index = after == null ? -1 : models.indexOf(after);
        if (after != null && index < 0) {
            return;
        }
        addModel(index + 1, model);
    }

    public void removeModel(@Nullable CementModel<?> model) {
        int index = model == null ? -1 : models.indexOf(model);
        if (index >= 0) {
            models.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void removeAllModels() {
        models.clear();
        notifyDataSetChanged();
    }

    public void replaceAllModels(@NonNull Collection<? extends CementModel> list) {
        models.clear();
        for (CementModel m : list) {
            models.add(m);
        }
        notifyDataSetChanged();
    }

    public void notifyModelChanged(@Nullable CementModel<?> model) {
        int index = model == null ? -1 : models.indexOf(model);
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }
}
