/*
 * Passes every call straight to a wrapped MediaCodec, adding no state or pooling of its own. Each
 * call is guarded against a null codec: void calls then do nothing, the buffer, name and format
 * getters return null, and both dequeue calls return MediaCodec.INFO_TRY_AGAIN_LATER. The longer
 * configure overload drops its mime, size and max-width arguments, so both overloads configure the
 * codec the same way. isReusedDecoder is always false, since a codec wrapped here is never handed
 * on.
 */
package com.alipay.mobile.beehive.video.hwdec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.alipay.mobile.beehive.utils.LogUtils;

import java.nio.ByteBuffer;

/**
 * MediaCodec普通封装，直接调用底层接口，什么也不做
 */
public class MCodecCommonDecoder implements MCodecDecoderProxy{
    /**
     * The hash code makes the tag unique per instance, so log lines from several decoders can be
     * told apart.
     */
    public String TAG = "MCodecCommonDecoder["+this.hashCode()+"]";
    public final MediaCodec mCodec;
    public MCodecCommonDecoder(MediaCodec codec) { mCodec = codec; }
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags){
        if (mCodec != null){
            mCodec.configure(format, surface, crypto, flags);
        }
    }
    @Override
    public void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags, String mimeType, int width, int height, int max_width) {
        if (mCodec != null){
            mCodec.configure(format, surface, crypto, flags);
        }
    }
    /**
     * A null codec answers MediaCodec.INFO_TRY_AGAIN_LATER, so it looks like "no buffer yet" to
     * callers.
     */
    public int dequeueInputBuffer(long timeoutUs){ if (mCodec != null) return mCodec.dequeueInputBuffer(timeoutUs); return MediaCodec.INFO_TRY_AGAIN_LATER;}
    public int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
        // With a null codec this returns the same "try again later" value as the input side, so
        // output polling just sees no buffer.
        if (mCodec != null) return mCodec.dequeueOutputBuffer(info, timeoutUs);
        return MediaCodec.INFO_TRY_AGAIN_LATER;
    }
    public void flush(){ if (mCodec != null) mCodec.flush(); }
    public ByteBuffer[] getInputBuffers(){  if (mCodec != null) return mCodec.getInputBuffers();  return null; }
    public String getName() {
        LogUtils.d(TAG, "getName()");
        return mCodec == null ? null : mCodec.getName();
    }
    public ByteBuffer[] getOutputBuffers(){  if (mCodec != null) return mCodec.getOutputBuffers();  return null; }
    public MediaFormat getOutputFormat(){ if (mCodec != null) return mCodec.getOutputFormat(); return null; }
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags){
        if (mCodec != null){
            mCodec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
        }
    }
    /**
     * This releases the codec outright, so the proxy must not be used afterwards.
     */
    public void release() {
        if (mCodec != null){
            mCodec.release();
        }
    }
    public void releaseOutputBuffer(int index, boolean render) {
        if (mCodec != null){
            mCodec.releaseOutputBuffer(index, render);
        }
    }
    public void start() {
        if (mCodec != null){
            mCodec.start();
        }
    }
    public void stop() {
        if (mCodec != null){
            mCodec.stop();
        }
    }
    /**
     * A codec wrapped here is always configured fresh, so it never counts as reused.
     */
    public boolean isReusedDecoder(){ return false;}
}
