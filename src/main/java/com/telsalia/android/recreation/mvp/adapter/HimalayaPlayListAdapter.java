/*
 * Shows a play queue of tracks, numbered from 1 with no padding, and shows a playing animation in
 * place of the number on the selected row. Selection comes from ClickStatusAdapter through
 * changeViewStatus. A row and its title are enabled only when the track can be heard for free.
 */
package com.telsalia.android.recreation.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.data.dto.TVideoNode;
import com.telsalia.android.recreation.view.CRGTPlayingView;

public class HimalayaPlayListAdapter extends ClickStatusAdapter<TVideoNode, HimalayaPlayListAdapter.HimalayaItemHolder> {

    public HimalayaPlayListAdapter(Context context) {
        super(context);
    }

    @Override
    public HimalayaItemHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.himalaya_item_simple_holder, parent, false);

        return new HimalayaItemHolder(context, this, parent, itemView, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull HimalayaItemHolder holder) {
        // Calls super before pausing the row's animation as the row leaves the window.
        super.onViewDetachedFromWindow(holder);
        holder.resetAnimIfNeeded();
    }

    @Override
    public void setItemData(int position, HimalayaItemHolder holder, TVideoNode data, int itemType) {
        // Delegates to the overload that takes a position, so the serial number is set along with
        // the data.
        holder.setData(position, data);
    }

    public static class HimalayaItemHolder extends ClickStatusAdapter.ClickStatusHolder<TVideoNode, HimalayaPlayListAdapter> {

        public TextView mSerialNo;
        public CRGTPlayingView mAnimView;
        public TextView mTitle;

        public HimalayaItemHolder(Context context, HimalayaPlayListAdapter xgcRecyclerViewAdapter,
                ViewGroup parent, View itemView, int type) {
            super(context, xgcRecyclerViewAdapter, parent, itemView, type);
        }

        @Override
        public void changeViewStatus(boolean isSelected, boolean isClicked) {
            // Each branch sets the animation, the serial number and the title state, so a recycled
            // row shows only the state of its current position.
            if (isSelected) {
                mAnimView.setVisibility(View.VISIBLE);
                mAnimView.start();

                mSerialNo.setVisibility(View.GONE);

                mTitle.setSelected(true);
            } else {
                mTitle.setSelected(false);

                mAnimView.pause();
                mAnimView.setVisibility(View.GONE);

                mSerialNo.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void initWidgets() {
            mSerialNo = (TextView) findViewById(R.id.serial_number);
            mAnimView = (CRGTPlayingView) findViewById(R.id.play_anim_view);
            mTitle = (TextView) findViewById(R.id.himalaya_item_title);
        }

        public void resetAnimIfNeeded() {
            mAnimView.pause();
        }

        @Override
        public void setData(TVideoNode data) {
            // The track's free-listen status alone decides whether the row is enabled; no paid
            // flag is checked.
            itemView.setEnabled(data.canFreeListen());
            mTitle.setEnabled(data.canFreeListen());
            mTitle.setText(data.title);
        }

        public void setData(int position,TVideoNode data){
            setData(data);
            // Position 0 shows "1" and position 9 shows "10".
            mSerialNo.setText(String.valueOf(position + 1));
        }
    }
}
