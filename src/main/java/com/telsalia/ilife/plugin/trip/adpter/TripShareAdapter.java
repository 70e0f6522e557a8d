/*
 * Lists trip tickets for sharing and marks one position as selected. The adapter keeps
 * mCurrentIndex, and the inner holder reads it during binding to choose each row's background and
 * check icon. setItemData calls the two-argument setData with the position because the selection
 * depends on it, while the one-argument override does nothing. An entry whose passengerType is
 * "CopyTicket" is shown as the option to share only trip info, and every other entry as a named
 * passenger.
 */
package com.telsalia.ilife.plugin.trip.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.trip.TripTicketEntity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.trip.R;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class TripShareAdapter extends XGCRecyclerViewAdapter<TripTicketEntity, TripShareAdapter.TripShareHolder> {

    /**
     * Holds the selected position; -1 matches no row because positions start at 0, so nothing is
     * checked until setCurrentIndex sets a real index.
     */
    public int mCurrentIndex = -1;

    public TripShareAdapter(Context context) {
        super(context);
    }

    public void setCurrentIndex(int currentIndex) {
        // Only stores the index, and rows reflect it the next time they are bound.
        mCurrentIndex = currentIndex;
    }

    @Override
    public TripShareHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Every row uses one layout; viewType is passed to the holder but plays no part in the
        // choice.
        View view = ResUtil.inflate(context, R.layout.item_share_seat, parent);
        return new TripShareHolder(context, this, parent, view, viewType);
    }


    @Override
    public void setItemData(int position, TripShareHolder holder, TripTicketEntity item, int viewType) {
        holder.setData(item, position);
    }

    /**
     * The holder is non-static so that binding can read the enclosing adapter's mCurrentIndex.
     */
    public class TripShareHolder extends XGCRecyclerViewHolder<TripTicketEntity, TripShareAdapter> {


        public TextView mTextName;
        public ImageView mImagTrain;
        public ImageView mImageStatus;
        public TextView mTextType;

        public TripShareHolder(Context context, TripShareAdapter adapter, ViewGroup parent, View rootView, int viewType) {
            super(context, adapter, parent, rootView, viewType);
            // Views are looked up here in the constructor, which is why initWidgets is left empty.
            mTextName = (TextView) findViewById(R.id.text_name);
            mImagTrain = (ImageView) findViewById(R.id.img_train);
            mImageStatus = (ImageView) findViewById(R.id.img_status);
            mTextType = (TextView) findViewById(R.id.text_type);
            mTextName.getPaint().setFakeBoldText(true);
        }

        @Override
        public void initWidgets() {

        }

        @Override
        public void setData(TripTicketEntity data) {

        }

        public void setData(TripTicketEntity data, int position) {
            mTextType.getPaint().setFakeBoldText(true);
            // "CopyTicket" entry shares only the trip info, without a passenger
            if (TextUtils.equals(data.passengerType, "CopyTicket")) {
                // The trip-only entry has no passenger, so the type label and train image are
                // hidden.
                mTextType.setVisibility(View.GONE);
                mImagTrain.setVisibility(View.GONE);
                mTextName.setText(R.string.only_share_trip_info);
                itemView.setBackgroundResource(R.drawable.ticket_grey_line_select);
                // The selected trip-only row gets the blue-line background and every other row the
                // grey one.
                itemView.setBackgroundResource(position == mCurrentIndex ? R.drawable.ticket_blue_line_select : R.drawable.ticket_grey_line_select);
            } else {
                mTextName.setText(data.passengerName);
                mImagTrain.setVisibility(View.VISIBLE);
                // The type label appears only when passengerType has text; null or "" hides it.
                if (!TextUtils.isEmpty(data.passengerType)) {
                    mTextType.setText(data.passengerType);
                    mTextType.setVisibility(View.VISIBLE);
                } else {
                    mTextType.setVisibility(View.GONE);
                }
                // A selected passenger row uses the grey-line-blue background, and unselected rows
                // use plain grey-line.
                itemView.setBackgroundResource(position == mCurrentIndex ? R.drawable.ticket_grey_line_blue: R.drawable.ticket_grey_line);
            }
            // For example, with mCurrentIndex 2, row 2 gets the checked icon and rows 0, 1 and 3
            // get the unchecked one.
            mImageStatus.setImageResource(position == mCurrentIndex ? R.drawable.ic_trip_service_checked : R.drawable.icon_trip_ticket_unckeck);
        }
    }
}
