/*
 * Holds the shared state and message protocol for SharpP decode handlers that run on a supplied
 * Looper. The control methods only post MSG_DEC_* messages. Pause, resume and recycle therefore
 * take effect on the handler's own thread, in the subclass's handleMessage, which also drives the
 * decoder, bitmap and frame counters kept here. stopAnimation and the setters instead write fields
 * directly, and those values are read on the next frame message.
 */
package com.tencent.sharpP;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

/**
 * sharp p 图片 动画 解码处理类
 */
public abstract class SharpPBaseHandler extends Handler {
    public static final String TAG = "SharpPBaseHandler";

    // 解码线程消息
    public static final int MSG_DEC_ANIM_START  = 0x1005;
    public static final int MSG_DEC_ANIM_FRAME  = 0x1006;
    public static final int MSG_DEC_PIC         = 0x1007;
    public static final int MSG_DEC_ANIM_STOP   = 0x1008;
    public static final int MSG_DEC_RECYCLE     = 0x1009;
    public static final int MSG_DEC_ANIM_PAUSE  = 0x1010;
    public static final int MSG_DEC_ANIM_RESUME = 0x1011;

    // UI 线程消息
    public static final int MSG_UI_DISPLAY_SRC = 0x2001;
    public static final int MSG_UI_DISPLAY_BG = 0x2002;
    public static final int MSG_UI_ANIM_END = 0x2003;

    // 解码器
    public SharpPDecoder pSharpP;

    // 解码参数缩放值
    public float mScale = 1.0f;

    // 解码类型
    public enum Type {
        RES, FILE
    }

    // 解码类型
    public Type mDecodeType;
    // 解码回调
    public DecodeListener mListener;

    // 解码状态
    public enum AnimState {
        STOP, RUN, PAUSE
    }

    // 播放状态
    public AnimState mState = AnimState.STOP;

    // 播放次数
    public int mRepeatCount;

    // UI 回调标志
    public int UIWhat = 0;

    // 解码位图
    public Bitmap bm = null;

    // 动画帧序号
    public int frameIndex = 0;

    // 暂停序号
    public int pauseAtIndex = 0;

    // 播放视图
    public ImageView mImageView;

    // 解码出图帧延迟
    public int[] frameDelayTime = new int[1];

    // 上下文
    public Context mContext;

    /**
     * 解码线程回调
     */
    public interface DecodeListener{
        void onDecodeSuccess(Bitmap bm, int UiWhat);
        void onDecodeFail();
        void onPlayEnd();
    }

    // 解码线程初始化
    public abstract void init();

    /**
     * Keeps the application context rather than the given one, so the handler does not hold on to
     * an activity context.
     */
    public SharpPBaseHandler(Context context, Looper looper, DecodeListener listener, Type decodeType) {
        super(looper);
        mListener = listener;
        mDecodeType = decodeType;
        mContext = context.getApplicationContext();
    }

    /**
     * 获取解码方式
     */
    public Type getDecodeType() {
        return mDecodeType;
    }

    /**
     * 设置播放次数
     */
    public void setRepeatCount(int repeatCount){
        // Zero or negative becomes -1, which the frame loop never decrements, so playback repeats
        // until stopped. A positive count is decremented after each full pass, and playback ends
        // when it reaches 0. Example: 2 plays the frames twice.
        this.mRepeatCount = repeatCount <= 0 ? -1 : repeatCount;
    }

    /**
     * 解码缩放比例设置
     */
    public void setScale(float scale){
        this.mScale = scale;
    }

    /**
     * 是否在播放动画
     */
    public boolean isAnimRunning(){
        return mState == AnimState.RUN;
    }

    /**
     * 停止动画播放
     */
    public void stopAnimation(){
        // Only flips the state; in SharpPFileHandler the next MSG_DEC_ANIM_FRAME sees STOP, closes
        // the decoder and ends the frame chain.
        mState = AnimState.STOP;
    }

    /**
     * 暂停动画播放
     */
    public void pauseAnimation(int pauseAtIndex){
        // arg1 carries the target frame, and playback continues up to that frame before holding. A
        // negative index drops any queued frame message at once.
        Message msg = obtainMessage(MSG_DEC_ANIM_PAUSE, pauseAtIndex, 0);
        sendMessage(msg);
    }

    /**
     * 恢复动画播放
     */
    public void resumeAnimation(){
        sendEmptyMessage(MSG_DEC_ANIM_RESUME);
    }

    /**
     * 回收位图
     */
    public void recycle(){
        sendEmptyMessage(MSG_DEC_RECYCLE);
    }
}
