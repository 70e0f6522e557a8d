/*
 * Cordova plugin that turns share and mini-program requests from page script into calls on
 * HybridShare. shareTo and showShareMenu both go through share(), which reads the first argument
 * object, translates the numeric type, style and include codes, and passes everything on with a
 * callback wrapper. share() then registers this plugin for activity results, so onActivityResult
 * can forward them to ShareModule. launchMiniProgram reads three fields and opens the target
 * directly, with no callback result.
 */
package com.telsalia.ilife.common.cordova.plugins.share;

import android.content.Intent;

import com.telsalia.android.share.ShareModule;
import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.context.CordovaContextDelegate;
import com.telsalia.ilife.common.cordova.CordovaHybridCallback;
import com.telsalia.ilife.common.hybrid.HybridShare;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享
 */

public class Share extends AbstractCordovaPlugin {

    public HybridShare mHybridShare;

    public Share() {
        super();
        mHybridShare = new HybridShare();
    }


    /**
     * Reads the first argument object. Absent fields fall back to org.json defaults: 0, empty
     * string, false or null. A JSONException is printed and the page gets an error callback.
     */
    private void share(JSONArray args, CallbackContext callbackContext) {
        try {
            JSONObject jsonObject = args.getJSONObject(0);
            int type = jsonObject.optInt("type");
            int style = jsonObject.optInt("style");
            String title = jsonObject.optString("title");
            String desc = jsonObject.optString("desc");
            String link = jsonObject.optString("link");
            String path = jsonObject.optString("path");
            String imgUrl = jsonObject.optString("imgUrl");
            String base64Img = jsonObject.optString("base64Img");

            String userName = jsonObject.optString("userName");
            int miniProgramType = jsonObject.optInt("miniProgramType");

            boolean directCb = jsonObject.optBoolean("directCb");
            JSONArray array = jsonObject.optJSONArray("includeTypes");

            // HybridShare maps the numeric type and style to a platform string and a share style
            // before the call.
            String platform = mHybridShare.getSharePlatform(type);
            int shareStyle = mHybridShare.getShareType(style);

            // Codes 1, 2 and 3 in includeTypes each add one fixed channel string, and other codes
            // are skipped, so [2, 5, 1] yields two entries in the order 2 then 1. A missing or
            // empty array leaves the list empty. A non-numeric entry throws JSONException and
            // aborts the whole share.
            List<String> shareTypes = new ArrayList<>();
            if(array != null && array.length() > 0) {
                for(int i = 0; i < array.length(); i++) {
                    int index = array.getInt(i);
                    switch (index) {
                        case 1:
                            shareTypes.add("wechat_session");
                            break;
                        case 2:
                            shareTypes.add("wechat_timeline");
                            break;
                        case 3:
                            shareTypes.add("qq_session");
                            break;
                        default:break;
                    }
                }
            }
            mHybridShare.share(new CordovaContextDelegate(this.cordova, this), new CordovaHybridCallback(callbackContext), platform, shareStyle, title, desc, link, imgUrl, miniProgramType, path, userName, directCb, shareTypes, base64Img);
            // Registered after the share call so that activity results come back to this plugin's
            // onActivityResult.
            cordova.setActivityResultCallback(this);
        } catch (JSONException e) {
            e.printStackTrace();
            callbackContext.error("参数异常");
        }
    }


    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Clears any earlier result registration; only a successful share() registers this plugin
        // again.
        cordova.setActivityResultCallback(null);
        // A true checkParams result is treated as bad input and ends the call with an error
        // callback and false.
        if (checkParams(args, cordova.getActivity())) {
            callbackContext.error("参数异常");
            return false;
        }

        cordova.setActivityResultCallback(null);

        if ("shareTo".equals(action)) {
            share(args, callbackContext);
            return true;
        } else if ("showShareMenu".equals(action)) {
            share(args, callbackContext);
            return true;
        } else if ("launchMiniProgram".equals(action)) {
            // Unlike share(), a JSONException here is not caught and propagates out of
            // executeWrapper.
            JSONObject jsonObject = args.getJSONObject(0);
            String userName = jsonObject.optString("userName");
            String path = jsonObject.optString("path");
            int miniProgramType = jsonObject.optInt("miniProgramType");
            mHybridShare.openWechatMiniProgram(cordova.getActivity(),userName, path, miniProgramType);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded to ShareModule after the base class has handled it; the
        // request code is not filtered here.
        ShareModule.getInstance().dispatchShareResult(requestCode, resultCode, intent);
    }
}
