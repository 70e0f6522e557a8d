/*
 * Wraps native MP3 encoding calls behind one object. A static loader loads the native library
 * once. audioEncoderInitMp3 configures the encoder and records the channel count, and
 * audioEncoder4Mp3 feeds blocks of PCM and returns the native result. audioMp3Flush drains into a
 * caller buffer and audioEncoderDestory closes the encoder. Encoding reads audioType, so init has
 * to run first for stereo input to be split. Every native call turns a Java Error into an
 * MMNativeException with RUNTIME_ERROR, and a negative native result into an MMNativeException
 * carrying that value.
 */
package com.alipay.streammedia.mmengine.audio;

import com.alipay.streammedia.mmengine.MMNativeException;
import com.alipay.streammedia.utils.SoLoadLock;

import tv.danmaku.ijk.media.player.IjkLibLoader;

public class Mp3EncoderBak {
    /**
     * Set only after a successful load and checked inside the SoLoadLock monitor, so concurrent
     * callers load the library at most once. A failed load leaves it false, so a later call tries
     * again.
     */
    public volatile static boolean mIsLibLoaded;
    public final Object stateLock = new Object();
    public int audioFormat;
    public int audioType;
    public int sampleRate;

    /**
     * Fallback used when loadLibrariesOnce receives a null loader; it goes straight to
     * System.loadLibrary.
     */
    public static final IjkLibLoader sLocalLibLoader = new IjkLibLoader() {
        @Override
        public void loadLibrary(String libName) {
            System.loadLibrary(libName);
        }
    };

    private native void lameClose();

    private native int lameEncode(short[] leftPcm, short[] rightPcm, int samples, byte[] mp3Buffer);

    private native int lameFlush(byte[] mp3Buffer);

    private native void lameInit(int sampleRate, int channels, int bitRate, int quality);

    public static void loadLibrariesOnce(IjkLibLoader ijkLibLoader) throws MMNativeException {
        synchronized (SoLoadLock.class) {
            if (!mIsLibLoaded) {
                if (ijkLibLoader == null) {
                    ijkLibLoader = sLocalLibLoader;
                }
                try {
                    ijkLibLoader.loadLibrary("ijkengine-mp3");
                    mIsLibLoaded = true;
                } catch (Error e) {
                    throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
                }
            }
        }
    }

    public int audioEncoderInitMp3(AudioRecoderParams audioRecoderParams) throws MMNativeException {
        try {
            this.sampleRate = audioRecoderParams.getSampleRate();
            this.audioFormat = audioRecoderParams.getFormat();
            // The channel count is kept in audioType because audioEncoder4Mp3 reads it to decide
            // whether to deinterleave.
            this.audioType = audioRecoderParams.getNumberOfChannels();
            lameInit(audioRecoderParams.getSampleRate(), audioRecoderParams.getNumberOfChannels(), audioRecoderParams.getEncodeBitRate(), audioRecoderParams.getQuality4Mp3());
            return 0;
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    public int audioEncoder4Mp3(short[] pcm, int sampleCount, byte[] mp3Buffer) throws MMNativeException {
        try {
            int channels = this.audioType;
            // For stereo, sampleCount counts interleaved shorts, so the per-channel frame count is
            // half. For example, sampleCount 8 gives 4 frames: indexes 0,2,4,6 go left and 1,3,5,7
            // go right, and the loop also stops at pcm.length.
            int lameEncode = (channels == 2 ? sampleCount / 2 : sampleCount);
            if (channels == 2) {
                short[] leftPcm = new short[lameEncode];
                short[] rightPcm = new short[lameEncode];
                int leftIndex = 0;
                int rightIndex = 0;
                // split interleaved stereo samples into left and right channels
                for (int index = 0; index < pcm.length && index < lameEncode * 2; index++) {
                    if (index % 2 == 0) {
                        leftPcm[leftIndex] = pcm[index];
                        leftIndex++;
                    } else {
                        rightPcm[rightIndex] = pcm[index];
                        rightIndex++;
                    }
                }
                lameEncode = lameEncode(leftPcm, rightPcm, lameEncode, mp3Buffer);
            } else {
                // Mono input is passed as both the left and right buffer, with the full sample
                // count.
                lameEncode = lameEncode(pcm, pcm, lameEncode, mp3Buffer);
            }
            // A non-negative native result is returned unchanged; a negative one becomes an
            // exception carrying that code.
            if (lameEncode >= 0) {
                return lameEncode;
            }
            throw new MMNativeException(lameEncode);
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    public void audioEncoderDestory() throws MMNativeException {
        try {
            lameClose();
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }

    public int audioMp3Flush(byte[] mp3Buffer) throws MMNativeException {
        try {
            int lameFlush = lameFlush(mp3Buffer);
            if (lameFlush >= 0) {
                return lameFlush;
            }
            throw new MMNativeException(lameFlush);
        } catch (Error e) {
            throw new MMNativeException(MMNativeException.NativeExceptionCode.RUNTIME_ERROR, e);
        }
    }
}
