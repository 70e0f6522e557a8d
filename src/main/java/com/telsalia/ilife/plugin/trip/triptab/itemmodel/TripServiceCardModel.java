/*
 * Card for one train service node, showing an icon and a label. The entity and a pixel width are
 * fixed at construction. The creator passes the width into every holder it builds, which writes it
 * into the item view's layout params, so all cards from this model share one width. bindData skips
 * a null entity and loads the icon only when its URL is non-empty.
 */
package com.telsalia.ilife.plugin.trip.triptab.itemmodel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.entity.TrainServiceNodeEntity;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class TripServiceCardModel extends CementModel<TripServiceCardModel.TripServiceViewHolder> {

    /**
     * A value of zero or below leaves the layout's own width in place.
     */
    public final int itemWidth;
    public TrainServiceNodeEntity trainServiceNodeEntity;
    public TripServiceCardModel(TrainServiceNodeEntity trainServiceNodeEntity, int itemWidth) {
        this.trainServiceNodeEntity = trainServiceNodeEntity;
        this.itemWidth = itemWidth;
    }

    public TrainServiceNodeEntity getItemData() {
        return trainServiceNodeEntity;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_train_service;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<TripServiceViewHolder> getViewHolderCreator() {
        // A lambda instead of a constructor reference, because the holder needs the width as a
        // second argument.
        return (itemView) -> new TripServiceViewHolder(itemView, itemWidth);
    }

    @Override
    public void bindData(@NonNull TripServiceViewHolder viewHolder) {
        super.bindData(viewHolder);
        if (trainServiceNodeEntity == null) {
            return;
        }
        // With an empty URL the image view is not touched, so a recycled holder may keep the
        // previous card's icon.
        if (!TextUtils.isEmpty(trainServiceNodeEntity.iconUrl)) {
            ImageLoader.with(viewHolder.mImageIcon.getContext())
                    .load(trainServiceNodeEntity.iconUrl)
                    .show(viewHolder.mImageIcon);
        }

        viewHolder.mTextService.setText(trainServiceNodeEntity.serverText);

    }

    public static class TripServiceViewHolder extends CementViewHolder {

        public ImageView mImageIcon;
        public TextView mTextService;

        public TripServiceViewHolder(@NonNull View itemView, int itemWidth) {
            super(itemView);
            // Layout params can be null before the view has a parent. For example, itemWidth 200
            // with params present sets the width to 200 px, while 0 or null params keep the
            // inflated width.
            if (itemView.getLayoutParams() != null && itemWidth > 0) {
                itemView.getLayoutParams().width = itemWidth;
            }

            mImageIcon = itemView.findViewById(R.id.icon);
            mTextService = itemView.findViewById(R.id.text);
        }
    }
}
