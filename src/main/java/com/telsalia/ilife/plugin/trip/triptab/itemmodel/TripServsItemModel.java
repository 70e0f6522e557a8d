/*
 * Row holding a horizontally scrolling list of services with a custom scrollbar. Each model owns
 * one nested SimpleCementAdapter, whose click hook reports a c_click_service_293 event with the
 * service name and position and then routes to the service's iconToUrl. setServiceData stores the
 * list. bindData attaches the adapter to the holder's RecyclerView, rebuilds one TripServItemModel
 * per service, and shows the row only with more than two services and the scrollbar only with more
 * than four. The holder moves the scrollbar view in step with the list's scroll position.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.common.report.ReportStartService;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.util.DensityUtils;
import com.telsalia.ilife.protocol.trip.response.TripServiceItem;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;
import com.obvidor.cementadapter.SimpleCementAdapter;
import com.obvidor.cementadapter.eventhook.OnClickEventHook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripServsItemModel extends CementModel<TripServsItemModel.ViewHolder> {

    /**
     * Owned by this model and reused across binds; it stays attached to whichever holder was bound
     * last.
     */
    public CementAdapter adapter;
    public List<TripServiceItem> services;

    /**
     * The hook is registered once here, before any model is added, so it covers every
     * TripServItemModel the adapter later shows.
     */
    public TripServsItemModel() {
        adapter = new SimpleCementAdapter();
        adapter.addEventHook(new OnClickEventHook<TripServItemModel.ViewHolder>(TripServItemModel.ViewHolder.class) {
            @Nullable
            @Override
            public View onBind(@NonNull TripServItemModel.ViewHolder viewHolder) {
                return viewHolder.root;
            }

            @Override
            public void onClick(@NonNull View view, @NonNull TripServItemModel.ViewHolder viewHolder, int i, @NonNull CementModel cementModel) {
                // Position i indexes services directly, which holds because bindData adds one
                // nested model per service in list order. The guard covers a null list or one
                // shortened by setServiceData since the last bind.
                if (services == null || i >= services.size()) {
                    return;
                }
                TripServiceItem serviceItem = services.get(i);
                Map<String, String> args = new HashMap<>();
                args.put("name", serviceItem.serviceName);
                args.put("INDEX", String.valueOf(i));
                // The event carries the service name and its zero-based position as a string, so
                // the third service sends INDEX "2".
                ReportStartService.reportEvent("c_click_service_293", args);
                CRGTRouter.to(view.getContext(), serviceItem.iconToUrl, null);
            }
        });
    }

    /**
     * Builds a fresh model for each item on every call and keeps list order, which the click
     * hook's index lookup relies on.
     */
    private List<CementModel<TripServItemModel.ViewHolder>> createCementModel(@NonNull List<TripServiceItem> items) {
        List<CementModel<TripServItemModel.ViewHolder>> models = new ArrayList<>();
        for (TripServiceItem item : items) {
            TripServItemModel itemModel = new TripServItemModel();
            itemModel.setService(item);
            models.add(itemModel);
        }
        return models;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.trip_service_list;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return ViewHolder::new;
    }

    public void setServiceData(List<TripServiceItem> services) {
        this.services = services;
    }

    @Override
    public void bindData(@NonNull ViewHolder viewHolder) {
        viewHolder.serviceList.setAdapter(adapter);
        // Clearing before adding stops the nested list from piling up duplicates across rebinds,
        // and a null list leaves it empty.
        adapter.removeAllModels();
        if (services != null) {
            adapter.addModels(createCementModel(services));
        }
        // For example, 3 services show the row but hide the scrollbar, 5 show both, and 2 or a
        // null list hide the row.
        viewHolder.root.setVisibility(services != null && services.size() > 2 ? View.VISIBLE : View.GONE);
        viewHolder.scrollbar.setVisibility(services != null && services.size() > 4 ? View.VISIBLE : View.GONE);
    }

    public static class ViewHolder extends CementViewHolder {
        public final View root;
        public final RecyclerView serviceList;
        public final View scrollbar;
        public final View scrollbarThumb;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.fl_root);
            serviceList = itemView.findViewById(R.id.service_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(serviceList.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            serviceList.setLayoutManager(layoutManager);
            scrollbar = itemView.findViewById(R.id.trip_service_scrollbar_track);
            scrollbarThumb = itemView.findViewById(R.id.trip_service_scrollbar_thumb);

            // Maximum travel of the scrollbar content in pixels, converted from 15 dp.
            final int dpWith = DensityUtils.dp2px(15);
            serviceList.addOnScrollListener(new RecyclerView.OnScrollListener() {

                // Maps scroll progress to a scroll position. For example, range 600 and offset 150
                // give 0.25, and with dpWith at 45 px that is 11 after truncation, returned as -11
                // because View.scrollTo with a negative x moves content to the right.
                private int calScrollX() {
                    final int range = serviceList.computeHorizontalScrollRange() - serviceList.computeHorizontalScrollExtent();
                    final int offset = serviceList.computeHorizontalScrollOffset();
                    float percent = 0f;
                    // The range is zero when the content fits the view, so the division is skipped
                    // and progress stays 0.
                    if (range != 0) {
                        percent = offset * 1.0f / range;
                    }
                    int scrollX = (int) (dpWith * percent);
                    return -scrollX;
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    final int scrollX = calScrollX();
                    // scrollTo moves the track's content rather than the track itself, so what it
                    // draws inside shifts by up to dpWith pixels.
                    scrollbar.scrollTo(scrollX, 0);
                }
            });
        }
    }
}
