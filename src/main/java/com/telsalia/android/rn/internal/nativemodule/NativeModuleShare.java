/*
 * Lets React Native share content through HybridShare. shareTo and showShareMenu both run the same
 * private share routine. That routine reads the share fields, maps the numeric type and style to a
 * platform and share type with HybridShare, turns includeTypes into menu keys, and calls
 * HybridShare.share with a promise-backed callback. Activity results are forwarded to the
 * ShareModule singleton so that share outcomes coming back through activities reach it.
 */
package com.telsalia.android.rn.internal.nativemodule;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.android.share.ShareModule;
import com.telsalia.ilife.common.context.StandardContextDelegate;
import com.telsalia.ilife.common.hybrid.HybridData;
import com.telsalia.ilife.common.hybrid.HybridShare;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * className: NativeModuleShare
 * description: share module for RN
 */
public class NativeModuleShare extends AbstractReactContextBaseJavaModule implements
    ActivityEventListener {

    public static final String NAME = "GCTRNShare";

    public HybridShare mHybridShare = new HybridShare();
    public HybridData mHybridData = new HybridData();

    public NativeModuleShare(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void shareTo(ReadableMap params, Promise promise) {
        share(params, promise);
    }

    @ReactMethod
    public void showShareMenu(ReadableMap params, Promise promise) {
        // Same as shareTo; both entry points behave identically.
        share(params, promise);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded, whatever its request code.
        ShareModule.getInstance().dispatchShareResult(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    private void share(ReadableMap shareMap, Promise promise) {
        // Calls made with no current activity are rejected.
        if (getCurrentActivity() == null) {
            promise.reject("E_NO_ACTIVITY", "No current activity");
            return;
        }
        String sharePlatform;
        int shareType;

        int type = getSafeInt(shareMap, "type");
        int style = getSafeInt(shareMap, "style");
        String title = getSafeString(shareMap, "title");
        String desc = getSafeString(shareMap, "desc");
        String link = getSafeString(shareMap, "link");
        String path = getSafeString(shareMap, "path");
        String imgUrl = getSafeString(shareMap, "imgUrl");
        String userName = getSafeString(shareMap, "userName");
        int miniProgramType = getSafeInt(shareMap, "miniProgramType");
        boolean directCb = getSafeBoolean(shareMap, "directCb");
        ArrayList<Object> objList = null;
        // includeTypes is optional. Without it objList stays null and an empty list is passed on.
        if (shareMap.hasKey("includeTypes")) {
            ReadableArray arr = shareMap.getArray("includeTypes");
            objList = arr.toArrayList();
        }

        // The numeric type and style from JS become the platform string and share type that
        // HybridShare.share expects.
        sharePlatform = mHybridShare.getSharePlatform(type);
        shareType = mHybridShare.getShareType(style);

        List<String> includeTypes = new ArrayList<>();
        if (objList != null && objList.size() > 0) {
            for (Object obj : objList) {
                // JS numbers arrive as Double from toArrayList, so any other entry is skipped.
                // Example: [1, 3, 5] gives wechat_session and qq_session, and 5 is ignored; 1.9
                // truncates to 1.
                if (obj instanceof Double) {
                    int menuType = ((Double) obj).intValue();
                    switch (menuType) {
                        case 1://微信好友
                            includeTypes.add("wechat_session");
                            break;
                        case 2://微信朋友圈
                            includeTypes.add("wechat_timeline");
                            break;
                        case 3://QQ
                            includeTypes.add("qq_session");
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // includeTypes is passed even when empty.
        mHybridShare
            .share(new StandardContextDelegate(getCurrentActivity()), new RNHybridCallback(promise),
                sharePlatform, shareType,
                title, desc, link, imgUrl, miniProgramType, path, userName, directCb,
                includeTypes);
    }
}
