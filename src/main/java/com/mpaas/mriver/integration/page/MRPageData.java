/*
 * Holds the mutable record of one hosted web page's load: timings, request counts and byte sizes
 * by resource type, HTTP status tallies, identifiers and tokens, plus bounded text logs of JS API
 * calls. Most members are plain fields with accessors that other code fills in. The ones that
 * derive values are onPageStarted and onPageEnded, which classify how a page was entered and left
 * using a stack of URLs and mNavUrl; the append methods, which grow detail strings up to fixed
 * caps; and setCreate, which prefers the lowest-index create scenario. Static fields carry state
 * between instances: setInitScenario leaves a pending scenario that the next setCreate takes over,
 * and each constructor consumes sUseWebViewPool once. clear() runs from the constructor and resets
 * per-page counters and logs, while identity fields, the URL stack and several maps survive it;
 * onPageStarted must come before onPageEnded, since the end value is computed from mStart.
 */
package com.mpaas.mriver.integration.page;

import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.mriver.nebula.api.H5JsCallData;
import com.mpaas.mriver.nebula.api.H5ResPerfData;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class MRPageData implements Cloneable {
    public static final String TAG = "MRPageData";

    public static final String BRIDGE_READY = "bridgeReady";

    /**
     * Indices into mCheckFuncStatusList, set to 1 by setFunctionHasCallback; index 0 becomes the
     * leftmost digit of getCheckFuncStatus, so marking only PAGE_START and RESOURCE_FINISH_LOAD
     * gives 1001.
     */
    public static final int CHECK_CALL_BACK_PAGE_START = 0;
    public static final int CHECK_CALL_BACK_SHOULD_INTERCEPT_REQUEST = 1;
    public static final int CHECK_CALL_BACK_HANDLE_RESPONSE = 2;
    public static final int CHECK_CALL_BACK_RESOURCE_FINISH_LOAD = 3;

    public int preRender;

    public static final String IS_NEBULAX = "isNebulaX";

    public static final String IS_H5ACTIVITY = "isH5Activity";

    /**
     * Values for mFromType; clear() resets mFromType to an empty string, not to one of these.
     */
    public static final String FROM_TYPE_START_APP = "startApp";

    public static final String FROM_TYPE_PUSH_WINDOW = "pushWindow";

    public static final String FROM_TYPE_SUB_VIEW = "subView";

    public static final String FROM_TYPE_HERF_CHANGE = "hrefChange";

    /**
     * 10 * 1024 = 10240. appendJSAPIDetail measures it in characters summed over all map values,
     * while appendJsApiDetail measures it in bytes of the string built so far.
     */
    public static final int MAX_LOG_LENGTH = 10 * 1024;

    /**
     * Appended to jsApiDetail4TinyWithinT2 when the call cap is reached;
     * appendJsApiDetail4TinyWithT2 checks endsWith on it, so repeated overflow calls do not stack
     * copies.
     */
    public static final String ERROR_TOO_LONG = "__error_too_long__:0";

    public int mAboutBlankNum;

    public int mSizeLoadLimit200;

    public int mSizeLimit200;

    public int mSizeLoadLimit60;

    public int mSizeLimit60;

    public String mSizeLimit200Urls;

    public String mImageSizeLimit60Urls;

    public int mRequestNum;

    public int mOtherReqNum;

    public int mImgReqNum;

    public int mJsReqNum;

    public int mCssReqNum;

    public int mPageIndex;

    public long mOtherSize;

    public long mImgSize;

    public long mJsSize;

    public long mHtmlSize;

    public long mCssSize;

    public String mTitle;

    public int mStatusCode;

    public String mEtype;

    public String mStype;

    public int mRequestLoadNum;

    public int mOtherLoadNum;

    public int mImgLoadNum;

    public int mCssLoadNum;

    public int mJsLoadNum;

    public int mNum1000;

    public int mNum500;

    public int mNum400;

    public int mNum404;

    public int mNum300;

    public int mNum304;

    public int mNum302;

    public int mErrorCode;

    // elapsed realtime taken when the page started
    public long mStartElapsedRealtime = 0;

    public long mAppearFromNative;

    /**
     * After onPageEnded this holds the page's duration in milliseconds (now minus mStart), not a
     * wall-clock time; setEnd stores whatever it is given.
     */
    public long mEnd;

    public long mComplete;

    public long mAppear;

    /**
     * Wall-clock milliseconds set by onPageStarted; zero means no page has started since clear(),
     * which isValid reports and getLastResponseTimestamp uses as its floor.
     */
    public long mStart;

    /**
     * Written only by setCreate, together with mCreateScenario, and not reset by clear().
     */
    public long mCreate;

    public long mFirstByte;

    public long mHtmlLoadSize;

    public long mCssLoadSize;

    public long mJsLoadSize;

    public long mImgLoadSize;

    public long mOtherLoadSize;

    public long mPageLoadSize;

    public long mPageSize;

    public long mPageNetLoad;

    public String mVisible;

    public String mProxy;

    public String mIsTinyApp;

    public String mIsTinyGame;

    public String mReferer;

    public String mPageUrl;

    public String mAppId;

    public String mParentAppId;

    public String mAppVersion;

    public String mPublicId;

    public long mServerResponse;

    public int mWebViewIndex;

    public String mWebViewType;

    public String mPageToken;

    public String mToken;

    public String mSessionId;

    public String mStartUrl;

    /**
     * Set by getStartType from the URL stack or the logging context, or directly by setReferUrl;
     * clear() leaves it as is.
     */
    public String mReferUrl;

    public String mEmbedWebViewType = "none";

    public String mBizScenario;

    public String mCustomParams;

    public String mIsLocal = "NO";

    public int mGPUProcessMode;

    public int mMultiProcessMode;

    public String mChInfo;

    public String multimediaID;

    public String mShopId;

    public String mProtocol;

    public String mOpenAppId;

    public String mResPkgInfo;

    public String xContentVersion = "";

    public boolean usePreRequest = false;

    public boolean preConnectRequest = false;

    /**
     * Taken from the static sUseWebViewPool in the constructor, which then resets the static.
     */
    public boolean useWebViewPool = false;

    public String requestId;

    public String eagleId;

    public String mTinyPlugins;

    public long permissionRpcFinish = 0;

    public long permissionRpcFail = 0;

    public String mFromType;

    public boolean mUsePushWindowAnim = false;

    /**
     * Write-once per reset; see setFirstVisuallyRender.
     */
    public long mFirstVisuallyRender;

    /**
     * Keyed by the type string passed to addJsapiInfo, so a second entry for the same type
     * replaces the first; clear() does not empty it.
     */
    public Map<String, H5JsCallData> mJsapiList = new ConcurrentHashMap<String, H5JsCallData>();

    /**
     * Stack of URLs that getStartType pushes on open and nav and pops on resume; clear() does not
     * empty it, so the navigation history outlives a reset.
     */
    public LinkedList<String> mUrlList = new LinkedList<>();

    /**
     * Filled through addNetRequestInfo with the last write per key winning; getNetRequestInfo
     * returns this live map, and clear() leaves it intact.
     */
    public Map<String, String> mNetRequestInfo = new ConcurrentHashMap<String, String>();

    public static final String JS_ERRORS = "jsErrors";

    public static final String WEBVIEW_ERROR_CODE = "webViewErrorCode";

    public static final String WEBVIEW_ERROR_DESC = "webViewErrorDesc";

    public static final String KEY_UC_T0 = "t0";

    public static final String KEY_UC_START = "start";

    public static final String KEY_UC_T1 = "t1";

    public static final String KEY_UC_T2 = "t2";

    public static final String KEY_UC_T2_TRACE = "t2Trace";

    public static final String KEY_UC_T2_PAINT = "t2Paint";

    public static final String KEY_UC_T3 = "t3";

    /**
     * One H5ResPerfData per URL via addResPerfData; a repeated URL replaces the earlier entry. Not
     * emptied by clear().
     */
    public Map<String, H5ResPerfData> mResPerfMap = new ConcurrentHashMap<>();

    public String cubeRenderType;
    public static final String CUBE_RENDER_TYPE = "cubeRender";

    public int abTestUsedTime;

    public int aliRequestResNum;

    public int ucCacheResNum;

    /**
     * Written by setLastRequest as the request byte count, a double underscore, then at most the
     * last 200 characters of the request.
     */
    public String lastRequest = "";

    public String errorMsg;

    public int errorSpdyCode;

    public String errorSpdyMsg;

    public String realRefer = "";
    public String spmId;

    public long mNavigationStart;
    public String jsApiDetail;

    /**
     * Emptied by clear(); getWarningTipSet hands out this same set, so callers add to it directly.
     */
    public HashSet<String> warningTipSet = new HashSet<>();

    /**
     * Grows only through appendUCCorePerfExtra, which can refuse an extra that would pass its size
     * limit.
     */
    public String mUCCorePerfExtra = "";
    public String jsApiPerExtra;

    public boolean hasSubPackages;

    /**
     * Read back through getLastResponseTimestamp, which never reports a value below mStart.
     */
    public long mLastResponseTimestamp;

    public long mLottieLoadingAnimStart;

    public long mLottieLoadingAnimEnd;

    public String mH5Token;

    public String mH5SessionToken;

    public int netErrorOtherNum;

    public int netErrorJsNum;

    public int netOtherReqNum;

    public int netJsReqNum;

    public long netOtherTime;

    public long netJsTime;

    public long netOtherSize;

    public long netJsSize;

    public boolean mPushWindowNoTouch = false;

    public void setHasSubPackages(boolean hasSubPackages) {
        this.hasSubPackages = hasSubPackages;
    }

    public String getXContentVersion() {
        return xContentVersion;
    }

    public void setXContentVersion(String xContentVersion) {
        this.xContentVersion = xContentVersion;
    }

    /**
     * Window in milliseconds, measured from the first call's timeStamp1, inside which
     * appendJsApiDetail4TinyWithT2 still records calls.
     */
    public static final int JSAPI_TIMES_T2_TIMEOUT = 5000;
    /**
     * Log text, base timestamp, entry count and upload flag for appendJsApiDetail4TinyWithT2;
     * clear() resets all four, clearJsApiDetail4TinyWithT2 only the text.
     */
    public String jsApiDetail4TinyWithinT2;
    public long jsApiDetail4TinyWithinT2Timestamp;
    /**
     * Entry cap for that log; the 101st and later calls inside the window add ERROR_TOO_LONG
     * instead of an entry.
     */
    public static final int MAX_JSAPI_CALL_TIMES = 100;
    public int jsApiDetail4TinyWithinT2Times;
    public boolean jsApiDetail4TinyWithinT2Uploaded;

    public boolean isNebulaX;
    public boolean showErrorPage = false;

    public boolean mUcFistWebView = false;

    public static long createAppTime;

    public static long swFirstJsApiCallTime;

    /**
     * clear() puts mErrorCode back to this value, so a fresh or reset record reports 7000 rather
     * than 0 until setErrorCode runs.
     */
    public static final int DEFAULT_ERROR_CODE = 7000;

    /**
     * Keyed by JS callback id; mJSAPIDetailLength mirrors the summed character length of the
     * values, so appendJSAPIDetail can test the cap without walking the map.
     */
    public Map<String, String> mJSAPIDetailMap = new ConcurrentHashMap<>();
    public int mJSAPIDetailLength = 0;

    public static final String IS_OFFLINE_APP = "isOfflineApp";

    public static final String IS_ENTRANCE = "isEntrance";

    /**
     * Emptied both by clear() and by clearJsApiDetail4TinyWithT2; exposed live through
     * getCallLogOnInvoke.
     */
    public Map<String, Long> callLogOnInvoke = new ConcurrentHashMap<>();

    public boolean useSnapshot = false;
    /**
     * One 0-or-1 flag per CHECK_CALL_BACK_* index; clear() does not reset them, so they cover the
     * instance's whole life.
     */
    public int[] mCheckFuncStatusList = {0, 0, 0, 0};

    public static long ucDelayPreCreate = 0;
    public static boolean sUseUCParallelInit = false;

    public static boolean sUsePackagePreload = false;
    /**
     * 记录第一次使用前的创建的时间
     */
    public static long sCreateTimestamp = -1;
    /**
     * Pending create scenario index from setInitScenario, -1 when none; the next setCreate on any
     * instance takes it over and sets it back to -1, paired with sCreateTimestamp.
     */
    public static int sCreateScene = -1;

    /**
     * Read and reset to false by each constructor, so a true value applies to the next instance
     * built only.
     */
    public static boolean sUseWebViewPool = false;

    public static String ucCacheSdcardLimit;

    public static long sAppDownloadDelaySeconds = 60*1;

    public static String ucIntegrationModel;

    public static boolean sUcFirstWebView = false;

    public void setUcFistWebView() {
        // Copies the static value at call time; later changes to sUcFirstWebView do not reach this
        // instance.
        mUcFistWebView = sUcFirstWebView;
    }

    public boolean isUcFistWebView() {
        return mUcFistWebView;
    }

    public static long walletServiceStart;

    /**
     * bugme 环境
     */
    public String mBugmeEnv = "production";

    /**
     * Alternative to the "production" default held in mBugmeEnv.
     */
    public static final String BUGME_ENV_PREVIEW = "preview";
    public boolean mBugmeNext = false;

    /**
     * Java runs the field initializers before this body, so mExtraMaps and the other collections
     * already exist when clear() uses them.
     */
    public MRPageData() {
        clear();
        // Takes the static flag and resets it, so a pool setting made before construction is
        // consumed by this instance and no later one.
        useWebViewPool = sUseWebViewPool;
        sUseWebViewPool = false;
    }

    /**
     * Untyped extras read back through the typed getters below; clear() empties it.
     */
    public final Map<String, Object> mExtraMaps = new HashMap<>();

    public void putStringExtra(String key, String value) {
        mExtraMaps.put(key, value);
    }

    /**
     * Any stored type is turned into text with String.valueOf, so a stored Boolean true reads back
     * as "true"; only a missing key or a null value yields defaultValue.
     */
    public String getStringExtra(String key, String defaultValue) {
        Object obj = mExtraMaps.get(key);
        String value = defaultValue;
        if (obj != null) {
            try {
                value = String.valueOf(obj);
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
            }
        }
        return value;
    }

    public void putBooleanExtra(String key, boolean value) {
        mExtraMaps.put(key, value);
    }

    /**
     * The cast unboxes a stored Boolean; anything else, such as a value saved with putIntExtra,
     * throws ClassCastException, which is logged and leaves defaultValue.
     */
    public boolean getBooleanExtra(String key, boolean defaultValue) {
        Object obj = mExtraMaps.get(key);
        boolean value = defaultValue;
        if (obj != null) {
            try {
                value = (boolean) obj;
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
            }
        }
        return value;
    }

    public void putIntExtra(String key, int value) {
        mExtraMaps.put(key, value);
    }

    /**
     * A stored Integer unboxes; a String or Boolean fails the cast, and defaultValue is returned
     * after logging.
     */
    public int getIntExtra(String key, int defaultValue) {
        Object obj = mExtraMaps.get(key);
        int value = defaultValue;
        if (obj != null) {
            try {
                value = (int) obj;
            } catch (Throwable e) {
                RVLogger.e(TAG, e);
            }
        }
        return value;
    }

    /**
     * Joins every detail with "|" in the map's own iteration order, which for a ConcurrentHashMap
     * is not the order the details were added; an empty map gives an empty string.
     */
    public String getJSAPIDetailMapString() {
        Collection<String> detailList = mJSAPIDetailMap.values();
        StringBuilder detailSB = new StringBuilder();
        for (String detail : detailList) {
            detailSB.append(detail).append("|");
        }
        String result = detailSB.toString();

        // Drops the single trailing separator, e.g. "a|b|" becomes "a|b".
        if (result.length() > 0 && result.endsWith("|")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * Must precede onPageEnded, which derives mEnd from the mStart written here; the
     * elapsed-realtime copy is unaffected by wall-clock changes.
     */
    public void onPageStarted(String url) {
        RVLogger.d(TAG, "onPageStarted: " + url);
        mStart = System.currentTimeMillis();
        mStartElapsedRealtime = SystemClock.elapsedRealtime();
        mPageUrl = url;
        // getStartType also pushes or pops mUrlList and sets mReferUrl, so calling this twice for
        // one load changes the stack twice.
        mStype = getStartType(url);
    }

    /**
     * An empty type lets getEndType choose from mNavUrl; mVisible becomes "Y" only when an appear
     * time above zero was recorded.
     */
    public void onPageEnded(String type) {
        // Stores a duration, not a timestamp: with mStart 1000 and now 1800, mEnd becomes 800.
        // Without a prior onPageStarted, mStart is 0 and mEnd equals the current time.
        mEnd = System.currentTimeMillis() - mStart;
        if (TextUtils.isEmpty(type)) {
            mEtype = getEndType();
        } else {
            mEtype = type;
        }
        if (mAppear > 0) {
            mVisible = "Y";
        } else {
            mVisible = "N";
        }
    }

    //采用栈的方式，存储每个Url对应的PageUrl
    private String getStartType(String url) {
        String type;
        // An empty stack means the first page of this record: the URL is pushed, and the referrer
        // comes from the logging context's refViewID rather than from a prior URL.
        if (mUrlList.isEmpty()) {
            type = "open";
            mUrlList.addLast(url);

            mReferUrl = LoggerFactory.getLogContext().getContextParam("refViewID");
        } else {
            // url must be non-null here, since equals is called on it. Matching the pending
            // mNavUrl counts as a forward navigation: the current top becomes the referrer and the
            // new URL is pushed.
            if (url.equals(mNavUrl)) {
                type = "nav";
                String lastUrl = mUrlList.getLast();
                RVLogger.d(TAG, "nav : lastUrl" + lastUrl);
                mReferUrl = lastUrl;

                mUrlList.addLast(url);
            } else {
                // Any other URL is treated as a return: the top is popped and used as referrer.
                // Trace: stack [A], nav to B gives [A, B]; starting A again pops B, leaving [A]; a
                // further resume empties the stack, so the next start counts as open.
                type = "resume";
                mReferUrl = mUrlList.removeLast();
            }
        }
        RVLogger.d(TAG, "getStartType : " + type);
        return type;
    }

    /**
     * A non-empty mNavUrl means the page is being left by navigating elsewhere ("nav"); otherwise
     * the end type is "pause".
     */
    private String getEndType() {
        String type;
        if (!TextUtils.isEmpty(mNavUrl)) {
            type = "nav";
        } else {
            type = "pause";
        }
        return type;
    }

    public void setPageUrl(String pageUrl) {
        mPageUrl = pageUrl;
    }

    /**
     * Compared against each started URL by getStartType and tested for emptiness by getEndType;
     * clear() does not reset it.
     */
    public String mNavUrl;

    public String getNavUrl() {
        return mNavUrl;
    }

    public void setNavUrl(String navUrl) {
        mNavUrl = navUrl;
    }

    /**
     * Stores one detail per callback id while keeping the summed length within MAX_LOG_LENGTH. A
     * replacement is charged only its growth: total 9000, old entry 300 characters, new 1500 gives
     * 9000 + 1500 - 300 = 10200, which fits under 10240 and is stored.
     */
    public void appendJSAPIDetail(String callbackId, String detailStr) {
        if (TextUtils.isEmpty(detailStr) || TextUtils.isEmpty(callbackId)) {
            return;
        }
        String old = mJSAPIDetailMap.get(callbackId);
        int newLength = mJSAPIDetailLength + detailStr.length() - (old != null ? old.length() : 0);
        // An entry that would pass the cap is dropped whole, and any older detail for the same id
        // stays in place.
        if (newLength <= MAX_LOG_LENGTH) {
            mJSAPIDetailLength = newLength;
            mJSAPIDetailMap.put(callbackId, detailStr);
        } else {
            RVLogger.d(TAG, callbackId + " appendJSAPIDetail length > MAX_LOG_LENGTH, return");
        }
    }

    /**
     * Builds a pipe-separated list of API names. The cap test looks only at the bytes already
     * present, so the append that crosses 10240 still happens and every later one is skipped;
     * jsApiDetail must be non-null, which clear() arranges by setting it to an empty string.
     */
    public void appendJsApiDetail(String name) {
        byte[] detailBytes = jsApiDetail.getBytes();
        if (detailBytes != null) {
            int length = detailBytes.length;
            if (length > MAX_LOG_LENGTH) {
                RVLogger.d(TAG, "detailBytes.length > MAX_LOG_LENGTH, return");
                return;
            }
        }
        jsApiDetail = jsApiDetail + name + "|";
    }

    /**
     * Empties the log text and callLogOnInvoke but keeps the base timestamp, entry count and
     * upload flag, so later calls still measure offsets from the old base and count toward the
     * 100-entry cap.
     */
    public void clearJsApiDetail4TinyWithT2() {
        jsApiDetail4TinyWithinT2 = "";
        this.callLogOnInvoke.clear();
    }

    /**
     * Adds "method_offset:reqTime_responseTime|", where offset is timeStamp1 minus the first
     * call's timeStamp1. Trace: a first call ("a", 3, 7, 1000, 50) writes
     * "basetime1:1000|basetime2:50|a_0:3_7|"; a later ("b", 4, 9, 1250, ...) writes "b_250:4_9|";
     * one with timeStamp1 6100 is past the 5000 window and dropped. Any exception is swallowed.
     */
    public void appendJsApiDetail4TinyWithT2(String method, long reqTime, long responseTime, long timeStamp1, long timeStamp2) {
        try {
            StringBuilder info = new StringBuilder();
            // the first call fixes the base time that later offsets are measured from
            if (jsApiDetail4TinyWithinT2Timestamp == 0) {
                jsApiDetail4TinyWithinT2Timestamp = timeStamp1;
                info.append("basetime1:").append(timeStamp1).append("|");
                info.append("basetime2:").append(timeStamp2).append("|");
            }
            long responseTimeByOld = timeStamp1 - jsApiDetail4TinyWithinT2Timestamp;
            // Calls beyond the window return before the cap check, so they neither add text nor
            // raise the count.
            if (responseTimeByOld > JSAPI_TIMES_T2_TIMEOUT) {
                return;
            }
            // Once 100 entries are in, the marker is added a single time; the endsWith test keeps
            // later overflow calls from repeating it.
            if (jsApiDetail4TinyWithinT2Times >= MAX_JSAPI_CALL_TIMES) {
                if (!jsApiDetail4TinyWithinT2.endsWith(ERROR_TOO_LONG)) {
                    jsApiDetail4TinyWithinT2 = jsApiDetail4TinyWithinT2 + ERROR_TOO_LONG;
                }
                return;
            }
            info.append(method).append("_").append(responseTimeByOld)
                    .append(":").append(reqTime).append("_").append(responseTime)
                    .append("|");
            // The text is replaced only after the entry is fully built, and the count rises only
            // for entries actually added.
            jsApiDetail4TinyWithinT2 = jsApiDetail4TinyWithinT2 + info.toString();
            jsApiDetail4TinyWithinT2Times += 1;
        } catch (Throwable throwable) {
        }
    }

    public long getNavigationStart() {
        return mNavigationStart;
    }

    public void setNavigationStart(long navigationStart) {
        this.mNavigationStart = navigationStart;
    }

    /**
     * No cap applies here; jsApiPerExtra starts as an empty string after clear(), so the first
     * append yields just extra.
     */
    public void appendJsApiPerExtra(String extra) {
        jsApiPerExtra = jsApiPerExtra + extra;
    }

    /**
     * Names indexed by the CREATE_SCENARIO_* constants below; setCreate and setInitScenario prefer
     * the smaller index, so earlier entries in this array win over later ones.
     */
    public final static String CREATE_SCENARIO_ARRAY[] = {
            "init_uc_unzip_bg",
            "init_uc_unzip",
            "init_uc",
            "init",
            "new",
            "push",
            "load"
    };
    public final static int CREATE_SCENARIO_INIT_UC_UNZIP_BG = 0;
    public final static int CREATE_SCENARIO_INIT_UC_UNZIP = 1;
    public final static int CREATE_SCENARIO_INIT_UC = 2;
    public final static int CREATE_SCENARIO_INIT = 3;
    public final static int CREATE_SCENARIO_NEW = 4;
    public final static int CREATE_SCENARIO_PUSH = 5;
    public final static int CREATE_SCENARIO_LOAD = 6;
    /**
     * -1 means no scenario yet; getCreateScenario then returns an empty string, and setCreate
     * accepts any scenario.
     */
    public int mCreateScenario = -1;


    /**
     * lengthLimit is in kilobytes, and zero or less turns the check off. With limit 2 the cap is
     * 2048 bytes: 2000 existing plus a 100-byte extra makes 2100, so false is returned and nothing
     * is appended. Lengths are bytes in the platform default charset, not characters.
     */
    public boolean appendUCCorePerfExtra(String extra, int lengthLimit) {
        RVLogger.d(TAG, "append ucCorePerf: " + extra);
        if (lengthLimit > 0) {
            final int perfLimit = lengthLimit * 1024;
            byte[] perfBytes = mUCCorePerfExtra.getBytes();
            byte[] extraBytes = extra.getBytes();
            if (perfBytes != null && extraBytes != null && perfBytes.length + extraBytes.length > perfLimit) {
                RVLogger.d(TAG, "ucCorePerf.length >" + perfLimit);
                return false;
            }
        }
        mUCCorePerfExtra = mUCCorePerfExtra + extra;
        return true;
    }

    public String getsApiPerExtra() {
        return jsApiPerExtra;
    }

    public String getRealRefer() {
        return realRefer;
    }

    public void setRealRefer(String realRefer) {
        this.realRefer = realRefer;
    }

    public String getReferUrl() {
        return mReferUrl;
    }

    public void setReferUrl(String referUrl) {
        RVLogger.d(TAG, "setReferUrl: " + referUrl);
        mReferUrl = referUrl;
    }

    public String getUCCorePerfExtra() {
        return mUCCorePerfExtra;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public String getStartUrl() {
        return mStartUrl;
    }

    public String getPageToken() {
        return mPageToken;
    }

    public void setPageToken(String pageToken) {
        mPageToken = pageToken;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    public long getPageSize() {
        return mPageSize;
    }

    public long getFirstByte() {
        return mFirstByte;
    }

    public long getOtherLoadSize() {
        return mOtherLoadSize;
    }

    public long getHtmlLoadSize() {
        return mHtmlLoadSize;
    }

    public long getImgLoadSize() {
        return mImgLoadSize;
    }

    public long getJsLoadSize() {
        return mJsLoadSize;
    }

    public long getCssLoadSize() {
        return mCssLoadSize;
    }

    public long getPageLoadSize() {
        return mPageLoadSize;
    }

    public String getProxy() {
        return mProxy;
    }

    public long getStart() {
        return mStart;
    }

    /**
     * True once onPageStarted has set mStart; clear() sets it back to 0, so a reset record reads
     * as invalid.
     */
    public boolean isValid() {
        return mStart != 0;
    }

    public long getAppear() {
        return mAppear;
    }

    public long getAppearFromNative() {
        return mAppearFromNative;
    }

    public long getEnd() {
        return mEnd;
    }

    public long getComplete() {
        return mComplete;
    }

    public String getEtype() {
        return mEtype;
    }

    public String getStype() {
        return mStype;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public int getNum400() {
        return mNum400;
    }

    public int getNum404() {
        return mNum404;
    }

    public int getNum500() {
        return mNum500;
    }

    public int getNum1000() {
        return mNum1000;
    }

    public int getNum302() {
        return mNum302;
    }

    public int getNum304() {
        return mNum304;
    }

    public int getNum300() {
        return mNum300;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public void setStatusCode(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getRequestNum() {
        return mRequestNum;
    }

    public int getJsReqNum() {
        return mJsReqNum;
    }

    public int getImgReqNum() {
        return mImgReqNum;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public int getJsLoadNum() {
        return mJsLoadNum;
    }

    public int getImgLoadNum() {
        return mImgLoadNum;
    }

    public int getOtherLoadNum() {
        return mOtherLoadNum;
    }

    public int getOtherReqNum() {
        return mOtherReqNum;
    }

    public long getOtherSize() {
        return mOtherSize;
    }

    public long getImgSize() {
        return mImgSize;
    }

    public long getJsSize() {
        return mJsSize;
    }

    public long getHtmlSize() {
        return mHtmlSize;
    }

    public long getCssSize() {
        return mCssSize;
    }

    public int getRequestLoadNum() {
        return mRequestLoadNum;
    }

    public int getCssLoadNum() {
        return mCssLoadNum;
    }

    public int getCssReqNum() {
        return mCssReqNum;
    }

    public String getVisible() {
        return mVisible;
    }

    public long getServerResponse() {
        return mServerResponse;
    }

    public long getPageLoad() {
        return mPageLoad;
    }

    public String getImageSizeLimit60Urls() {
        return mImageSizeLimit60Urls;
    }

    public String getSizeLimit200Urls() {
        return mSizeLimit200Urls;
    }

    public void setWebViewIndex(int index) {
        mWebViewIndex = index;
    }

    public int getWebViewIndex() {
        return mWebViewIndex;
    }

    public String getWebViewType() {
        return mWebViewType;
    }

    public void setWebViewType(String webViewType) {
        mWebViewType = webViewType;
    }

    public int getSizeLimit60() {
        return mSizeLimit60;
    }

    public int getSizeLoadLimit200() {
        return mSizeLoadLimit200;
    }

    public int getSizeLoadLimit60() {
        return mSizeLoadLimit60;
    }

    public int getSizeLimit200() {
        return mSizeLimit200;
    }

    public String getBizScenario() {
        return mBizScenario;
    }

    public String getCustomParams() {
        return mCustomParams;
    }

    public String getShopId() {
        return mShopId;
    }

    public long getContainerVisible() {
        return mContainerVisible;
    }

    public long getSrcClick() {
        return mSrcClick;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getAboutBlankNum() {
        return mAboutBlankNum;
    }

    public String getPublicId() {
        return mPublicId;
    }

    public String getReferer() {
        return mReferer;
    }

    /**
     * Caret-separated key=value string; both url and viewId carry mPageUrl, and refviewId carries
     * the referrer tracked by the URL stack.
     */
    public String getPageInfo() {
        return "appId=" + mAppId + "^version=" + mAppVersion + "^publicId=" +
                mPublicId + "^url=" + mPageUrl + "^viewId=" + mPageUrl +
                "^refviewId=" + mReferUrl;
    }

    public int getGPUProcessMode() {
        return mGPUProcessMode;
    }

    public void setGpuProcessMode(int GPUProcessMode) {
        this.mGPUProcessMode = GPUProcessMode;
    }

    public int getMultiProcessMode() {
        return mMultiProcessMode;
    }

    public void setMultiProcessMode(int multiProcessMode) {
        this.mMultiProcessMode = multiProcessMode;
    }

    public String getIsLocal() {
        return mIsLocal;
    }

    public String getReleaseType() {
        return mReleaseType;
    }

    public void setReleaseType(String releaseType) {
        this.mReleaseType = releaseType;
    }

    public int getPreRender() {
        return preRender;
    }

    public void setPreRender(int preRender) {
        this.preRender = preRender;
    }


    public int getReloadType() {
        return reloadType;
    }

    public void setReloadType(int reloadType) {
        this.reloadType = reloadType;
    }

    public String mReleaseType;

    public int reloadType;

    public void setIsLocal(String isLocal) {
        mIsLocal = isLocal;
    }

    public String getChInfo() {
        return mChInfo;
    }


    public void setChInfo(String chInfo) {
        mChInfo = chInfo;
    }

    public String getEmbedWebViewType() {
        return mEmbedWebViewType;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public String getNbPluginId() {
        return mNbPluginId;
    }

    public void setNbPluginId(String nbPluginId) {
        mNbPluginId = nbPluginId;
    }

    public String getNbPluginVersion() {
        return mNbPluginVersion;
    }

    public void setNbPluginVersion(String nbPluginVersion) {
        mNbPluginVersion = nbPluginVersion;
    }

    public String getMultimediaID() {
        return multimediaID;
    }

    public void setMultimediaID(String multimediaID) {
        this.multimediaID = multimediaID;
    }

    public void setEmbedWebViewType(String embedWebViewType) {
        this.mEmbedWebViewType = embedWebViewType;
    }

    public String getTinyPlugins() {
        return mTinyPlugins;
    }

    public void setTinyPlugins(String tinyPlugins) {
        this.mTinyPlugins = tinyPlugins;
    }

    public long getPermissionRpcFinish() {
        return permissionRpcFinish;
    }

    public void setPermissionRpcFinish(long permissionRpcFinish) {
        this.permissionRpcFinish = permissionRpcFinish;
    }

    public long getPermissionRpcFail() {
        return permissionRpcFail;
    }

    public void setPermissionRpcFail(long permissionRpcFail) {
        this.permissionRpcFail = permissionRpcFail;
    }

    public String getParentAppId() {
        return mParentAppId;
    }

    public void setParentAppId(String mParentAppId) {
        this.mParentAppId = mParentAppId;
    }

    public String getFromType() {
        return mFromType;
    }

    public void setFromType(String fromType) {
        mFromType = fromType;
    }

    public boolean isUsePushWindowAnim() {
        return mUsePushWindowAnim;
    }

    public void setUsePushWindowAnim(boolean usePushWindowAnim) {
        mUsePushWindowAnim = usePushWindowAnim;
    }

    public long getFirstVisuallyRender() {
        return mFirstVisuallyRender;
    }

    public void setFirstVisuallyRender(long firstVisuallyRender) {
        // After a positive value is stored, later calls are ignored until clear() sets it back to
        // 0.
        if (mFirstVisuallyRender > 0) {
            return;
        }
        mFirstVisuallyRender = firstVisuallyRender;
    }

    public String getIsTinyApp() {
        return mIsTinyApp;
    }

    public void setIsTinyApp(String isTinyApp) {
        this.mIsTinyApp = isTinyApp;
    }

    public String getIsTinyGame() {
        return mIsTinyGame;
    }

    public void setIsTinyGame(String isTinyGame) {
        this.mIsTinyGame = isTinyGame;
    }

    public H5JsCallData getJsapiInfo(String type) {
        return mJsapiList.get(type);
    }

    public void addJsapiInfo(String type, H5JsCallData data) {
        mJsapiList.put(type, data);
    }

    /**
     * The list is kept by reference, so later pushes and pops from getStartType show up in the
     * caller's list.
     */
    public void setUrlList(LinkedList<String> mUrlList) {
        this.mUrlList = mUrlList;
    }

    /**
     * Returns the live stack, not a copy.
     */
    public LinkedList<String> getUrlList() {
        return mUrlList;
    }

    public Map<String, String> getNetRequestInfo() {
        return mNetRequestInfo;
    }

    public void addNetRequestInfo(String key, String value) {
        mNetRequestInfo.put(key, value);
    }

    public Map<String, H5JsCallData> getJsapiInfoList() {
        return mJsapiList;
    }

    public String getOpenAppId() {
        return mOpenAppId;
    }

    public void setOpenAppId(String openAppId) {
        mOpenAppId = openAppId;
    }

    public String getResPkgInfo() {
        return mResPkgInfo;
    }

    public void setResPkgInfo(String resPkgInfo) {
        this.mResPkgInfo = resPkgInfo;
    }

    /**
     * Builds a Bundle that always carries appId and, when a page URL exists, the purified URL plus
     * an online flag; with no URL only appId is set.
     */
    public Bundle getCurrentUrlContext() {
        Bundle urlContext = new Bundle();
        String url = getPageUrl();
        if (!TextUtils.isEmpty(url)) {
            urlContext.putString("cleanUrl", UrlUtils.purifyUrl(url));
            String online = getStringExtra("onlineHost", null);
            // online is true only when an "onlineHost" extra is set and the page URL's text begins
            // with it.
            boolean isOnline = !TextUtils.isEmpty(online) && url.startsWith(online);
            urlContext.putBoolean("online", isOnline);
        }
        urlContext.putString("appId", getAppId());
        return urlContext;
    }

    public boolean isUsePreRequest() {
        return usePreRequest;
    }

    public void setUsePreRequest(boolean usePreRequest) {
        this.usePreRequest = usePreRequest;
    }

    public boolean isPreConnectRequest() {
        return preConnectRequest;
    }

    public void setPreConnectRequest(boolean preConnectRequest) {
        this.preConnectRequest = preConnectRequest;
    }

    public String getH5Token() {
        return mH5Token;
    }

    public void setH5Token(String h5Token) {
        this.mH5Token = h5Token;
    }

    public String getH5SessionToken() {
        return mH5SessionToken;
    }

    public void setH5SessionToken(String h5TokenSession) {
        this.mH5SessionToken = h5TokenSession;
    }

    public Map<String, H5ResPerfData> getResPerfMap() {
        return mResPerfMap;
    }

    public void addResPerfData(String url, H5ResPerfData perfData) {
        mResPerfMap.put(url, perfData);
    }

    /**
     * Resets per-page counters, sizes, timings, logs and extras so the record can be reused. Among
     * what it leaves in place are mAppId, mPageUrl, mReferUrl, mNavUrl, mStatusCode, mUrlList,
     * mJsapiList, mNetRequestInfo, mResPerfMap, mCreate, mCreateScenario, mCheckFuncStatusList,
     * lastRequest, ts0LoadUrl, ts1LoadUrl and isSpdy.
     */
    public void clear() {
        RVLogger.d(TAG, "clear");
        mIsLocal = "NO";

        mExtraMaps.clear();
        mSizeLoadLimit200 = 0;
        mSizeLimit200 = 0;
        mSizeLoadLimit60 = 0;
        mSizeLimit60 = 0;
        mSizeLimit200Urls = "";
        mImageSizeLimit60Urls = "";

        mRequestNum = 0;
        mOtherReqNum = 0;
        mImgReqNum = 0;
        mJsReqNum = 0;
        mCssReqNum = 0;
        mPageIndex = 0;
        mOtherSize = 0;
        mImgSize = 0;
        mJsSize = 0;
        mHtmlSize = 0;
        mCssSize = 0;
        mTitle = "";
        mEtype = "";
        mStype = "";
        mRequestLoadNum = 0;
        mOtherLoadNum = 0;
        mImgLoadNum = 0;
        mCssLoadNum = 0;
        mJsLoadNum = 0;
        mNum1000 = 0;
        mNum500 = 0;
        mNum400 = 0;
        mNum404 = 0;
        mNum300 = 0;
        mNum304 = 0;
        mNum302 = 0;
        mErrorCode = DEFAULT_ERROR_CODE;
        mStartElapsedRealtime = 0;
        mAppearFromNative = 0;
        mEnd = 0;
        mComplete = 0;
        mAppear = 0;
        mStart = 0;
        mFirstByte = 0;
        mPageSize = 0;
        mHtmlLoadSize = 0;
        mCssLoadSize = 0;
        mJsLoadSize = 0;
        mImgLoadSize = 0;
        mOtherLoadSize = 0;
        mPageLoadSize = 0;
        // Back to "N"; onPageEnded later sets it from mAppear.
        mVisible = "N";
        mProxy = "N";

        mAboutBlankNum = 0;

        mFirstVisuallyRender = 0;

        // Zeroing these together with mComplete and mPageLoad reopens counting in
        // updateRequestCountByProtocal.
        mSpdyRequestCount = 0;
        mH1RequestCount = 0;
        mH2RequestCount = 0;

        mPageLoad = 0;
        mContainerVisible = 0;
        mSrcClick = 0;
        mFromType = "";
        mH5SessionToken = "";
        mH5Token = "";


        mToken = "";
        mNavigationStart = 0;
        mResPkgInfo = "";
        netErrorOtherNum = 0;
        netErrorJsNum = 0;
        netOtherReqNum = 0;
        netJsReqNum = 0;
        netOtherTime = 0;
        netJsTime = 0;
        netOtherSize = 0;
        netJsSize = 0;
        xContentVersion = "";
        requestId = "";
        eagleId = "";
        multimediaID = "";
        jsApiDetail = "";
        errorSpdyCode = 0;
        errorSpdyMsg = "";

        spmId = "";
        aliRequestResNum = 0;
        ucCacheResNum = 0;
        jsApiPerExtra = "";
        warningTipSet.clear();
        jsApiDetail4TinyWithinT2 = "";
        jsApiDetail4TinyWithinT2Timestamp = 0;
        jsApiDetail4TinyWithinT2Times = 0;
        jsApiDetail4TinyWithinT2Uploaded = false;

        ts2FirstByte = 0;
        ts3FirstSubResourceByte = 0;
        permissionRpcFinish = 0;
        permissionRpcFail = 0;
        this.callLogOnInvoke.clear();
        this.mJSAPIDetailMap.clear();
        this.mJSAPIDetailLength = 0;
    }

    public boolean isUseSnapshot() {
        return useSnapshot;
    }

    public void setUseSnapshot(boolean useSnapshot) {
        this.useSnapshot = useSnapshot;
    }

    /**
     * index must be 0 to 3, the CHECK_CALL_BACK_* values; any other value throws
     * ArrayIndexOutOfBoundsException. Marking twice has no further effect, and nothing here sets a
     * flag back to 0.
     */
    public void setFunctionHasCallback(int index) {
        this.mCheckFuncStatusList[index] = 1;
    }

    // joins the callback flags into one decimal number, e.g. {1, 0, 1, 1} -> 1011
    public int getCheckFuncStatus() {
        // With all four flags zero the result is 0, and a leading zero drops out, so {0, 1, 1, 1}
        // gives 111.
        int checkFuncStatus = mCheckFuncStatusList[0];
        for (int i = 1; i < mCheckFuncStatusList.length; i++) {
            checkFuncStatus = checkFuncStatus * 10 + mCheckFuncStatusList[i];
        }
        return checkFuncStatus;
    }

    /**
     * -1 falls through to an empty string; an index past the array end throws inside the try, is
     * logged as a warning, and also yields an empty string.
     */
    public String getCreateScenario() {
        RVLogger.d(TAG, "getCreateScenario: " + mCreateScenario);
        if (mCreateScenario >= 0) {
            try {
                return CREATE_SCENARIO_ARRAY[mCreateScenario];
            } catch (Throwable e) {
                RVLogger.w(TAG, "getCreateScenario", e);
            }
        }
        return "";
    }

    /**
     * Keeps the smallest scenario index seen. Trace: with mCreateScenario 3, setCreate(t, 5) is
     * refused and setCreate(t, 1) replaces it. If sCreateScene is 2 at the call, the passed values
     * are swapped for 2 and sCreateTimestamp, and the static pair is cleared even when the
     * comparison then refuses it.
     */
    public void setCreate(long time, int scenario) {
        // a pending init scenario overrides the one passed in
        if (sCreateScene >= 0) {
            RVLogger.d(TAG, "use sCreateScene: " + sCreateScene
                    + ", sCreateTimestamp: " + sCreateTimestamp);
            // The stored static time replaces the caller's time as well, so mCreate reflects when
            // the pending scenario was recorded.
            scenario = sCreateScene;
            time = sCreateTimestamp;
            sCreateScene = -1;
            sCreateTimestamp = -1;
        }
        // Equal indices are accepted, so the same scenario can refresh mCreate.
        if (mCreateScenario >= 0 && mCreateScenario < scenario) {
            RVLogger.d(TAG, "setCreate fail, mCreate: " + mCreate
                    + ", mCreateScenario: " + mCreateScenario);
            return;
        }
        mCreate = time;
        mCreateScenario = scenario;
    }

    public long getCreate() {
        return mCreate;
    }

    public long getTs0LoadUrl() {
        return ts0LoadUrl;
    }

    public void setTs0LoadUrl(long ts0LoadUrl) {
        this.ts0LoadUrl = ts0LoadUrl;
    }

    public long getTs1LoadUrl() {
        return ts1LoadUrl;
    }

    public void setTs1LoadUrl(long ts1LoadUrl) {
        this.ts1LoadUrl = ts1LoadUrl;
    }

    public long getTs2FirstByte() {
        return ts2FirstByte;
    }

    public void setTs2FirstByte(long ts2FirstByte) {
        this.ts2FirstByte = ts2FirstByte;
    }

    public long getTs3FirstSubResourceByte() {
        return ts3FirstSubResourceByte;
    }

    public void setTs3FirstSubResourceByte(long ts3FirstSubResourceByte) {
        this.ts3FirstSubResourceByte = ts3FirstSubResourceByte;
    }

    public int getAliRequestResNum() {
        return aliRequestResNum;
    }

    public void setAliRequestResNum(int aliRequestResNum) {
        this.aliRequestResNum = aliRequestResNum;
    }

    public int getUcCacheResNum() {
        return ucCacheResNum;
    }

    public void setUcCacheResNum(int ucCacheResNum) {
        this.ucCacheResNum = ucCacheResNum;
    }

    public int getAbTestUsedTime() {
        return abTestUsedTime;
    }

    public void setAbTestUsedTime(int abTestUsedTime) {
        this.abTestUsedTime = abTestUsedTime;
    }

    public HashSet<String> getWarningTipSet() {
        return warningTipSet;
    }

    /**
     * Strips one trailing pipe for output; a log ending in ERROR_TOO_LONG is returned unchanged.
     */
    public String getJsApiDetail4TinyWithT2() {
        if (this.jsApiDetail4TinyWithinT2.length() > 0 && this.jsApiDetail4TinyWithinT2.endsWith("|")) {
            return this.jsApiDetail4TinyWithinT2.substring(0, this.jsApiDetail4TinyWithinT2.length() - 1);
        } else {
            return jsApiDetail4TinyWithinT2;
        }
    }

    public boolean isJsApiDetail4TinyWithinT2Uploaded() {
        return jsApiDetail4TinyWithinT2Uploaded;
    }

    public void setJsApiDetail4TinyWithinT2Uploaded(boolean jsApiDetail4TinyWithinT2Uploaded) {
        this.jsApiDetail4TinyWithinT2Uploaded = jsApiDetail4TinyWithinT2Uploaded;
    }

    /**
     * A new random UUID string on each call.
     */
    public void resetPageToken() {
        mPageToken = UUID.randomUUID().toString();
    }

    public String getSpmId() {
        return spmId;
    }

    public void setSpmId(String spmId) {
        this.spmId = spmId;
    }

    public String getCubeRenderType() {
        return cubeRenderType;
    }

    public void setCubeRenderType(String cubeRenderType) {
        this.cubeRenderType = cubeRenderType;
    }

    public String getEagleId() {
        return eagleId;
    }

    public void setEagleId(String eagleId) {
        this.eagleId = eagleId;
    }

    public String getLastRequest() {
        return lastRequest;
    }

    // keeps only the last 200 characters of the request
    public void setLastRequest(long requestBytes, String request) {
        // request must be non-null. Trace: a 350-character request with requestBytes 1024 gives
        // "1024__" followed by characters 150 through 349.
        int length = request.length();
        this.lastRequest = requestBytes + "__" + (length > 200 ? request.substring(length - 200, length) : request);

    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorSpdyMsg() {
        return errorSpdyMsg;
    }

    public void setErrorSpdyMsg(String errorSpdyMsg) {
        this.errorSpdyMsg = errorSpdyMsg;
    }

    public int getErrorSpdyCode() {
        return errorSpdyCode;
    }

    public void setErrorSpdyCode(int errorSpdyCode) {
        this.errorSpdyCode = errorSpdyCode;
    }

    /**
     * Floors the reading at mStart: with mStart 5000, a stored 4000 or 0 yields 5000 and a stored
     * 6000 yields 6000.
     */
    public long getLastResponseTimestamp() {
        return mLastResponseTimestamp <= mStart ? mStart : mLastResponseTimestamp;
    }

    public void setLastResponseTimestamp(long lastResponseTimestamp) {
        this.mLastResponseTimestamp = lastResponseTimestamp;
    }

    public long getLottieLoadingAnimStart() {
        return mLottieLoadingAnimStart;
    }

    public void setLottieLoadingAnimStart(long lottieLoadingAnimStart) {
        this.mLottieLoadingAnimStart = lottieLoadingAnimStart;
    }

    public long getLottieLoadingAnimEnd() {
        return mLottieLoadingAnimEnd;
    }

    public void setLottieLoadingAnimEnd(long lottieLoadingAnimEnd) {
        this.mLottieLoadingAnimEnd = lottieLoadingAnimEnd;
    }

    public boolean isShowErrorPage() {
        return showErrorPage;
    }

    public void setShowErrorPage(boolean showErrorPage) {
        this.showErrorPage = showErrorPage;
    }

    public boolean isSpdy() {
        return isSpdy;
    }

    public void setSpdy(boolean spdy) {
        this.isSpdy = spdy;
    }

    public int getNetErrorOtherNum() {
        return netErrorOtherNum;
    }

    public void setNetErrorOtherNum(int netErrorOtherNum) {
        this.netErrorOtherNum = netErrorOtherNum;
    }

    public int getNetErrorJsNum() {
        return netErrorJsNum;
    }

    public void setNetErrorJsNum(int netErrorJsNum) {
        this.netErrorJsNum = netErrorJsNum;
    }

    public int getNetOtherReqNum() {
        return netOtherReqNum;
    }

    public void setNetOtherReqNum(int netOtherReqNum) {
        this.netOtherReqNum = netOtherReqNum;
    }

    public int getNetJsReqNum() {
        return netJsReqNum;
    }

    public void setNetJsReqNum(int netJsReqNum) {
        this.netJsReqNum = netJsReqNum;
    }

    public long getNetOtherTime() {
        return netOtherTime;
    }

    public void setNetOtherTime(long netOtherTime) {
        this.netOtherTime = netOtherTime;
    }

    public long getNetJsTime() {
        return netJsTime;
    }

    public void setNetJsTime(long netJsTime) {
        this.netJsTime = netJsTime;
    }

    public long getNetOtherSize() {
        return netOtherSize;
    }

    public void setNetOtherSize(long netOtherSize) {
        this.netOtherSize = netOtherSize;
    }

    public long getNetJsSize() {
        return netJsSize;
    }

    public void setNetJsSize(long netJsSize) {
        this.netJsSize = netJsSize;
    }

    public boolean isNebulaX() {
        return isNebulaX;
    }

    public void setNebulaX(boolean nebulaX) {
        isNebulaX = nebulaX;
    }

    public boolean hasSubPackages() {
        return hasSubPackages;
    }

    public boolean isUseWebViewPool() {
        return useWebViewPool;
    }

    public void setUseWebViewPool(boolean useWebViewPool) {
        this.useWebViewPool = useWebViewPool;
    }

    /**
     * Records a pending scenario for the next setCreate, keeping the smaller index: with 2
     * pending, a call with 4 is refused and a call with 1 replaces it; an equal index overwrites
     * the timestamp.
     */
    public static void setInitScenario(long time, int scenario) {
        if (sCreateScene >= 0
                && sCreateScene < scenario) {
            RVLogger.d(TAG, "setInitScenario fail, sCreateScene: " + sCreateScene
                    + ", sCreateTimestamp: " + sCreateTimestamp);
            return;
        }
        sCreateScene = scenario;
        sCreateTimestamp = time;

    }

    public boolean isPushWindowNoTouch() {
        return mPushWindowNoTouch;
    }

    public void setPushWindowNoTouch(boolean pushWindowNoTouch) {
        this.mPushWindowNoTouch = pushWindowNoTouch;
    }

    public void setBugmeEnv(String mBugmeEnv) {
        this.mBugmeEnv = mBugmeEnv;
    }

    public String getBugmeEnv() {
        return mBugmeEnv;
    }

    /**
     * Writes the scenario directly, bypassing the smallest-index rule and the pending static pair
     * used by setCreate.
     */
    public void setCreateScenario(int createScenario) {
        mCreateScenario = createScenario;
    }

    /**
     * Object.clone copies fields one by one, so the copy shares mUrlList, mExtraMaps, the
     * concurrent maps, warningTipSet and mCheckFuncStatusList with this instance; changes through
     * either show in both.
     */
    @Override
    public MRPageData clone() throws CloneNotSupportedException {
        return (MRPageData) super.clone();
    }

    public long getPageNetLoad() {
        return mPageNetLoad;
    }

    public void setPageNetLoad(long pageNetLoad) {
        mPageNetLoad = pageNetLoad;
    }

    /**
     * Same trailing-pipe trim as getJsApiDetail4TinyWithT2, so "a|b|" reads as "a|b".
     */
    public String getJsApiDetail() {
        if (this.jsApiDetail.length() > 0 && this.jsApiDetail.endsWith("|")) {
            return this.jsApiDetail.substring(0, this.jsApiDetail.length() - 1);
        } else {
            return this.jsApiDetail.toString();
        }
    }

    public void setBugmeNext(boolean mBugmeNext) {
        this.mBugmeNext = mBugmeNext;
    }

    public boolean useBugmeNext() {
        return mBugmeNext;
    }

    public Map<String, Long> getCallLogOnInvoke() {
        return this.callLogOnInvoke;
    }

    public void setSizeLimit200Urls(String mSizeLimit200Urls) {
        this.mSizeLimit200Urls = mSizeLimit200Urls;
    }

    public void setImageSizeLimit60Urls(String imageSizeLimit60Urls) {
        this.mImageSizeLimit60Urls = imageSizeLimit60Urls;
    }

    public void setRequestNum(int nRequest) {
        this.mRequestNum = nRequest;
    }

    public void setOtherReqNum(int otherReqNum) {
        this.mOtherReqNum = otherReqNum;
    }

    public void setImgReqNum(int imgReqNum) {
        mImgReqNum = imgReqNum;
    }

    public void setJsReqNum(int jsReqNum) {
        this.mJsReqNum = jsReqNum;
    }

    public void setCssReqNum(int cssReqNum) {
        this.mCssReqNum = cssReqNum;
    }

    public void setPageIndex(int nPage) {
        this.mPageIndex = nPage;
    }

    public void setOtherSize(long otherSize) {
        this.mOtherSize = otherSize;
    }

    public void setImgSize(long imgSize) {
        this.mImgSize = imgSize;
    }

    public void setJsSize(long jsSize) {
        this.mJsSize = jsSize;
    }

    public void setHtmlSize(long htmlSize) {
        this.mHtmlSize = htmlSize;
    }

    public void setCssSize(long cssSize) {
        this.mCssSize = cssSize;
    }

    public void setTitle(String nTitle) {
        this.mTitle = nTitle;
    }

    public void setEtype(String eType) {
        this.mEtype = eType;
    }

    public void setStype(String sType) {
        this.mStype = sType;
    }

    public void setRequestLoadNum(int nRequestLoadNum) {
        this.mRequestLoadNum = nRequestLoadNum;
    }

    public void setOtherLoadNum(int nOtherLoadNum) {
        this.mOtherLoadNum = nOtherLoadNum;
    }

    public void setImgLoadNum(int nImgLoadNum) {
        this.mImgLoadNum = nImgLoadNum;
    }

    public void setCssLoadNum(int cssLoadNum) {
        this.mCssLoadNum = cssLoadNum;
    }

    public void setJsLoadNum(int jsLoadNum) {
        this.mJsLoadNum = jsLoadNum;
    }

    public void setNum1000(int num1000) {
        this.mNum1000 = num1000;
    }

    public void setNum500(int num500) {
        this.mNum500 = num500;
    }

    public void setNum400(int num400) {
        this.mNum400 = num400;
    }

    public void setNum404(int num404) {
        this.mNum404 = num404;
    }

    public void setNum300(int num300) {
        this.mNum300 = num300;
    }

    public void setNum302(int num302) {
        this.mNum302 = num302;
    }

    public void setNum304(int num304) {
        this.mNum304 = num304;
    }

    public void setErrorCode(int nErrorCode) {
        RVLogger.d(TAG, "setErrorCode: " + nErrorCode);
        this.mErrorCode = nErrorCode;
    }

    public void setAppearFromNative(long appearTime) {
        mAppearFromNative = appearTime;
    }

    public void setEnd(long endTime) {
        this.mEnd = endTime;
    }

    public void setComplete(long nCompleteTime) {
        this.mComplete = nCompleteTime;
    }

    public void setAppear(long appearTime) {
        this.mAppear = appearTime;
    }

    public void setFirstByte(long nFirstByteTime) {
        this.mFirstByte = nFirstByteTime;
    }

    public void setPageSize(long nPageSize) {
        this.mPageSize = nPageSize;
    }

    public void setHtmlLoadSize(long htmlLoadSize) {
        this.mHtmlLoadSize = htmlLoadSize;
    }

    public void setCssLoadSize(long cssLoadSize) {
        this.mCssLoadSize = cssLoadSize;
    }

    public void setJsLoadSize(long jsLoadSize) {
        this.mJsLoadSize = jsLoadSize;
    }

    public void setImgLoadSize(long imgLoadSize) {
        this.mImgLoadSize = imgLoadSize;
    }

    public void setOtherLoadSize(long otherLoadSize) {
        this.mOtherLoadSize = otherLoadSize;
    }

    public void setPageLoadSize(long pageLoadSize) {
        this.mPageLoadSize = pageLoadSize;
    }

    public void setVisible(String nVisible) {
        RVLogger.d(TAG, "setVisible: " + nVisible);
        this.mVisible = nVisible;
    }

    public void setProxy(String proxy) {
        mProxy = proxy;
    }

    public void setReferer(String referer) {
        RVLogger.d(TAG, "setReferer: " + referer);
        mReferer = referer;
    }

    public void setSizeLimit60(int sizeLimit60) {
        this.mSizeLimit60 = sizeLimit60;
    }

    public void setSizeLoadLimit200(int sizeLoadLimit200) {
        this.mSizeLoadLimit200 = sizeLoadLimit200;
    }

    public void setSizeLoadLimit60(int sizeLoadLimit60) {
        this.mSizeLoadLimit60 = sizeLoadLimit60;
    }

    public void setSizeLimit200(int sizeLimit200) {
        this.mSizeLimit200 = sizeLimit200;
    }

    public void setBizScenario(String bizScenario) {
        mBizScenario = bizScenario;
    }

    public void setCustomParams(String customParams) {
        mCustomParams = customParams;
    }

    public void setShopId(String shopId) {
        mShopId = shopId;
    }

    public void setContainerVisible(long containerVisible) {
        mContainerVisible = containerVisible;
    }

    public void setSrcClick(long srcClick) {
        mSrcClick = srcClick;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAboutBlankNum(int aboutBlankNum) {
        this.mAboutBlankNum = aboutBlankNum;
    }

    public void setPublicId(String publicId) {
        mPublicId = publicId;
    }

    public void setServerResponse(long serverResponse) {
        mServerResponse = serverResponse;
    }

    public void setPageLoad(long pageLoad) {
        mPageLoad = pageLoad;
    }

    public void setStartUrl(String startUrl) {
        mStartUrl = startUrl;
    }

    /**
     * Classifies by substring with "spdy" tested first, then "h2"; every other string, including
     * an empty one, maps to the HTTP/1 count. protocol must be non-null.
     */
    public int getRequestCountByProtocal(String protocol) {
        if (protocol.contains("spdy")) {
            return mSpdyRequestCount;
        }
        if (protocol.contains("h2")) {
            return mH2RequestCount;
        }
        return mH1RequestCount;
    }

    // counting stops once the page has completed and loaded
    public void updateRequestCountByProtocal(String protocol) {
        // Both values must be positive to stop counting; either one alone leaves counting on.
        if (getComplete() > 0 && getPageLoad() > 0) {
            return;
        }
        // Same test order as getRequestCountByProtocal, so a given protocol string is always read
        // back from the counter it was added to.
        if (protocol.contains("spdy")) {
            mSpdyRequestCount++;
        } else if (protocol.contains("h2")) {
            mH2RequestCount++;
        } else {
            mH1RequestCount++;
        }
        RVLogger.d(TAG, "h2count: " + mH2RequestCount + " spdycount: " + mSpdyRequestCount
                + "h1count: " + mH1RequestCount);
    }

    /**
     * Caret-separated summary; visible is always written as Y and xurl as null whatever the state,
     * and error carries mStatusCode, not mErrorCode.
     */
    @Override
    public String toString() {
        return "index=" + mPageIndex + "^error=" + mStatusCode + "^visible=Y" + "^start=" + mStart
                + "^appear=" + mAppear + "^complete=" + mComplete + "^end=" + mEnd + "^stype=" + mStype
                + "^etype=" + mEtype + "^proxy=" + mProxy + "^title=" + mTitle + "^referer=" + mReferer
                + "^xurl=null" + "^pageSize=" + mPageSize;
    }

    /**
     * Zeroed by clear(); mPageLoad together with mComplete gates updateRequestCountByProtocal.
     */
    public long mContainerVisible;
    public long mPageLoad;
    public long mSrcClick;

    /**
     * Per-protocol request tallies kept by updateRequestCountByProtocal; clear() zeroes all three.
     */
    public int mSpdyRequestCount;
    public int mH1RequestCount;
    public int mH2RequestCount;

    public String mNbPluginId;
    public String mNbPluginVersion;

    /**
     * clear() zeroes ts2FirstByte and ts3FirstSubResourceByte but leaves ts0LoadUrl and
     * ts1LoadUrl.
     */
    public long ts0LoadUrl;
    public long ts1LoadUrl;
    public long ts2FirstByte;
    public long ts3FirstSubResourceByte;

    /**
     * Changed only through setSpdy; clear() leaves it.
     */
    public boolean isSpdy = false;
}
