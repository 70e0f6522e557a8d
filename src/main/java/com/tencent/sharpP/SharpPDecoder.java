/*
 * Wraps a native SharpP decoding library through two parallel sets of calls: one works on an
 * in-memory byte array and the other on a file path (the methods ending in 2). A caller first runs
 * parseHeader to fill the header info and size the output frame from the scale. For a single
 * picture it then calls decode2Pic, which opens and closes its own native decoder. For animation
 * it calls startDecode, then decodeOneFrame repeatedly, then closeDecode. The native handle lives
 * in mhDec and must be closed with the call from the same set. The Java checks return 2 for
 * rejected input or a failed decoder and 0 for success; other non-zero values come from the native
 * decode call.
 */
package com.tencent.sharpP;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telsalia.ilife.xlog.CRGTLog;

/**
 * sharp p 图片解码类
 */
public final class SharpPDecoder {
    public static final String TAG = "SharpPDecoder";
    /**
     * Native decoder handle; 0 means none is open, and every close call resets it to 0.
     */
    public int mhDec;
    public SharpPFeature mFeatureInfo;
    public SharpPOutFrame sharpPOutFrame;

    static {
        try {
            // A load failure is only printed. The class still loads, and its native calls then
            // fail with UnsatisfiedLinkError, which parseHeader turns into return code 2.
            System.loadLibrary("SharpPDec");
        } catch (UnsatisfiedLinkError error) {
            error.printStackTrace();
        }
    }

    /**
     * Filled by the native header parser; this class reads only width, height, frameCount and
     * imageMode from it.
     */
    public class SharpPFeature {
        public int imageMode;
        public int width;
        public int height;
        public int colorCount;
        public int frameCount;
        public int layerNum;
        public int version;
        public int headerSize;
        public int level;
    }

    /**
     * Reused for every decoded frame; after each decode call, pOutBuf and delayTime are copied out
     * to the caller's bitmap and delay array.
     */
    public class SharpPOutFrame {
        public int dstWidth;
        public int dstHeight;
        public int[] pOutBuf;
        public int fmt;
        public int bufsize;
        public int delayTime;
    }

    /**
     * A positive scale multiplies both header dimensions and truncates: 301x200 at 0.5 gives
     * 150x100 and a 15,000-int pixel buffer. Zero or negative keeps the original size. This runs
     * on each successful header parse, so the output size follows the latest parse.
     */
    private void initOutFrame(SharpPFeature feature, float scale) {
        sharpPOutFrame = new SharpPOutFrame();
        if (scale > 0) {
            sharpPOutFrame.dstWidth = (int) (feature.width * scale);
            sharpPOutFrame.dstHeight = (int) (feature.height * scale);
        } else {
            sharpPOutFrame.dstWidth = feature.width;
            sharpPOutFrame.dstHeight = feature.height;
        }

        sharpPOutFrame.pOutBuf = new int[sharpPOutFrame.dstWidth * sharpPOutFrame.dstHeight];
        sharpPOutFrame.fmt = 4;
    }

    /**
     * Catches any Java Throwable from the native parser, including a missing library, and returns
     * 2 instead of throwing. mFeatureInfo is replaced even when parsing fails, but the output
     * frame is rebuilt only when the parser returns 0.
     */
    public int parseHeader(byte[] sharpPData, float scale) {
        if (sharpPData == null || sharpPData.length == 0) {
            return 2;
        }
        int nRet = 2;
        mFeatureInfo = new SharpPFeature();
        try {
            nRet = ParseHeader(sharpPData, mFeatureInfo);
        } catch (Throwable e) {
            nRet = 2;
        }
        if (nRet == 0) {
            initOutFrame(mFeatureInfo, scale);
        }
        return nRet;
    }

    /**
     * Same flow for a file path; the TextUtils check rejects null and empty paths.
     */
    public int parseHeader(String filePath, float scale) {
        if (TextUtils.isEmpty(filePath)) {
            return 2;
        }
        int nRet = 2;
        try {
            mFeatureInfo = new SharpPFeature();
            nRet = ParseHeader2(filePath, mFeatureInfo);
        } catch (Throwable e) {
            nRet = 2;
        }
        if (nRet == 0) {
            initOutFrame(mFeatureInfo, scale);
        }
        return nRet;
    }

    /**
     * Returns the scaled output size, not the header size, so a successful parseHeader must come
     * first.
     */
    public int getHeight() {
        return sharpPOutFrame.dstHeight;
    }

    public int getWidth() {
        return sharpPOutFrame.dstWidth;
    }

    public int getFrameCount() {
        return mFeatureInfo.frameCount;
    }

    public int getSharpPType() {
        return mFeatureInfo.imageMode;
    }

    /**
     * Opens a byte-array decoder and stores its handle; a zero handle is reported as 2.
     */
    public int startDecode(byte[] sharpPData) {
        if (sharpPData == null || sharpPData.length == 0) {
            return 2;
        }

        mhDec = CreateDecoder(sharpPData);

        return mhDec != 0 ? 0 : 2;
    }

    public int startDecode(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 2;
        }

        mhDec = CreateDecoder2(filePath);

        return mhDec != 0 ? 0 : 2;
    }

    /**
     * Rejects indices outside [0, frameCount) from the header, so 10 frames allows 0 to 9. On
     * success the delay goes to nDelayTime[0], and the whole output buffer is copied into out with
     * stride dstWidth. out must therefore be mutable and at least dstWidth by dstHeight, or
     * Bitmap.setPixels throws.
     */
    public int decodeOneFrame(byte[] sharpPData, int nFrameIndex, Bitmap out, int[] nDelayTime) {
        if (sharpPData == null || sharpPData.length == 0 || out == null || nDelayTime == null) {
            return 2;
        }

        if (!(0 <= nFrameIndex && nFrameIndex < mFeatureInfo.frameCount)) {
            return 2;
        }

        int nRet = DecodeImage(mhDec, sharpPData, nFrameIndex, sharpPOutFrame);
        if (nRet != 0) {
            CRGTLog.e(TAG, "decodeOneFrame fail: " + nRet);
            return nRet;
        }

        nDelayTime[0] = sharpPOutFrame.delayTime;
        out.setPixels(sharpPOutFrame.pOutBuf, 0, sharpPOutFrame.dstWidth, 0, 0, sharpPOutFrame.dstWidth,
                sharpPOutFrame.dstHeight);

        return 0;
    }

    /**
     * Path variant with no data or index checks of its own; it uses the handle opened by
     * startDecode(String).
     */
    public int decodeOneFrame2(int nFrameIndex, Bitmap out, int[] nDelayTime) {
        if (out == null || nDelayTime == null) {
            return 2;
        }

        int nRet = DecodeImage2(mhDec, nFrameIndex, sharpPOutFrame);
        if (nRet != 0) {
            CRGTLog.e(TAG, "decodeOneFrame2 fail: " + nRet);
            return nRet;
        }

        out.setPixels(sharpPOutFrame.pOutBuf, 0, sharpPOutFrame.dstWidth, 0, 0, sharpPOutFrame.dstWidth,
                sharpPOutFrame.dstHeight);

        nDelayTime[0] = sharpPOutFrame.delayTime;
        return 0;
    }

    /**
     * Decodes frame 0 into out with a decoder it opens itself and closes on each return path,
     * overwriting mhDec. It needs parseHeader first, because sharpPOutFrame sets the size of the
     * copy.
     */
    public int decode2Pic(byte[] sharpPData, Bitmap out) {
        if (sharpPData == null || sharpPData.length == 0) {
            return 2;
        }

        mhDec = CreateDecoder(sharpPData);
        if (mhDec == 0 || out == null) {
            if (mhDec != 0) {
                CloseDecoder(mhDec);
                mhDec = 0;
            }
            return 2;
        }

        int nRet = DecodeImage(mhDec, sharpPData, 0, sharpPOutFrame);

        if (nRet != 0) {
            CloseDecoder(mhDec);
            mhDec = 0;
            return nRet;
        }

        out.setPixels(sharpPOutFrame.pOutBuf, 0, sharpPOutFrame.dstWidth, 0, 0, sharpPOutFrame.dstWidth,
                sharpPOutFrame.dstHeight);
        CloseDecoder(mhDec);
        mhDec = 0;

        return nRet;
    }

    public int decode2Pic(String filePath, Bitmap out) {
        if (TextUtils.isEmpty(filePath)) {
            return 2;
        }

        mhDec = CreateDecoder2(filePath);
        if (mhDec == 0 || out == null) {
            if (mhDec != 0) {
                CloseDecoder2(mhDec);
                mhDec = 0;
            }
            return 2;
        }

        int nRet = DecodeImage2(mhDec, 0, sharpPOutFrame);
        if (nRet != 0) {
            CloseDecoder2(mhDec);
            mhDec = 0;
            return nRet;
        }

        out.setPixels(sharpPOutFrame.pOutBuf, 0, sharpPOutFrame.dstWidth, 0, 0, sharpPOutFrame.dstWidth,
                sharpPOutFrame.dstHeight);
        CloseDecoder2(mhDec);
        mhDec = 0;

        return 0;
    }

    /**
     * Closes a handle from the byte-array set; path handles go through closeDecode2.
     */
    public void closeDecode() {
        CloseDecoder(mhDec);
        mhDec = 0;
    }

    public void closeDecode2() {
        CloseDecoder2(mhDec);
        mhDec = 0;
    }

    // 解码库函数：创建
    private native int CreateDecoder(byte[] sharpPData);

    // 解码库函数：销毁
    private native void CloseDecoder(int hDec);

    // 解码库函数：解码
    // iFrameIndex--解码到的帧位置
    // pSharpFrmData--保存解码数据
    private native int DecodeImage(int hDec, byte[] sharpPData, int iFrameIndex, SharpPOutFrame pSharpFrmData);

    // 解码库函数：头解析
    private native int ParseHeader(byte[] sharpPData, SharpPFeature sharpFeatureInfo);

    private native int CreateDecoder2(String filePath);

    private native void CloseDecoder2(int hDec);

    private native int DecodeImage2(int hDec, int iFrameIndex, SharpPOutFrame sharpPOutFrame);

    private native int ParseHeader2(String filePath, SharpPFeature sharpFeatureInfo);
}
