/*
 * A lazily built singleton that creates decoder proxies and, when the reuse switch is on, keeps
 * started codecs in a map keyed by DecoderReuseHash. createByCodecName takes a matching pooled
 * proxy out of the map, or builds a new MCodecReuseDecoder tagged with its hash; with the switch
 * off it returns a plain MCodecCommonDecoder. MCodecReuseDecoder.stop and release call back into
 * stopDecoder and releaseDecoder, which put the proxy into the map instead of shutting the codec
 * down. releaseAll walks the map, removing each entry and calling its proxy's stop and release.
 */
package com.alipay.mobile.beehive.video.hwdec;

import android.media.MediaCodec;

import com.alipay.mobile.beehive.utils.ConfigUtils;
import com.alipay.mobile.beehive.utils.LogUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责统一创建MediaCodec的封装
 * beevideo_reuse_media_codec_enabled：复用总开关
 */
public class MediaCodecReuseFactory {
    public static final String TAG = "MediaCodecReuseFactory";
    /**
     * volatile is needed for the double-checked locking in getInstance; without it another thread
     * could see a reference to a partly constructed instance.
     */
    public static volatile MediaCodecReuseFactory sInstance;
    /**
     * Though static, this is set in the constructor, so the switch is read only once, when the
     * singleton is first built.
     */
    public static boolean sReuseSupport;
    public Map<DecoderReuseHash,MCodecReuseDecoder> sHashMap = new ConcurrentHashMap<>();
    public MediaCodecReuseFactory(){
        sReuseSupport = ConfigUtils.a("beevideo_reuse_media_codec_enabled", false);
    }
    public static MediaCodecReuseFactory getInstance(){
        // The check is repeated inside the lock so that two threads racing past the first check
        // still build only one instance.
        if (sInstance == null){
            synchronized (MediaCodecReuseFactory.class){
                if (sInstance == null){
                    sInstance = new MediaCodecReuseFactory();
                }
            }
        }
        return sInstance;
    }
    public MCodecDecoderProxy createByCodecName(final String name,
                                            final boolean isAdaptivePlaybackSupport, String mimeType, final int width,
                                            final int height, final int max_width) throws IOException {
        LogUtils.c(TAG, "createByCodecName, name="+name + ", isAdaptivePlaybackSupport=" + isAdaptivePlaybackSupport);
        if (sReuseSupport){
            // The pool key is built from mime, width, height and max_width only. A pooled decoder
            // is returned for any codec name with the same values. The entry is taken out of the map
            // while the decoder is in use.
            DecoderReuseHash hash = new DecoderReuseHash(mimeType, width, height, max_width);
            MCodecReuseDecoder pooled = sHashMap.remove(hash);
            if (pooled != null){
                LogUtils.c(TAG, "found a decoder, hash=" + hash);
                MCodecReuseDecoder decoder = pooled;
                // The pooled proxy keeps its old hash, its state and its configured codec; only
                // the adaptive playback flag is taken from the new caller.
                decoder.setAdaptivePlaybackSupport(isAdaptivePlaybackSupport);
                return decoder;
            }else{
                // A fresh proxy starts in Init and enters the pool only when stop or release is
                // later called on it.
                MCodecReuseDecoder  decoder = new MCodecReuseDecoder(MediaCodec.createByCodecName(name));
                decoder.setReuseHash(hash);
                decoder.setAdaptivePlaybackSupport(isAdaptivePlaybackSupport);
                return decoder;
            }
        }else {
            // With reuse off, no hash is built and the size arguments go unused.
            return new MCodecCommonDecoder(MediaCodec.createByCodecName(name));
        }
    }
    public MCodecDecoderProxy createDecoderByType(String mimeType, final boolean isAdaptivePlaybackSupport, final int width,
                                                  final int height, final int max_width) throws IOException {
        // This reads the switch on every call instead of using sReuseSupport, and proxies built
        // here get no reuse hash.
        boolean switchEnabled = ConfigUtils.a("beevideo_reuse_media_codec_enabled", false);
        if (switchEnabled){
            return new MCodecReuseDecoder(MediaCodec.createDecoderByType(mimeType));
        }else
            return new MCodecCommonDecoder(MediaCodec.createDecoderByType(mimeType));
    }
    public void releaseAll(){
        LogUtils.b(TAG, "releaseAll, sHashMap.size=" + sHashMap.size());
        // Removing entries while looping over a ConcurrentHashMap key set does not throw
        // ConcurrentModificationException. remove returns null if another thread already took the
        // entry, hence the null check.
        for (DecoderReuseHash key : sHashMap.keySet()){
            MCodecReuseDecoder decoder = sHashMap.remove(key);
            if (decoder != null){
                // The Throwable is caught and logged so that one failing codec does not stop the
                // loop over the rest.
                try {
                    decoder.stop();
                    decoder.release();
                } catch (Throwable e) {
                    LogUtils.a(TAG, e);
                }
            }
        }
    }
    public void releaseDecoder(MCodecReuseDecoder decoder){
        if (decoder == null){
            return;
        }
        if (sReuseSupport){
            // With reuse on, the codec stays configured and running and is stored under its hash.
            // Any entry with an equal hash is replaced, and the replaced codec is stopped and released.
            MCodecReuseDecoder replaced = sHashMap.put(decoder.getReuseHash(), decoder);
            // Calling stop and then release on the same proxy stores it twice under the same hash;
            // the second put returns the proxy itself, which must not be stopped and released
            // while it sits in the pool.
            if (replaced != null && replaced != decoder){
                try {
                    replaced.getDecoder().stop();
                    replaced.getDecoder().release();
                } catch (Throwable e) {
                    LogUtils.a(TAG, e);
                }
            }
            LogUtils.c(TAG, "releaseDecoder, decoder=" + decoder +", reuse it, sHashMap.size=" + sHashMap.size());
        }else{
            LogUtils.b(TAG, "releaseDecoder, decoder=" + decoder +", release it");
            // With reuse off, only the raw codec's release is called, not its stop.
            if (decoder.getDecoder() != null){
                decoder.getDecoder().release();
            }
        }
    }
    public void stopDecoder(MCodecReuseDecoder decoder){
        if (decoder == null){
            return;
        }
        if (sReuseSupport){
            // With reuse on, the codec keeps running and is put straight into the map, so
            // createByCodecName can hand it out again even before release is called.
            sHashMap.put(decoder.getReuseHash(), decoder);
            LogUtils.c(TAG, "stopDecoder, decoder=" + decoder +", reuse it, sHashMap.size=" + sHashMap.size());
        }else{
            LogUtils.b(TAG, "stopDecoder, decoder=" + decoder +", stop it");
            if (decoder.getDecoder() != null){
                decoder.getDecoder().stop();
            }
        }
    }
}
