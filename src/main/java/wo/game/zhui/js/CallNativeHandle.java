/*
 * Moves page requests onto the Android main thread. Each call method captures its arguments, posts
 * a Runnable to one shared main-looper Handler and returns at once. The queued Runnable later
 * invokes the matching listener method that a subclass supplies.
 */
package wo.game.zhui.js;

import android.os.Handler;
import android.os.Looper;

public abstract class CallNativeHandle implements JsCallNativeListener{
    /**
     * Static, so every instance shares one main-thread queue, and plain posts run in the order
     * they were made.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 呼叫H5支付;
     * @param orderId  支付订单号 分配的充值订单ID
     */
    public void callShowPayPanel(final String orderId) {
        // The call returns before onShowPayPanel runs, so no payment outcome can come back through
        // this method.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onShowPayPanel(orderId);
            }
        });
    }
    /**
     * apk显示开宝箱
     */
    public void callShowRewardedVideo() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onShowRewardedVideo();
            }
        });
    }

    /***
     * apk分享页面
     */
    public void callShowShare(final int callType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onShowShare(callType);
            }
        });
    }

    /**
     * app转发
     */
    public void callShowTranspond(final int callType) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onShowTranspond(callType);
            }
        });
    }

    public void getUserInfo(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
               onGetUserInfo();
            }
        });
    }
}
