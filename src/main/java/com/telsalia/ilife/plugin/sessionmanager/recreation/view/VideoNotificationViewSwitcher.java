/*
 * Cycles through notification entries, showing each one's title and icon and opening its link on
 * click. setData replaces the list, and start cancels any pending switch and shows the next entry.
 * Each showNext posts a delayed message that the main-thread handler turns into another showNext,
 * giving a five-second loop while there is more than one entry. stop removes all pending messages
 * and so ends the loop.
 */
package com.telsalia.ilife.plugin.sessionmanager.recreation.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.telsalia.ilife.plugin.sessionmanager.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioStatistics;
import unnamed.H5JumpListener;
import unnamed.ImageLoader2;
import unnamed.NotificationItem;

public class VideoNotificationViewSwitcher extends ViewSwitcher {
    private final List<NotificationItem> items = new ArrayList<>();
    /**
     * Incremented before use, so with several entries the first start shows entry 1; with three
     * entries the order is 1, 2, 0, 1.
     */
    private int mIndex = 0;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showNext();
        }
    };
    private H5JumpListener h5JumpListener;

    public VideoNotificationViewSwitcher(Context context) {
        this(context, null);
    }

    public VideoNotificationViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                View view = LayoutInflater.from(context).inflate(R.layout.video_notification_switcher_item,
                        VideoNotificationViewSwitcher.this, false);
                return view;
            }
        });
    }

    @Override
    public void showNext() {
        // An empty list also ends the loop, because no new message is posted.
        if (items.isEmpty()) {
            return;
        }
        mIndex++;
        if (mIndex >= items.size()) {
            mIndex = 0;
        }
        final NotificationItem item = items.get(mIndex);
        // The hidden view is filled before super.showNext swaps it in.
        View view = getNextView();
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setH5JumpListener must be called before the first click. The position reported
                // is mIndex at the moment of the click.
                h5JumpListener.jump(v.getContext(), item.getJumpUrl());
                AudioStatistics.reportNotificationClick(h5JumpListener.getChannelId(),
                        h5JumpListener.getChannelType(), mIndex);
            }
        });
        ((TextView)view.findViewById(R.id.notification_text)).setText(item.getTitle());
        ImageLoader2.getInstance().with(getContext())
                .load(item.getIconUrl())
                .into((ImageView)view.findViewById(R.id.notification_image));
        super.showNext();
        // keep rotating while there is more than one item
        if (items.size() > 1) {
            handler.sendEmptyMessageDelayed(1,5000);
        }
    }

    /**
     * Only the list is replaced. mIndex is kept and wraps on the next showNext.
     */
    public void setData(List<NotificationItem> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        } else {
            items.clear();
        }
    }

    public void start() {
        handler.removeMessages(1);
        showNext();
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setH5JumpListener(H5JumpListener listener) {
        h5JumpListener = listener;
    }
}
