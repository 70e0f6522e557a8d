package com.telsalia.android.recreation.mvp.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.listener.H5JumpListener;
import com.telsalia.android.recreation.model.bean.VideoNotificationBean;
import com.telsalia.android.recreation.util.RecreationReportUtil;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * The video immersion page has a customized top part,
 * shown in rotation with a ViewSwitcher.
 * 推荐视频沉浸页顶有定制化部分，该部分用ViewSwitcher轮播展示
 */
public class VideoNotificationViewSwitcher extends ViewSwitcher {
    //Disply Switch Spacing Time 展示切换间隔时间
    public static final long SPACING_TIME = 5 * 1000L;

    //Click jump listener 点击跳转监听
    public H5JumpListener h5JumpListener;
    //Data collection 数据集合
    public final List<VideoNotificationBean> mData = new ArrayList<>();
    //Current subscript 当前下标
    public int mIndex = 0;
    //Whether rotation has started 是否已开始轮播
    public boolean isStarted;

    //circulation 轮询
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Each message advances one item. showNext queues the next message itself, so rotation
        // keeps going until stop clears the queue.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showNext();
        }
    };

    public VideoNotificationViewSwitcher(Context context) {
        this(context, null);
    }

    public VideoNotificationViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    private void init(final Context context) {
        setFactory(new ViewFactory() {
            //Set the layout displayed each part 设置每个部分的布局
            @Override
            public View makeView() {
                // attachToRoot is false because ViewSwitcher adds the views made by the factory
                // itself. setFactory builds both of its two child views up front.
                return LayoutInflater.from(context).inflate(R.layout.video_notification_switcher_item, VideoNotificationViewSwitcher.this, false);
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    //Set up display data 设置展示数据
    public void setData(@Nullable List<VideoNotificationBean> data) {
        // This neither resets mIndex nor restarts rotation. If the new list is shorter, the wrap
        // check in showNext brings the index back in range.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        } else {
            mData.clear();
        }
    }

    public void setH5JumpListener(H5JumpListener listener) {
        this.h5JumpListener = listener;
    }

    /**
     * Empty data shows nothing and queues no message, so rotation stops. The index is increased
     * before use. With three items the first call shows index 1, then 2, then 0.
     */
    @Override
    public void showNext() {
        if (mData.isEmpty()) {
            return;
        }

        mIndex++;

        if (mIndex >= mData.size()) {
            mIndex = 0;
        }

        final VideoNotificationBean bean = mData.get(mIndex);

        View nextView = getNextView();
        //Set the click callback and report 设置点击回调和上报
        nextView.setOnClickListener(v -> {
            h5JumpListener.jumpH5(v.getContext(), bean.gettClickH5());
            RecreationReportUtil.reportNotificationClick(h5JumpListener.getChannelId(), h5JumpListener.getChannelType(), mIndex);
        });
        //Set the page information 设置页面信息
        ((TextView) nextView.findViewById(R.id.notification_text)).setText(bean.getTitle());
        // The icon is loaded only when a URL is present.
        if (!TextUtils.isEmpty(bean.getIconUrl())) {
            ImageLoader
                    .with(getContext())
                    .load(bean.getIconUrl())
                    .show((ImageView) nextView.findViewById(R.id.notification_image));
        }

        // The hidden view is filled before super.showNext swaps it in, so the item never appears
        // half-bound.
        super.showNext();
        // A single item is shown once, with no repeat timer.
        if (mData.size() > 1) {
            handler.sendEmptyMessageDelayed(1, SPACING_TIME);
        }
    }

    public void start() {
        // The flag keeps repeated attaches from queuing a second timer. With no data nothing is
        // shown or queued, so it stays unset and a start after setData shows the data.
        if (!isStarted && !mData.isEmpty()) {
            showNext();
            isStarted = true;
        }
    }

    /**
     * Removing every pending message means no showNext runs after detach. mIndex is kept, so a
     * later start continues from the next item.
     */
    public void stop() {
        isStarted = false;
        handler.removeCallbacksAndMessages(null);
    }
}
