/*
 * One cell of the horizontal service list, showing a service's icon loaded from iconUrl through
 * ImageLoader and its name. TripServsItemModel creates one of these per TripServiceItem and
 * attaches clicks to the holder's root view through an adapter event hook, so this model has no
 * click logic of its own.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.protocol.trip.response.TripServiceItem;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class TripServItemModel extends CementModel<TripServItemModel.ViewHolder> {

    /**
     * Must be set before binding, because bindData reads its fields without a null check.
     */
    public TripServiceItem service;

    @Override
    public int getLayoutRes() {
        return R.layout.trip_service_list_item;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return ViewHolder::new;
    }

    public void setService(TripServiceItem service) {
        this.service = service;
    }

    @Override
    public void bindData(@NonNull ViewHolder viewHolder) {
        super.bindData(viewHolder);
        ImageLoader.with(viewHolder.serviceIcon.getContext())
                .load(service.iconUrl).show(viewHolder.serviceIcon);
        viewHolder.serviceName.setText(service.serviceName);
    }

    public static class ViewHolder extends CementViewHolder {
        /**
         * Target of the click hook in TripServsItemModel, kept as a field so the hook can return
         * it from onBind.
         */
        public final View root;
        public final ImageView serviceIcon;
        public final TextView serviceName;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.v_root);
            serviceIcon = itemView.findViewById(R.id.iv_service_icon);
            serviceName = itemView.findViewById(R.id.tv_service_name);
        }
    }
}
