/*
 * Classifies an audio source string by its prefix into one of the SRC_* type codes, then resolves
 * it into something playable and reports the outcome through a SourceParserListener. Apfile paths
 * are decoded to a local path, and disk paths and network URLs pass through unchanged. Relative
 * paths are loaded from the current app's resource provider on the IO executor, and their data
 * stream becomes the output. Every result reaches the listener on the main thread. Successful
 * string outputs are remembered in an LRU map, so getOriginalPath can map a resolved path back to
 * what the developer passed in.
 */
package com.mpaas.mriver.integration.audio;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.WebResourceResponse;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourceProvider;
import com.alibaba.ariver.resource.runtime.ResourceContextManager;
import com.alipay.mobile.beehive.plugins.utils.PathToLocalUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A source path parser used for resolve source type and wrapper.
 */

public class AudioSourceParser {

    public static final String TAG = "jsapi:AudioSourceParser";
    /**
     * Type codes returned by parseSourceType and handed to listeners as parseType; SRC_INVALID
     * marks both unrecognised input and a failed parse.
     */
    public static final int SRC_INVALID = -1; //undefined we use it when error occur
    public static final int SRC_APFILE_PATH = 1; //source that under apfile protocol: apfile://pay/xxxx.mp3
    public static final int SRC_DISK_PATH = 0; //source that self owned in local disk
    public static final int SRC_USER_PATH = 2; //source that under usr source path: https://usr/xxxx.mp3'
    public static final int SRC_RELATIVE_PATH = 3;  //source that in this package : xxx.mp3
    public static final int SRC_HTTP_URL = 5; //source that in network : http://a/b/xxxx.mp3

    public static LruCache<String, CDNUrlWrapper> sUPSCache = new LruCache<>(1000);
    /**
     * Maps each successfully parsed output string back to the input that produced it, holding at
     * most 1000 entries with the least recently used evicted first. It is written only by doNotify
     * and read by getOriginalPath.
     */
    public static LruCache<String, String> sParsedSourceRecord = new LruCache<>(1000);

    public static void handleRelativePath(String src, int srcType, Page page,
                                    final SourceParserListener listener) {
        getAudioInfoFromPkg(src, listener, srcType, page);
    }

    /**
     * Caches only when the parse succeeded and the output is a String. Apfile, disk and http
     * results qualify; a relative-path result is a data stream and is never cached. For example,
     * "/sdcard/a.mp3" is stored mapped to itself.
     */
    public static void doNotify(final SourceParserListener listener, final boolean success, final boolean changed, final String input, final Object output, final int srcType, final Map<String, Object> extra) {
        RVLogger.d(TAG, "Parse " + input + " into " + output + ",success = " + success + ",changed = " + changed + ",extra = " + extra);
        if (success) {// Press output into success parse cache.
            if (output instanceof String) {
                sParsedSourceRecord.put((String) output, input);
            }
        }
        listener.onParseResult(success, changed, input, output, srcType, extra);
    }

    public static void notifyParseResult(final SourceParserListener listener, final boolean success, final boolean changed, final String input, final Object output, final int srcType, final Map<String, Object> extra) {
        if (listener == null) {
            return;
        }
        // Listeners are always invoked on the main thread: off-main callers get the notification
        // posted to the main looper, so it arrives later than the call returns.
        if(Looper.myLooper() != Looper.getMainLooper()){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    doNotify(listener, success, changed, input, output, srcType, extra);
                }
            });
        } else {
            doNotify(listener, success, changed, input, output, srcType, extra);
        }
    }

    /**
     * Falls back to src itself when no record exists or the stored value is empty, so callers
     * always get a non-null path back for a non-null src.
     */
    public static String getOriginalPath(String src) {
        String originPath = sParsedSourceRecord.get(src);
        if (TextUtils.isEmpty(originPath)){
            originPath = src;
        }
        RVLogger.d(TAG, src + " target at raw url :" + originPath);
        return originPath;
    }

    /**
     * @param src original source Path extract by developer.
     */
    public static void parseSrc(String src, String apiName, Page page,
                                final SourceParserListener listener) {
        // With no listener there is nobody to report to, so even the empty-source failure below is
        // skipped.
        if (listener == null)// pointless to parse
        {
            return;
        }

        if (TextUtils.isEmpty(src)) { //empty notify fail
            notifyParseResult(listener, false, false, src, src, SRC_INVALID, null);
            return;
        }

        int srcType = parseSourceType(src);

        switch (srcType) {
            case SRC_RELATIVE_PATH:
                handleRelativePath(src, srcType, page, listener);
                break;
            // Only apfile sources are reported with changed=true here, because the output is the
            // decoded local path rather than the input string.
            case SRC_APFILE_PATH:
                notifyParseResult(listener, true, true, src, PathToLocalUtil.decodeAbsPath(src, "audio"), srcType, null);
                 break;
            case SRC_DISK_PATH:
                notifyParseResult(listener, true, false, src, src, srcType, null);
                break;
            case SRC_HTTP_URL:
                notifyParseResult(listener, true, false, src, src, srcType, null);
                break;
            // Any type without its own case, including SRC_USER_PATH, ends up here and is reported
            // as a failure with a null output.
            case SRC_INVALID:
            default:
                notifyParseResult(listener, false, false, src, null, SRC_INVALID, null);
                break;
        }
    }


    /**
     * Reports failure synchronously when there is no page or app, no resource context or provider,
     * or an empty path. Otherwise the provider lookup runs on the IO executor, and the result is
     * later moved to the main thread by notifyParseResult.
     */
    public static void getAudioInfoFromPkg(String relativePath, final SourceParserListener pListener, final int type, final Page page) {
        final String finalPath = relativePath;
        final SourceParserListener listener = pListener;
        final int srcType = type;
        RVLogger.d(TAG, "getAudioInfoFromPkg...url=" + relativePath);


        if(page == null || page.getApp() == null){
            loadRelativeAudioResult(null, page, listener, relativePath, type);
            return;
        }

        ResourceContext resourceContext = ResourceContextManager.getInstance().get(page.getApp().getAppId());
        final ResourceProvider contentProvider = resourceContext == null ? null : resourceContext.getContentProvider();

        if (contentProvider != null && !TextUtils.isEmpty(relativePath)) {
            ExecutorUtils.execute(ExecutorType.IO, new Runnable() {
                @Override
                public void run() {
                    loadRelativeAudioResult(contentProvider.getContent(finalPath), page, listener, finalPath, srcType);
                }
            });
        } else {
            loadRelativeAudioResult(null, page, listener, finalPath, srcType);
        }
    }

    /**
     * Wraps the packaged resource as a WebResourceResponse. On API 21 and above it attaches an
     * Access-Control-Allow-Origin header derived from the page URI. The listener then receives the
     * response's data stream as the parsed object.
     */
    public static void loadRelativeAudioResult(Resource rsp, Page page, final SourceParserListener listener, String relativePath, final int type) {
        RVLogger.d(TAG, "onGetResponse### rsp =  " + rsp);
        LoggerFactory.getTraceLogger().error("BeehiveAudio-PlayerInstance", new RuntimeException("Not crash,Just record calling stack."));
        WebResourceResponse response = null;
        if(rsp != null){
            response = new WebResourceResponse(rsp.getMimeType(), rsp.getEncoding(), rsp.getStream());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Map<String, String> map = new HashMap<>();
                map.put("Access-Control-Allow-Origin", UrlUtils.getCORSUrl(page.getPageURI()));
                response.setResponseHeaders(map);
            }
        }

        // A missing resource or a resource without a stream both count as failure, keeping the
        // original relative path as input.
        if (response == null || response.getData() == null) {
            notifyParseResult(listener, false, false, relativePath, null, type, null);
        } else {
            notifyParseResult(listener, true, true, relativePath, response.getData(), type, null);
        }
    }

    /*
     * Resolve source scheme into a source type.
     * */
    public static int parseSourceType(String src) {

        int srcType;
        if (!TextUtils.isEmpty(src)) {
            if (PathToLocalUtil.isAPFilePath(src, "audio")){
                srcType = SRC_APFILE_PATH;
            } else if (src.startsWith(File.separator) || src.startsWith("file:")) {
                srcType = SRC_DISK_PATH;
            }
            else if (src.startsWith("https://usr")) {
                srcType = SRC_USER_PATH;
            }else if (src.startsWith("http")) {
                srcType = SRC_HTTP_URL;
            }  else if (src.contains(".") || src.contains("/")) {
                srcType = SRC_RELATIVE_PATH;
            }else {
                srcType = SRC_INVALID;
            }
        }else{
            RVLogger.d(TAG, "parseSourceType### src EMPTY!");
            srcType = SRC_INVALID;
        }

        RVLogger.d(TAG, "parseSourceType### src = "+src+", type = "+srcType);
        return srcType;
    }

    /**
     * Use for record source and editable cloud source.
     */
    public static class CDNUrlWrapper {
        public String mVid;
        public String mCdnUrl;
        public long mExpiredAt;


        /**
         * The expiry is fixed at construction time: 4 * 60 * 60 * 1000 = 14,400,000 ms after now.
         */
        public CDNUrlWrapper(String vid, String cdnUrl) {
            this.mVid = vid;
            this.mCdnUrl = cdnUrl;
            //New url expire 4h later.
            this.mExpiredAt = System.currentTimeMillis() + 4 * 60 * 60 * 1_000L;
        }

        /**
         * Becomes true as soon as the current time reaches mExpiredAt, not only after it has
         * passed.
         */
        private boolean isExpired() {
            return mExpiredAt <= System.currentTimeMillis();
        }

        @Override
        public String toString() {
            return "CDNUrlWrapper{" +
                    "mVid='" + mVid + '\'' +
                    ", mCdnUrl='" + mCdnUrl + '\'' +
                    ", mExpiredAt=" + mExpiredAt +
                    '}';
        }
    }

    public interface SourceParserListener {
        /**
         * changed tells whether parsedSrcObj differs from originalSrc; parsedSrcObj is a String or
         * a data stream depending on parseType.
         */
        void onParseResult(boolean succ, boolean changed, String originalSrc, Object parsedSrcObj, int parseType, Map<String, Object> extraMap);
    }
}
