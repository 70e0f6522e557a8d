/*
 * Binds a VideoNotificationVO to a list row that holds a VideoNotificationViewSwitcher, and ties
 * the switcher's running state to the row's time on screen. setData stores the value object, and
 * bindData pushes its data and a click listener into the switcher. The attach and detach callbacks
 * start and stop the switcher, so it runs only while the row is visible.
 */
package com.telsalia.android.recreation.model.cementmodel;

import android.view.View;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.listener.H5JumpListener;
import com.telsalia.android.recreation.mvp.view.VideoNotificationViewSwitcher;
import com.telsalia.android.recreation.viewobject.VideoNotificationVO;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class VideoNotificationItemModel
        extends RecreationBaseCementModel<VideoNotificationItemModel.ViewHolder> {

    public VideoNotificationItemModel(int channelId, int channelType) {
        super(channelId, channelType);
    }

    /**
     * Must be non-null before bindData runs, because binding calls getData on it without a check.
     */
    public VideoNotificationVO videoNotificationVO;

    public VideoNotificationVO getData() {
        return videoNotificationVO;
    }

    public boolean hasData() {
        return videoNotificationVO != null;
    }

    public void setData(VideoNotificationVO videoNotificationVO) {
        this.videoNotificationVO = videoNotificationVO;
    }

    @Override
    public boolean isContentTheSame(@NonNull CementModel<?> cementModel) {
        // Returning false reports this row as never matching any other model's content.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.video_notification_item;
    }

    @Override
    public void attachedToWindow(
            @NonNull VideoNotificationItemModel.ViewHolder holder) {
        super.attachedToWindow(holder);
        // Restarts the switcher when a recycled row comes back on screen, pairing with the stop in
        // detachedFromWindow.
        holder.viewSwitcher.start();
    }

    @Override
    public void bindData(@NonNull VideoNotificationItemModel.ViewHolder holder) {
        super.bindData(holder);
        holder.viewSwitcher.setData(videoNotificationVO.getData());
        // A new listener is made on every bind so it carries this model's channel id and type, not
        // those of the model that last used this holder.
        holder.viewSwitcher.setH5JumpListener(new H5JumpListener(channelId, channelType));
        holder.viewSwitcher.start();
    }

    @Override
    public void detachedFromWindow(@NonNull VideoNotificationItemModel.ViewHolder holder) {
        super.detachedFromWindow(holder);
        holder.viewSwitcher.stop();
    }


    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<VideoNotificationItemModel.ViewHolder> getViewHolderCreator() {
        return new CementAdapter.IViewHolderCreator<VideoNotificationItemModel.ViewHolder>() {
            @NonNull
            @Override
            public VideoNotificationItemModel.ViewHolder create(@NonNull View itemView) {
                return new VideoNotificationItemModel.ViewHolder(itemView);
            }
        };
    }

    public static class ViewHolder extends CementViewHolder {
        public VideoNotificationViewSwitcher viewSwitcher;

        public ViewHolder(View itemView) {
            super(itemView);
            viewSwitcher = itemView.findViewById(R.id.notification_viewswitcher);
        }
    }
}
