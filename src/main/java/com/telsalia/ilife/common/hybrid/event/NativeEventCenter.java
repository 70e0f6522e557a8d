/*
 * Turns each event into a local broadcast whose action is the event name and whose extras are the
 * event's Bundle, so native receivers can pick it up. The dispatch(String, Bundle) override skips
 * the base class's listened-name filter and queue. The constructor sets mIsResume to true, and
 * onPause and onResume are empty, so every event is broadcast at once.
 */
package com.telsalia.ilife.common.hybrid.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsalia.ilife.framework.common.AppHolder;

/**
 * 该类是native用来监听事件的类，运用的核心思想是利用了BroadCastReceiver的监听机制
 * 因为所有native的监听事件，全部都是运用loacalBroadCast()传进native这边来的，so things get simple
 */
public class NativeEventCenter extends AbstractEventCenter {

    public NativeEventCenter() {
        super();
        mIsResume = true;
    }

    /**
     * 分发事件
     *
     * @param event 分发事件类型
     * @return 是否分发成功
     */
    @Override
    public boolean dispatch(EventModel event) {
        Intent data = new Intent();
        String eventStr = event.getEvent();
        // For this event the nested "coupon" Bundle is flattened into extras. couponPay is read as
        // a double and cast to long, so 12.9 becomes 12. Coupon extras are added only when
        // couponId is non-empty, and a missing coupon Bundle yields an empty couponId.
        if(eventStr.equals("entertainmentCouponSelected") ) {
            Bundle couponBundle = event.getParam() != null ? event.getParam().getBundle("coupon") : null;
            if(couponBundle != null) {
                String couponTitle = couponBundle.getString("couponTitle");
                long couponPay = (long) couponBundle.getDouble("couponPay");
                String couponId = couponBundle.getString("couponId");
                if (!TextUtils.isEmpty(couponId)) {
                    data.putExtra("couponId", couponId);
                    data.putExtra("couponTitle", couponTitle);
                    data.putExtra("couponPay", couponPay);
                    data.putExtra("event", event.getEvent());
                }
            } else {
                data.putExtra("couponId","");
            }
        }
        data.setAction(eventStr);
        if(event.getParam() != null) {
            // The parameter's own keys are merged after the coupon extras, replacing any extra
            // with the same name.
            data.putExtras(event.getParam());
        }
        LocalBroadcastManager.getInstance(AppHolder.getContext()).sendBroadcast(data);
        // Reports false in every case, even though the broadcast was sent.
        return false;
    }

    @Override
    public boolean dispatch(String event, Bundle dataObj) {
        // Goes straight to broadcasting, without the base class's listened-set check or paused
        // queue.
        return dispatch(new EventModel(event,dataObj));
    }

    /**
     * Left empty so the resume flag stays true and nothing is ever queued or replayed.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }
}
