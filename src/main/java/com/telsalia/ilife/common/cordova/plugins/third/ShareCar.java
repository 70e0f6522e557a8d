/*
 * Cordova plugin with two actions: shareCarIndentify opens one of two face pages chosen by a
 * numeric type, and setUpRewardedVideoAd passes a placement id from the arguments to
 * showRewardVideo. Each call stores its CallbackContext in a static field, so the static
 * sendResult can later report a numeric status to whichever page call came last.
 */
package com.telsalia.ilife.common.cordova.plugins.third;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.router.ParamBuilder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareCar extends AbstractCordovaPlugin{
    public static String TAG = "ShareCarAd";
    public String adloadSuccess = "1";
    public String adloadError = "2";
    public String adPlaying = "3";
    public String adPlayedFinsh = "4";
    public String adServiceSuccess = "5";
    public String adServiceFail = "6";
    public String adClick = "7";
    public String adSkip = "8";
    public String adColose = "9";
    // 平台广告位id
    public String placementId = "YOUR_PLACEMENT_ID";
    /**
     * Static and overwritten on every executeWrapper call; it is null until the first call, and
     * while it is null sendResult sends nothing.
     */
    public static CallbackContext mCallbackContext;

    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        mCallbackContext = callbackContext;
        // Read before the action is checked, so an empty args array throws JSONException for any
        // action, known or not.
        JSONObject jsonObject = args.getJSONObject(0);
        if ("shareCarIndentify".equals(action)) {
            // A true checkParams result is treated as bad input: the error callback is sent and
            // true is still returned.
            if (checkParams(args, cordova.getActivity())) {
                callbackContext.error("参数异常");
                return true;
            }
            int type = jsonObject.optInt("type");
            // Both pages open single-top with request code 0. A missing type reads as 0 and opens
            // the enter page; values other than 0 or 1 open nothing but still return true.
            if (type == 0) {
                ParamBuilder paramBuilder = new ParamBuilder();
                paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                paramBuilder.setRequestCode(0);
                CRGTRouter.to(cordova.getActivity(), "cloudface/CloudFaceEnterPage", paramBuilder);
            } else if(type == 1) {
                ParamBuilder paramBuilder = new ParamBuilder();
                paramBuilder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                paramBuilder.setRequestCode(0);
                CRGTRouter.to(cordova.getActivity(), "cloudface/FaceCheckPage", paramBuilder);
            }
            return true;
        }else if ("setUpRewardedVideoAd".equals(action)) {
            CRGTLog.e("ad", "dxytest");
            mCallbackContext = callbackContext;
            showRewardVideo(jsonObject.optString("placementId"));
            return true;
        }
        return false;
    }

    private void showAd(Activity activity) {

    }

    private void showRewardVideo(String codeId) {
    }

    public static void sendResult(int status) {
        JSONObject result = new JSONObject();
        try {
            // Builds {"result": status}, wraps it with getResultJSONOject(0, "", result) and sends
            // it as OK; keepCallback is not set, so Cordova treats this as the final result for
            // that context.
            result.put("result", status);
            PluginResult mPlugin = new PluginResult(PluginResult.Status.OK, getResultJSONOject(0,"",result));
            if (mCallbackContext != null) {
                mCallbackContext.sendPluginResult(mPlugin);
            }
        } catch (JSONException e) {
            CRGTLog.printErrStackTrace(TAG,e);
        }
    }

    private AdSlot getRewardVideo() {
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        return mAdSlot;
    }


}
