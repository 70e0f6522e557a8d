/*
 * Holds the intent-extra keys and action codes shared by the Cordova screens, and a static table
 * that records the URL each web view is showing. The table is keyed by view.hashCode(), so
 * setCurrentUrl, getCurrentUrl and clearCurrentUrl must be given the same view instance. Two views
 * with equal hash codes share one entry. It also turns a base64 image string from a page into a
 * Bitmap.
 */
package com.telsalia.ilife.common.cordova;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CordovaUtil {
    public static final String ACTION_PARAM = "action";
    public static final String ACTION_RESULT_CODE_PARAM = "retCode";
    public static final String TEST_WEB_URL = "https://t-static.example/cordovatest/";
    @Deprecated
    public static final String EXTRA_Referer = "mExtraReferer";
    public static final String EXTRA_IS_HIDE_TITLE = "mIsHideTitle";
    public static final String TAG = "CordovaUtil";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";
    @Deprecated
    public static final String PREVIEW_ID = "mPreviewId";
    @Deprecated
    public static final String TARGETVIEW_ID = "mTargetViewId";
    public static final String EXTRA_IS_HIDE_RIGHT_BTN = "mExtraIsHideRightBtn";
    public static final String EXTRA_RIGHT_BTN_FLAG = "mExtraRightBtnFlag";

    public static final String EXTRA_IS_POST_REQUEST = "mIsPostRequest";
    public static final String EXTRA_POST_DATA = "mPostData";


    // 保存所有的Web中的Url
    public static Map<Integer, String> sCurrentUrlMap = new ConcurrentHashMap<>();

    /**
     * The view must not be null, because hashCode is called on it directly. Clearing a view that
     * has no entry does nothing.
     */
    public static void clearCurrentUrl(View view) {
        sCurrentUrlMap.remove(view.hashCode());
    }

    /**
     * Returns "" rather than null both for a null view and for a view that has no entry, so
     * callers can use the result without a null check.
     */
    public static String getCurrentUrl(View view) {
        if (view == null) {
            return "";
        }

        String url = sCurrentUrlMap.get(view.hashCode());
        if (url == null) {
            url = "";
        }
        return url;
    }

    public static void setCurrentUrl(View view, String url) {
        sCurrentUrlMap.put(view.hashCode(), url);
    }

    /**
     * Expects a data-URI form such as "data:image/png;base64,AAAA". Splitting on commas gives
     * ["data:image/png;base64", "AAAA"], and only the second piece is decoded. A string with no
     * comma, a null string or bad base64 throws inside the try, and that is caught, so the method
     * returns null. A null result also comes from decodeByteArray when the bytes are not an image.
     */
    public static Bitmap stringToBitmap(String string) {
        // 将字符串转换成Bitmap类型
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string.split(",")[1],
                    Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public interface ActionResultConst {
        int ACTION_OK = 0;
        int ACTION_FAIL = 1;
    }
    public interface ActionConst {
        int ACTION_THIRD_IDENTITY = 1;
        int ACTION_THIRD_OPEN_DOOR = 2;
    }
}
