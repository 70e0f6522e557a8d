package com.obvidor.cementadapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * CementAdapter laid out in sections: headers, data, an empty-view row when there is no data,
 * footers, and a load-more row while more pages exist. The shown list is rebuilt from the sections
 * after each change.
 */
public class SimpleCementAdapter extends CementAdapter {
    private final List<CementModel<?>> headers = new ArrayList<>();
    private final List<CementModel> dataList = new ArrayList<>();
    private final List<CementModel<?>> footers = new ArrayList<>();
    @Nullable
    private CementModel<?> emptyViewModel;
    @Nullable
    private CementLoadMoreModel<?> loadMoreModel;
    private boolean hasMore;
    private boolean emptyShown;

    public SimpleCementAdapter() {
    }

    private void rebuild() {
        models.clear();
        models.addAll(headers);
        for (CementModel m : dataList) {
            models.add(m);
        }
        if (emptyShown && emptyViewModel != null && dataList.isEmpty()) {
            models.add(emptyViewModel);
        }
        models.addAll(footers);
        if (hasMore && loadMoreModel != null) {
            models.add(loadMoreModel);
        }
        notifyDataSetChanged();
    }

    // ---- sections ----

    @NonNull
    public List<CementModel<?>> getHeaders() {
        return headers;
    }

    @NonNull
    public List<CementModel<?>> getFooters() {
        return footers;
    }

    /** The data section only, without headers, footers and special rows. */
    @NonNull
    public List<CementModel> getDataList() {
        return dataList;
    }

    /** Every row as shown, by adapter position. */
    @NonNull
    public List<CementModel<?>> getDataModels() {
        return models;
    }

    public void addHeader(@NonNull CementModel<?> model) {
        headers.add(model);
        rebuild();
    }

    public void addFooter(@NonNull CementModel<?> model) {
        footers.add(model);
        rebuild();
    }

    public void removeFooter(@Nullable CementModel<?> model) {
        if (footers.remove(model)) {
            rebuild();
        }
    }

    public void addData(@NonNull CementModel<?> model) {
        dataList.add(model);
        rebuild();
    }

    public void removeData(@Nullable CementModel<?> model) {
        if (dataList.remove(model)) {
            rebuild();
        }
    }

    public void addDataList(@NonNull Collection<? extends CementModel> list) {
        dataList.addAll(list);
        rebuild();
    }

    public void updateDataList(@NonNull Collection<? extends CementModel> list) {
        dataList.clear();
        dataList.addAll(list);
        rebuild();
    }

    public void clearData() {
        dataList.clear();
        rebuild();
    }

    /** Drops every data row after the given one. */
    public void removeAllAfterModel(@NonNull CementModel<?> model) {
        int index = dataList.indexOf(model);
        if (index >= 0 && index < dataList.size() - 1) {
            dataList.subList(index + 1, dataList.size()).clear();
            rebuild();
        }
    }

    /** Redraws the row of this model if it is shown. */
    public void notifyDataChanged(@Nullable CementModel<?> model) {
        notifyModelChanged(model);
    }

    // ---- empty view and load more ----

    public void setEmptyViewModel(@Nullable CementModel<?> model) {
        this.emptyViewModel = model;
    }

    /** Shows the empty-view row from now on whenever the data section is empty. */
    public void checkEmptyView() {
        emptyShown = true;
        rebuild();
    }

    @Nullable
    public CementLoadMoreModel<?> getLoadMoreModel() {
        return loadMoreModel;
    }

    public void setLoadMoreModel(@Nullable CementLoadMoreModel<?> model) {
        this.loadMoreModel = model;
        rebuild();
    }

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            rebuild();
        }
    }

    /** Position of the load-more row, or -1 when it is not shown. */
    public int getLoadMorePosition() {
        return hasMore && loadMoreModel != null ? models.size() - 1 : -1;
    }

    /** Sets the load-more row's state and redraws it. */
    public void setLoadMoreState(int state) {
        if (loadMoreModel != null) {
            loadMoreModel.setState(state);
            notifyModelChanged(loadMoreModel);
        }
    }

    // ---- flat operations act on the data section ----

    @Override
    public void addModel(@NonNull CementModel<?> model) {
        addData(model);
    }

    @Override
    public void addModels(@NonNull Collection<? extends CementModel> list) {
        addDataList(list);
    }

    @Override
    public void insertModelAfter(@NonNull CementModel<?> model, @Nullable CementModel<?> after) {
        int index = after == null ? -1 : dataList.indexOf(after);
        if (after != null && index < 0) {
            return;
        }
        dataList.add(index + 1, model);
        rebuild();
    }

    @Override
    public void removeModel(@Nullable CementModel<?> model) {
        boolean changed = dataList.remove(model) | headers.remove(model) | footers.remove(model);
        if (changed) {
            rebuild();
        }
    }

    @Override
    public void removeAllModels() {
        headers.clear();
        dataList.clear();
        footers.clear();
        rebuild();
    }

    @Override
    public void replaceAllModels(@NonNull Collection<? extends CementModel> list) {
        updateDataList(list);
    }
}
