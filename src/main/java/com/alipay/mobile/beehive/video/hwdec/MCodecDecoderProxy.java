package com.alipay.mobile.beehive.video.hwdec;

import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * The MediaCodec calls the player makes, so a decoder can be a plain codec or a reused one.
 */
public interface MCodecDecoderProxy {

    void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags);

    void configure(MediaFormat format, Surface surface, MediaCrypto crypto, int flags, String mimeType,
                   int width, int height, int max_width);

    int dequeueInputBuffer(long timeoutUs);

    int dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs);

    void flush();

    ByteBuffer[] getInputBuffers();

    String getName();

    ByteBuffer[] getOutputBuffers();

    MediaFormat getOutputFormat();

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    void release();

    void releaseOutputBuffer(int index, boolean render);

    void start();

    void stop();

    boolean isReusedDecoder();
}
