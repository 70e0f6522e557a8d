/*
 * Wraps a MediaCodec so that it can be configured and started once and then handed to later
 * players. mState only moves through Init, Configured and Started. On API 23 and up, configuring
 * an already configured codec only swaps its output surface and sets mIsReused, and start skips a
 * codec that is already started. stop and release never touch the codec here: they pass this
 * object to the MediaCodecReuseFactory singleton, which either keeps it in its pool under
 * mReuseHash or stops or releases the raw codec.
 */
package com.alipay.mobile.beehive.video.hwdec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.alipay.mobile.beehive.utils.LogUtils;

import java.nio.ByteBuffer;

/**
 * MediaCodec reuse封装，复用MediaCodec
 * Android6.0添加了SetOutputSurface接口
 * Configure
 * -非复用的codec进来，configure一遍
 * -复用codec进来（Android6.0及以上），MediaCodec.setOutputSurface 切换surface
 *
 * Release/Stop
 * -交给MediaCodecReuseFactory处理，支持复用时放回复用池，否则直接release/stop
 */
public class MCodecReuseDecoder implements MCodecDecoderProxy {
    public String TAG = "MCodecReuseDecoder["+this.hashCode()+"]";
    public final MediaCodec mCodec;
    public MCodecReuseDecoder(MediaCodec codec) {
        mCodec = codec;
        // Every new proxy starts at Init, so its first configure always runs a full
        // MediaCodec.configure.
        mState = DecoderState.Init;
        LogUtils.b(TAG, "construct, codec=" + mCodec);
    }
    /**
     * The order of the constants matters, because configure and start compare ordinals: Init <
     * Configured < Started.
     */
    public enum DecoderState{
        Init,Configured,Started
    };
    public DecoderState mState;
    /**
     * Set by the factory when the codec is created; it is the key under which stop and release put
     * this proxy back into the pool.
     */
    public DecoderReuseHash mReuseHash;
    public boolean isAdaptivePlaybackSupport;
    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags){
        LogUtils.b(TAG, "configure, mState=" + mState +
                ", format="+format + ", surface=" + surface + ", crypto="+crypto+", flags=" + flags);
        if (mCodec != null){
            //Android 6.0以上，MediaCodec支持SetOutputSurface
            if ( (mState.ordinal() >= DecoderState.Configured.ordinal())
                 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                LogUtils.d(TAG, "configure, already configured, mState=" + mState );
                mCodec.setOutputSurface(surface);
                mIsReused = true;
            }else {
                mCodec.configure(format, surface, crypto, flags);
                mState = DecoderState.Configured;
                mIsReused = false;
            }
        }
    }
    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags, String mimeType, int width, int height, int max_width) {
        LogUtils.b(TAG, "configure, mState=" + mState +
                ", format="+format + ", surface=" + surface + ", crypto="+crypto+", flags=" + flags);
        if (mCodec != null){
            //Android 6.0以上，MediaCodec支持SetOutputSurface
            if ( (mState.ordinal() >= DecoderState.Configured.ordinal())
                 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                LogUtils.d(TAG, "configure, already configured, mState=" + mState );
                mCodec.setOutputSurface(surface);
                mIsReused = true;
            }else {
                mCodec.configure(format, surface, crypto, flags);
                mState = DecoderState.Configured;
                mIsReused = false;
            }
        }
    }
    /**
     * -1 is the value of MediaCodec.INFO_TRY_AGAIN_LATER, so a null codec looks like "no buffer
     * yet".
     */
    public int dequeueInputBuffer(long timeoutUs){ if (mCodec != null) return mCodec.dequeueInputBuffer(timeoutUs); return -1;}
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        if (mCodec != null) return mCodec.dequeueOutputBuffer(info, timeoutUs);
        return -1;
    }
    public void flush(){
        LogUtils.b(TAG, "flush, codec=" + mCodec + ", mState=" + mState);
        if (mCodec != null) mCodec.flush();
    }
    /**
     * Gives the factory the raw codec, so it can stop or release it without going through this
     * proxy's state checks or back through the factory.
     */
    public MediaCodec getDecoder(){ return mCodec; }
    public ByteBuffer[] getInputBuffers(){  if (mCodec != null) return mCodec.getInputBuffers();  return null; }
    public String getName() {
        LogUtils.d(TAG, "getName()");
        return mCodec == null ? null : mCodec.getName();
    }
    public ByteBuffer[] getOutputBuffers(){  if (mCodec != null) return mCodec.getOutputBuffers();  return null; }
    public MediaFormat getOutputFormat(){ if (mCodec != null) return mCodec.getOutputFormat(); return null; }
    public DecoderReuseHash getReuseHash(){ return mReuseHash; }
    /**
     * This flag is rewritten on every configure that reaches the codec: true only when the surface
     * was switched on an already configured codec.
     */
    public boolean mIsReused;
    public boolean isReusedDecoder(){ return mIsReused;}
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags){
        if (mCodec != null){
            mCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        }
    }
    public void release() {
        LogUtils.b(TAG, "release, codec=" + mCodec + ", mState=" + mState);
        // Whether the codec is pooled or released is up to the factory, not this proxy.
        MediaCodecReuseFactory.getInstance().releaseDecoder(this);
    }
    public void releaseOutputBuffer(int index, boolean render) {
        if (mCodec != null){
            mCodec.releaseOutputBuffer(index, render);
        }
    }
    public void setAdaptivePlaybackSupport(boolean isAdaptivePlaybackSupport) {
        this.isAdaptivePlaybackSupport = isAdaptivePlaybackSupport;
    }
    public void setReuseHash(DecoderReuseHash hash){mReuseHash = hash;}
    public void start() {
        LogUtils.b(TAG, "start, codec=" + mCodec + ", mState=" + mState);
        if (mCodec != null){
            // The skip avoids calling MediaCodec.start on a codec that is already running, which
            // throws IllegalStateException; a pooled codec comes back in Started state.
            if ( mState.ordinal() >= DecoderState.Started.ordinal() ){
                LogUtils.d(TAG, "start, already started, mState=" + mState);
            }else{
                mCodec.start();
                mState = DecoderState.Started;
            }
        }
    }
    public void stop() {
        LogUtils.b(TAG, "stop, codec=" + mCodec  + ", mState=" + mState);
        // With reuse on, the factory pools the codec and leaves it running; with reuse off, it
        // stops the raw codec.
        MediaCodecReuseFactory.getInstance().stopDecoder(this);
    }
}
