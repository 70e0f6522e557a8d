/*
 * Lists an album's tracks with a two-digit serial on each row, and shows a playing animation in
 * place of the serial on the selected row. A row is enabled only if its track can be heard for
 * free or the album is paid, and a free-listen label appears only when that matters. The paid flag
 * lives on the adapter and every holder reads it while binding, so changing it redraws all rows.
 * Selection comes from ClickStatusAdapter through changeViewStatus.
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
import com.telsalia.android.recreation.util.BZUtils;
import com.telsalia.android.recreation.view.CRGTPlayingView;

public class HimalayaDetailItemAdapter extends ClickStatusAdapter<TVideoNode, HimalayaDetailItemAdapter.HimalayaItemHolder> {

    public boolean mIsAlbumPaid;

    public HimalayaDetailItemAdapter(Context context) {
        super(context);
    }

    private boolean isAlbumPaid() {
        return mIsAlbumPaid;
    }

    public void setAlbumPaid(boolean isPaid) {
        // An unchanged value returns early, which avoids a full redraw. A real change redraws
        // every row, because each row's enabled state and label depend on it.
        if (mIsAlbumPaid == isPaid) {
            return;
        }
        mIsAlbumPaid = isPaid;
        notifyDataSetChanged();
    }

    @Override
    public HimalayaItemHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.himalaya_item_list_holder, parent, false);

        return new HimalayaItemHolder(context, this, parent, itemView, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull HimalayaItemHolder holder) {
        // Pauses the row's animation once the row leaves the window.
        holder.resetAnimIfNeeded();
    }

    @Override
    public void setItemData(int position, HimalayaItemHolder holder, TVideoNode data, int itemType) {
        holder.setData(position, data);
    }

    public static class HimalayaItemHolder extends ClickStatusAdapter.ClickStatusHolder<TVideoNode, HimalayaDetailItemAdapter> {

        public TextView mSerialNo;
        public CRGTPlayingView mAnimView;
        public TextView mTitle;
        public TextView mDuration;
        public TextView mFreeListen;

        public HimalayaItemHolder(Context context, HimalayaDetailItemAdapter xgcRecyclerViewAdapter,
                ViewGroup parent, View itemView, int type) {
            super(context, xgcRecyclerViewAdapter, parent, itemView, type);
        }

        private String getSerialNumber(int num){
            if(num < 10){
                // Example: 7 gives "07" and 12 gives "12". Only values below 10 get a leading
                // zero.
                return "0" + num;
            }
            return String.valueOf(num);
        }

        @Override
        public void changeViewStatus(boolean isSelected, boolean isClicked) {
            if (isSelected) {
                mAnimView.setVisibility(View.VISIBLE);
                mAnimView.start();

                mSerialNo.setVisibility(View.GONE);

                // Each branch sets the animation, the serial visibility and the title's selected
                // flag, so a recycled row never keeps the other state.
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
            mDuration = (TextView) findViewById(R.id.himalaya_item_duration);
            mFreeListen = (TextView) findViewById(R.id.himalaya_free_listen);
        }

        public void resetAnimIfNeeded() {
            mAnimView.pause();
        }

        @Override
        public void setData(TVideoNode data) {
            // Example: a track that is not free, in an album that is not paid, is disabled. Paying
            // for the album enables it.
            boolean isClickable = data.canFreeListen() || mAdapter.isAlbumPaid();
            itemView.setEnabled(isClickable);
            mTitle.setEnabled(isClickable);

            // The label shows only when the track can be heard for free, the album itself is not
            // free, and the album is not paid.
            mFreeListen.setVisibility(!data.canFreeListen() || data.isAlbumFree() ||
                    mAdapter.isAlbumPaid() ? View.GONE : View.VISIBLE);

            mTitle.setText(data.title);
            // timeLong is cast to int and then multiplied by 1000. For 90, the formatter receives
            // 90000.
            BZUtils.updateTextViewWithTimeFormat(mDuration, (int) data.timeLong * 1000);
        }

        public void setData(int position,TVideoNode data){
            // Only the first row gets a 12dp top margin, for example 24 pixels at density 2. Other
            // rows reset it to 0 because holders are reused across positions.
            if(position == 0){
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                float density = mContext.getResources().getDisplayMetrics().density;
                layoutParams.topMargin = (int) (12 * density);
                itemView.setLayoutParams(layoutParams);
            }else{
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                layoutParams.topMargin = 0;
                itemView.setLayoutParams(layoutParams);
            }
            setData(data);
            // Serials count from 1, so position 0 shows "01".
            mSerialNo.setText(getSerialNumber(position + 1));
        }


    }
}
