/*
 * Shows recommended videos as cards with a cover image, title, subtitle and star rating, backed by
 * a list the adapter owns. setViewDatas either appends a batch and reports a ranged insert, or
 * replaces the whole list and refreshes everything. Both paths run under a lock on that list.
 * Binding reads each card's fields from the bean's control info and sends card taps to one
 * listener by position.
 */
package com.telsalia.android.recreation.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.bean.RecommendVideoBean;
import com.telsalia.ilife.view.RatingView;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.ArrayList;

public class VideoGridAdapterForActivity extends RecyclerView.Adapter<VideoGridAdapterForActivity.VideoItemViewHolder> {

    public Context mContext;

    /**
     * Final and owned here: setViewDatas copies the caller's items in with addAll and never keeps
     * the caller's list.
     */
    public final ArrayList<RecommendVideoBean> mDatas = new ArrayList<>();

    public VideoGridAdapterForActivity(Context context) {
        mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public interface OnVideoItemClickListener {
        public void onClick(int videoPos);
    }

    public OnVideoItemClickListener mOnVideoItemClickListener;

    public void setOnVideoItemClickListener(OnVideoItemClickListener listener) {
        // Null is ignored, so a listener that has been set cannot be cleared here.
        if (listener != null) {
            mOnVideoItemClickListener = listener;
        }
    }

    public void setViewDatas(ArrayList<RecommendVideoBean> datas, boolean append) {
        synchronized (mDatas) {
            // A null or empty batch changes nothing, even in replace mode, so the current list is
            // never emptied this way.
            if (datas == null || datas.isEmpty()) {
                return;
            }
            if (append) {
                // Example: with 10 items, appending 5 reports 5 rows inserted starting at 10.
                final int start = mDatas.size();
                if (mDatas.addAll(datas)) {
                    notifyItemRangeInserted(start, datas.size());
                }
            } else {
                mDatas.clear();
                mDatas.addAll(datas);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBindViewHolder(VideoItemViewHolder holder, final int position) {
        final RecommendVideoBean bean = mDatas.get(position);
        String url = bean.tVideoCtrlInfo.getCoverHzUrl();
        // An empty or null cover URL skips the load, so the image view keeps whatever it showed
        // before.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.with(holder.itemView.getContext())
                    .load(url)
                    .placeholder(holder.itemView.getContext().getResources()
                            .getDrawable(R.drawable.recreation_pic_placeholder_hz))
                    .error(holder.itemView.getContext().getResources()
                            .getDrawable(R.drawable.recreation_pic_placeholder_hz))
                    .show(holder.videoPic);
        }
        holder.videoName.setText(bean.tVideoCtrlInfo.title);
        holder.videoDesc.setText(bean.tVideoCtrlInfo.subTitle);
        // Tag 16 hides both the stars and the subtitle. Any other tag shows them and tries to
        // parse the score.
        if (bean.tVideoCtrlInfo.tag == 16) {
            holder.ratingView.setVisibility(View.GONE);
            holder.videoDesc.setVisibility(View.GONE);
        } else {
            holder.ratingView.setVisibility(View.VISIBLE);
            holder.videoDesc.setVisibility(View.VISIBLE);
            try {
                // The score arrives as a string. If it is null or not a number, the error is
                // logged, the stars are hidden and the score text is cleared.
                float doubanScore = Float.parseFloat(bean.tVideoCtrlInfo.doubanScore);
                holder.ratingView.setRating(doubanScore);
                // The parsed float is formatted into the score string resource.
                String text = holder.ratingTextView.getContext().getResources().getString(R.string.recreation_video_score, doubanScore);
                holder.ratingTextView.setText(text);
            } catch (Exception e) {
                //catch 异常直接不设置默认0评分星级
                CRGTLog.e(e);
                holder.ratingView.setVisibility(View.GONE);
                holder.ratingTextView.setText("");
            }
        }


        // The click handler is attached only if a listener exists when the row is bound, so a
        // listener set later reaches a row only after it is bound again.
        if (mOnVideoItemClickListener != null) {


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnVideoItemClickListener.onClick(position);
                }
            });
        }
    }


    @Override
    public VideoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching to it lets the parent's layout params
        // apply to the card.
        final View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_video_group, parent, false);
        return new VideoItemViewHolder(view);
    }

    public class VideoItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView videoPic;
        public TextView videoName;
        public TextView videoDesc;
        public RatingView ratingView;
        public TextView ratingTextView;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            videoPic = itemView.findViewById(R.id.video_recommend_icon);
            videoName = itemView.findViewById(R.id.tv_video_name);
            videoDesc = itemView.findViewById(R.id.tv_video_description);
            ratingView = itemView.findViewById(R.id.tv_rating_bar);
            ratingTextView = itemView.findViewById(R.id.rateing_view);
        }
    }
}
