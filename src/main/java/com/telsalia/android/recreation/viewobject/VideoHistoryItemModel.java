/*
 * Binds one play-history entry to a list row for a CementAdapter. The model holds the bean and
 * gives the adapter a creator that wraps the inflated video_history_holder view in a ViewHolder,
 * which looks up its child views once in its constructor. On each bind the holder rebuilds the
 * title with at most one leading status icon, loads the cover or a placeholder, and sets the style
 * icon, duration, progress text and blocked styling. Every view state is set on both branches of
 * each check, so a recycled row never keeps the previous entry's look.
 */
package com.telsalia.android.recreation.viewobject;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.data.bean.VideoPlayHistoryBean;
import com.telsalia.android.recreation.mvp.page.VideoPlayHistoryDateUtil;
import com.obvidor.cementadapter.CementAdapter;
import com.obvidor.cementadapter.CementModel;
import com.obvidor.cementadapter.CementViewHolder;

public class VideoHistoryItemModel extends CementModel<VideoHistoryItemModel.ViewHolder> {
    /**
     * Public and also read through getHistoryBean; bindData passes whatever it holds at bind time,
     * so replacing it takes effect on the next bind.
     */
    public VideoPlayHistoryBean mHistoryBean;

    public VideoHistoryItemModel(VideoPlayHistoryBean bean) {
        super();
        mHistoryBean = bean;
    }

    public VideoPlayHistoryBean getHistoryBean() {
        return mHistoryBean;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.video_history_holder;
    }

    @NonNull
    @Override
    public CementAdapter.IViewHolderCreator<ViewHolder> getViewHolderCreator() {
        // A new creator is returned on each call; it only wraps the inflated view, and the
        // ViewHolder constructor finds the child views.
        return new CementAdapter.IViewHolderCreator<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder create(@NonNull View view) {
                return (new ViewHolder(view));
            }
        };
    }

    @Override
    public void bindData(@NonNull ViewHolder holder) {
        super.bindData(holder);
        holder.bindData(mHistoryBean);
    }

    public class ViewHolder extends CementViewHolder {
        public ImageView mImageIcon;
        public ImageView mStyleIcon;
        public TextView mDuration;
        public TextView mTitle;
        public TextView mProcess;
        public ConstraintLayout content;
        public View greyCover;

        public ViewHolder(View view) {
            super(view);
            mImageIcon = view.findViewById(R.id.image_icon);
            mStyleIcon = view.findViewById(R.id.style_icon);
            mDuration = view.findViewById(R.id.total_duration);
            mTitle = view.findViewById(R.id.title);
            mProcess = view.findViewById(R.id.process);
            content = view.findViewById(R.id.content);
            greyCover = view.findViewById(R.id.grey_cover);
        }

        private int getIconRes(int tag) {
            // 0 means no icon, which makes bindData hide the style view; 512 is the only tag
            // mapped to a drawable.
            int res = 0;
            switch (tag) {
                case 512:
                    res = R.drawable.himalaya_audio_icon;
                    break;
                default:
                    break;
            }
            return res;
        }


        private CharSequence getTitle(Context context, VideoPlayHistoryBean bean) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // An offline entry gets the off-sale icon and skips the wifi check, so at most one
            // icon is prefixed.
            if (bean.isOffline()) {
                // The placeholder characters before the space are covered by an ImageSpan and
                // drawn as the icon; the space stays as text and separates the icon from the
                // title.
                builder.append("xxx ");
                Drawable icon = context.getResources().getDrawable(R.drawable.recreation_icon_off_sale);
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                builder.setSpan(new ImageSpan(icon), 0, "xxx".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                if (bean.isWifiAlone()) {
                    builder.append("xxxxxx ");
                    Drawable icon = context.getResources().getDrawable(R.drawable.recreation_icon_wifi_only);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    builder.setSpan(new ImageSpan(icon), 0, "xxxxxx".length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }

            // Tag 2 shows only the title, tag 512 adds the episode and subtitle, and any other tag
            // adds the episode, e.g. title X with episode 3 gives "X 第3集".
            switch (bean.getTag()) {
                case 2:

                    builder.append(bean.getTitle());

                    break;
                case 512:

                    builder.append(bean.getTitle() + " 第" + bean.getEpisode() + "集" + bean.getSubTitle());

                    break;
                default:

                    builder.append(bean.getTitle() + " 第" + bean.getEpisode() + "集");

                    break;
            }
            return builder;
        }

        private String toFormatTime(int time) {
            // Pads to two digits: 5 gives "05", 12 gives "12".
            if (time < 10) {
                return "0" + time;
            } else {
                return "" + time;
            }
        }

        private String getProcessText(Context context, VideoPlayHistoryBean bean) {
            // Position is in milliseconds and duration in seconds; adding one second counts the
            // last second as finished, e.g. 119500 ms gives 119 + 1 = 120, which reaches a 120 s
            // duration and shows the end text. A zero duration never counts as ended.
            if (bean.getLastPlayPosition() / 1000L + 1 >= bean.getDuration() && bean.getDuration() != 0) {
                return context.getString(R.string.video_play_end);
            }

            int progress = (int) (bean.getLastPlayPosition() / 1000L);

            // Minutes are not folded into hours: 3725 s gives 62 minutes and 5 seconds, shown as
            // 62 and 05.
            int min = progress / 60;
            int sec = progress % 60;

            if (bean.getTag() != 512) {
                return context.getString(R.string.video_play_process_pre, toFormatTime(min), toFormatTime(sec));
            } else {
                return context.getString(R.string.audio_play_process_pre, toFormatTime(min), toFormatTime(sec));
            }
        }


        public void bindData(VideoPlayHistoryBean bean) {
            mTitle.setText(getTitle(mTitle.getContext(), bean));
            // An empty or null cover URL sets the placeholder directly instead of going through
            // the image loader.
            if (TextUtils.isEmpty(bean.getCoverUrl())) {
                mImageIcon.setImageResource(R.drawable.recreation_hz_place_holder);
            } else {
                ImageLoader.with(mTitle.getContext())
                        .load(bean.getCoverUrl())
                        .placeholder(R.drawable.recreation_hz_place_holder)
                        .show(mImageIcon);
            }
            int iconRes = getIconRes(bean.getTag());
            if (iconRes != 0) {
                mStyleIcon.setImageDrawable(mTitle.getContext().getDrawable(iconRes));
                mStyleIcon.setVisibility(View.VISIBLE);
            } else {
                mStyleIcon.setVisibility(View.GONE);
            }

            // Tag 512 rows hide the duration; the others show it formatted from the duration cast
            // to int.
            if (bean.getTag() == 512) {
                mDuration.setVisibility(View.GONE);
            } else {
                mDuration.setVisibility(View.VISIBLE);
                //时长
                mDuration.setText(VideoPlayHistoryDateUtil.parseTime((int) bean.getDuration()));
            }

            mProcess.setText(getProcessText(mProcess.getContext(), bean));
            // Blocked entries show the grey cover and a lighter title colour; both branches set
            // the colour and cover, so recycled rows are reset.
            if (bean.isBlocked()) {
                greyCover.setVisibility(View.VISIBLE);
                mTitle.setTextColor(Color.parseColor("#FF969799"));
            } else {
                greyCover.setVisibility(View.GONE);
                mTitle.setTextColor(Color.parseColor("#FF323233"));
            }
        }
    }
}
