/*
 * Puts an ad into a list row from the MidChannel.VideoAdNode given at construction. bindData
 * forwards the node to the holder. The holder sets a placeholder background and asks AdvertManager
 * to bind the ad of the node's type and tag into the row's container.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.data.dto.MidChannel;
import com.telsalia.ilife.xlog.CRGTLog;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class SectionAdvertItemModel extends CementModel<SectionAdvertItemModel.ViewHolder> {

    /**
     * Must be non-null when bound, because the holder reads node.tag directly.
     */
    public MidChannel.VideoAdNode node;

    public SectionAdvertItemModel(MidChannel.VideoAdNode node) {

        this.node = node;
    }

    public MidChannel.VideoAdNode getNode() {
        return node;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recreation_advert;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View itemView) {
                return new ViewHolder(itemView);
            }
        };
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        // The holder receives the node as a parameter and keeps no reference to the model.
        holder.bindData(node);
    }

    @Override
    public void detachedFromWindow(@NonNull ViewHolder holder) {
        super.detachedFromWindow(holder);
    }

    public static class ViewHolder extends CementViewHolder implements ChooseableViewHolder {

        public RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.advert_container);
        }

        public void bindData(final MidChannel.VideoAdNode node) {

            // Without a tag nothing is bound, and a recycled container is cleared of its
            // previous background and ad.
            if (node.tag != null) {
                container.setBackgroundResource(R.drawable.feeds_video_advert_placeholder);
                // The node's ad type and tag select the ad, and the container is handed over as
                // the view to fill.
                AdvertManager.getInstance().bindAd(node.adType, node.tag, container);
                CRGTLog.d("SectionAdvert", "adType ====" + node.adType + "tag=====" + node.tag);
            } else {
                container.removeAllViews();
                container.setBackgroundResource(0);
            }
        }

        @Override
        public boolean isChoose() {
            return false;
        }
    }
}
