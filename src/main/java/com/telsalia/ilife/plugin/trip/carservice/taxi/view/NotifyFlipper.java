/*
 * Shows a rotating notice bar that turns a list of messages into one inflated text row each. When
 * more than one message is present, it cycles them with the configured animations, and it hands
 * the tapped message to a listener.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.telsalia.ilife.plugin.trip.carservice.taxi.entities.MsgListEntity;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.List;

/**
 * 通知栏上通知类型的滚动view
 */
public class NotifyFlipper extends ViewFlipper {
    public NotifyFlipper(Context context) {
        super(context);
    }

    public NotifyFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Applies the flip interval and the in/out animations; the attribute-set constructor calls it.
     */
    private void initView(Context context) {
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(context, R.anim.taxi_notify_in);
        setOutAnimation(context, R.anim.taxi_notify_out);
    }

    public interface OnClickListner {
        /**
         * 点击滚动条时的回调
         *
         * @param notifyEntity 点击的具体条目
         */
        void onClick(MsgListEntity notifyEntity);
    }

    /**
     * Delay between flips, in milliseconds as ViewFlipper expects.
     */
    public static final int FLIP_INTERVAL = 4000;
    public OnClickListner mOnClickListner;

    /**
     * 设置提示信息
     *
     * @param list
     */
    public void setNotifies(List<MsgListEntity> list) {
        // Stops and clears first, so repeated calls replace the rows rather than append to them. A
        // null or empty list hides the bar, a single message is shown without flipping, and only
        // two or more messages start flipping.
        stopFlipping();
        removeAllViews();
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
        } else {
            for (final MsgListEntity entity : list) {
                View item = View.inflate(getContext(), R.layout.item_taxi_notify_text, null);
                TextView content = item.findViewById(R.id.tv_taxi_notify_content);
                content.setText(entity.content);

                // Each row captures its own entity, so the listener receives the message that was
                // showing when tapped.
                item.setOnClickListener(v -> {
                    if (mOnClickListner != null) {
                        mOnClickListner.onClick(entity);
                    }
                });

                addView(item);
            }

            setVisibility(VISIBLE);
            if (list.size() > 1) {
                startFlipping();
            }
        }
    }

    public void setOnClickListner(OnClickListner onClickListner) {
        mOnClickListner = onClickListner;
    }
}
