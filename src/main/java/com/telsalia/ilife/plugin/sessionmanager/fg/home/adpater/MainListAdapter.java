/*
 * Feeds a mixed list of trip rows, trip category headers, blank headers and adverts from one list
 * of UserTripEntity items. Each item's itemType becomes its view type, createViewHolder maps that
 * type to a holder class and a view, and setItemData hands the item to that holder's setData.
 * Fixed row heights in dp are converted to pixels when the adapter is created and exposed through
 * getters for code that sizes items.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.ilife.common.service.entities.trip.UserTripEntity;
import com.telsalia.ilife.framework.utils.ResUtil;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.holder.OtherHolder;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.holder.TripHolder;
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DensityUtils;
import com.telsalia.ilife.plugin.sessionmanager.fg.ui.view.AdvertView;
import com.tencent.qqpimsecure.model.AdvertEntity;

import java.text.SimpleDateFormat;

import xiao.framework.adapter.XGCRecyclerViewAdapter;
import xiao.framework.adapter.viewholder.XGCRecyclerViewHolder;

public class MainListAdapter extends XGCRecyclerViewAdapter<UserTripEntity, XGCRecyclerViewHolder> {

    /**
     * 头部的高度
     */
    public int headerItemHeight = DensityUtils.dp2px(mContext, 20);

    /**
     * 分类条目的高度
     */
    public int categoryItemHeight = DensityUtils.dp2px(mContext, 30);

    /**
     * 行程信息条目的高度
     */
    public int tripItemHeight = DensityUtils.dp2px(mContext, 100);

    /**
     * 广告条目的高度
     */
    public int advertItemHeight = DensityUtils.dp2px(mContext, 100);

    public MainListAdapter(Context context) {
        super(context);
    }

    /**
     * The getters return the pixel values computed at construction; the fields are public, so they
     * can also be read or overwritten directly.
     */
    public int getAdvertItemHeight() {
        return advertItemHeight;
    }

    public int getCategoryItemHeight() {
        return categoryItemHeight;
    }

    public int getHeaderItemHeight() {
        return headerItemHeight;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever itemType the item carries; createViewHolder decides what each
        // value means.
        return getItem(position).itemType;
    }

    public int getTripItemHeight() {
        return tripItemHeight;
    }

    @Override
    public XGCRecyclerViewHolder createViewHolder(Context context, ViewGroup parent,
            int viewType) {
        // Types 0, 1, 3 and 4 have their own holders; every other value, including 2, falls
        // through to OtherHolder with the generic layout.
        if (viewType == 0) {
            // 行程条目
            View convertView = ResUtil.inflate(context, R.layout.item_main_list_ticket, null);
            return new TripHolder(context, this, parent, convertView, viewType);
        } else if (viewType == 1) {
            // 行程分类条目
            View convertView = ResUtil.inflate(context, R.layout.item_main_list_category, null);
            return new TripCategoryHolder(context, this, parent, convertView, viewType);
        } else if (viewType == 3) {
            // 空白头部
            View convertView = ResUtil.inflate(context, R.layout.item_empty_header, parent);

            // Only the blank header is inflated with the parent; the trip, category and other
            // layouts are inflated with null.
            return new HeaderHolder(context, this, parent, convertView,
                    viewType);
        } else if (viewType == 4) {
            // 广告条目
            AdvertView convertView = new AdvertView(context);
            // The advert row has no XML layout: an AdvertView is built in code and used as the
            // item view, which the holder later casts back.
            return new AdvertItemHolder(context, this, parent, convertView, viewType);
        } else {
            View convertView = ResUtil.inflate(context, R.layout.item_main_list_other, null);
            return new OtherHolder(context, this, parent, convertView, viewType);
        }
    }

    @Override
    public void setItemData(int position, XGCRecyclerViewHolder viewHolder,
            UserTripEntity item, int viewType) {
        // Every type binds the same way, so per-type differences live only in each holder's
        // setData.
        viewHolder.setData(item);
    }

    public static class AdvertItemHolder extends XGCRecyclerViewHolder<UserTripEntity,
            MainListAdapter> implements View.OnClickListener {

        public AdvertItemHolder(Context context,
                MainListAdapter adapter, ViewGroup parent, View convertView, int viewType) {
            super(context, adapter, parent, convertView, viewType);
        }

        @Override
        public void initWidgets() {
            // The whole row is the click target, and each click is forwarded to the AdvertView.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            ((AdvertView) itemView).onClick();
        }

        /**
         * Items bound here must be AdvertEntity instances, since data is cast to reach advertData;
         * any other UserTripEntity would throw ClassCastException.
         */
        @Override
        public void setData(UserTripEntity data) {
            ((AdvertView) itemView).setData(((AdvertEntity) data).advertData);
        }
    }

    /**
     * The blank header has no widgets and ignores its data, so the row only adds the space of its
     * empty layout.
     */
    public static class HeaderHolder extends XGCRecyclerViewHolder<UserTripEntity, MainListAdapter> {

        public HeaderHolder(Context context, MainListAdapter adapter, ViewGroup parent,
                View convertView, int viewType) {
            super(context, adapter, parent, convertView, viewType);
        }

        @Override
        public void initWidgets() {
        }

        @Override
        public void setData(UserTripEntity data) {

        }
    }

    /**
     * Section header for a group of trips, with a label chosen from the item's tripType.
     */
    public static class TripCategoryHolder extends XGCRecyclerViewHolder<UserTripEntity,
            MainListAdapter> {

        public TextView mTripInfoText;
        public TextView mDateText;
        public UserTripEntity mData;

        public TripCategoryHolder(Context context, MainListAdapter adapter, ViewGroup parent,
                View convertView, int viewType) {
            super(context, adapter, parent, convertView, viewType);
        }

        /**
         * The pattern gives month and day without zero padding, each followed by its Chinese unit
         * character, then the full weekday name in the default locale.
         */
        private String formatMMDDEEEE(long millis) {
            return new SimpleDateFormat("M月d日 EEEE").format(millis);
        }

        @Override
        public void initWidgets() {
            mTripInfoText = ResUtil.findView(itemView, R.id.text_trip_info);
            mDateText = ResUtil.findView(itemView, R.id.text_date);
        }

        @Override
        public void setData(UserTripEntity data) {
            mData = data;
            // Codes 10, 20, 30 and 31 show a fixed word and clear the date text; only 35 shows a
            // date, written into the info text rather than the date text.
            switch (data.tripType) {
            case 20:
                // 如果是正在进行的行程，则显示“行程中”字样
                mTripInfoText.setText("行程中");
                mDateText.setText("");// 日期不显示
                break;
            case 10:
                // 如果已结束，则显示“已结束”
                mTripInfoText.setText("已结束");
                mDateText.setText("");
                break;
            case 30:
                // 如果是当日的行程，则显示“今天”字样
                mTripInfoText.setText("今天");
                mDateText.setText("");// 日期不显示
                break;
            case 31:
                // 如果是明天的行程，则显示“明天”字样
                mTripInfoText.setText("明天");
                mDateText.setText("");
                break;
            case 35:
                // 其他日期的行程，则仅显示日期值
                String startTimeStr = formatMMDDEEEE(data.startTime);
                mTripInfoText.setText(startTimeStr);
                mDateText.setText("");
                break;

            // Any other tripType leaves both text views untouched, so a reused holder keeps the
            // text from its previous item.
            default:
                break;
            }
        }
    }
}
