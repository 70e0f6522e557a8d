/*
 * Lists playback speed choices, each row a title with a selection icon and a divider below every
 * row except the last. setData draws the unselected icon, and changeViewStatus then picks the
 * selected or unselected icon from the ClickStatusAdapter selection.
 */
package com.telsalia.android.recreation.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.bean.SpeedSingleBean;

public class HimalayaSpeedAdapter extends ClickStatusAdapter<SpeedSingleBean, HimalayaSpeedAdapter.SpeedItemHolder> {

    public HimalayaSpeedAdapter(Context context) {
        super(context);
    }

    @Override
    public SpeedItemHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater
                .from(context)
                .inflate(R.layout.himalaya_single_item, parent, false);

        return new SpeedItemHolder(context, this, parent, itemView, viewType);
    }

    @Override
    public void setItemData(int position, SpeedItemHolder holder, SpeedSingleBean data, int itemType) {
        // The total count is passed so the holder can tell whether it is the last row.
        holder.setData(data, position, getDatas().size());
    }

    public static class SpeedItemHolder
            extends ClickStatusAdapter.ClickStatusHolder<SpeedSingleBean, HimalayaSpeedAdapter> {

        public View mSpaceLine;
        public TextView mTextTitle;
        public ImageView mImageSelect;

        public SpeedItemHolder(Context context, HimalayaSpeedAdapter xgcRecyclerViewAdapter,
                ViewGroup parent, View itemView, int type) {
            super(context, xgcRecyclerViewAdapter, parent, itemView, type);
        }

        @Override
        public void changeViewStatus(boolean isSelected, boolean isClicked) {
            // Both icon resources come from the bean at the selected position, not from this row's
            // own bean. With nothing selected (-1), the icon set by setData stays.
            final int selectedPos = mAdapter.getCurrentSelectPosition();
            if (selectedPos != -1) {
                SpeedSingleBean bean = mAdapter.getItem(selectedPos);
                mImageSelect.setImageResource(isSelected ? bean.getRes() : bean.getUnres());
            }
        }

        @Override
        public void initWidgets() {
            mSpaceLine = findViewById(R.id.view_line);
            mTextTitle = (TextView) findViewById(R.id.tv_title);
            mImageSelect = (ImageView) findViewById(R.id.img_select);
        }

        @Override
        public void setData(SpeedSingleBean data) {
            mTextTitle.setText(data.getTitle());
            mImageSelect.setImageResource(data.getUnres());
        }

        public void setData(SpeedSingleBean data, int pos, int size) {
            setData(data);
            // Example: with 4 items, rows 0 to 2 show the divider and row 3 hides it. INVISIBLE
            // keeps the divider's space in the layout.
            mSpaceLine.setVisibility(pos != size - 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
