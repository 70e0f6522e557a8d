/*
 * Serves web-page requests for user, car, app and account data, mostly by delegating to HybridData
 * with a callback that wraps the Cordova callback. The getNativeInfo action is answered here
 * instead, from a preference store named video_data that initialize opens. It reads per-account
 * counters whose keys are a fixed prefix followed by the current account id, as getAccountId
 * builds it. Actions that are not recognised return false.
 */
package com.telsalia.ilife.common.cordova.plugins.data;

import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.context.CordovaContextDelegate;
import com.telsalia.ilife.common.cordova.CordovaHybridCallback;
import com.telsalia.ilife.common.hybrid.HybridData;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.sp.IPreferenceService;
import com.telsalia.ilife.sp.OldKv;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.ServiceManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Data extends AbstractCordovaPlugin {
    public static final String TAG = "Data";
    public IPreferenceService         mStorage;
    public HybridData mHybridData = new HybridData();
    public static final String LUCKY_CHANCE = "lucky_chance";
    public static final String LUCKY_DURATION = "lucky_duration";
    public static final String LUCKY_NEXT_VIDEO_TIME = "lucky_next_video_time";
    public static final String VIDEO_FILE_NAME = "video_data";

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // mStorage stays null until initialize runs, and getNativeInfo then answers with result
        // code 1 and no data.
        mStorage = OldKv.getDefaultPreferenceManager(AppHolder.getApplication(), VIDEO_FILE_NAME);
    }

    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        CRGTLog.i("executeWrapper",action);
        // getUserInfo and getUserData make the same HybridData call and differ only in the boolean
        // flag passed to it.
        if ("getUserInfo".equals(action)) {
            mHybridData.getUserInfo(new CordovaHybridCallback(callbackContext),true);
            return true;
        } else if("getUserData".equals(action)){
            mHybridData.getUserInfo(new CordovaHybridCallback(callbackContext),false);
            return true;
        } else if ("getCarInfo".equals(action)) {
            mHybridData.getCarInfo(new CordovaHybridCallback(callbackContext));
            return true;
        }else if("getNativeInfo".equals(action)){
            // Unlike the other failure paths, bad arguments here return true after reporting
            // "参数异常", so the action still counts as handled.
            if (checkParams(args, cordova.getActivity())) {
                callbackContext.error("参数异常");
                return true;
            }
            if (mStorage != null) {
                JSONObject params = args.getJSONObject(0);
                // The first argument carries a "type" array whose entries each name one counter to
                // include; unknown names are skipped, so ["lotteryTimes","foo"] yields only
                // lotteryTimes.
                JSONArray typeList = params.optJSONArray("type");
                JSONObject result = new JSONObject();
                for (int i = 0; i < typeList.length(); i++) {
                        String type = typeList.getString(i);
                        if("lotteryTimes".equals(type)){
                            // Math.max clamps stored negatives to 0; for example, a stored -3
                            // under lucky_chance12345 for account 12345 is reported as 0, and a
                            // missing key also gives 0.
                            int chance = Math.max(0, mStorage.getInt(LUCKY_CHANCE + getAccountId(), 0));
                            result.put("lotteryTimes", chance);
                        }else if("videoTime".equals(type)){
                            long videoTime = Math.max(0, mStorage.getLong(LUCKY_DURATION + getAccountId(), 0));
                            result.put("videoTime", videoTime);
                        }else if("nextVideoTime".equals(type)){
                            int nextVideoTime = Math.max(0, mStorage.getInt(LUCKY_NEXT_VIDEO_TIME + getAccountId(), 0));
                            result.put("nextVideoTime", nextVideoTime);
                        }
                }
                // Result code 0 with the collected object; an empty type array gives an empty
                // object.
                callbackContext.success(getResultJSONOject(0, null, result));
            } else {
                callbackContext.success(getResultJSONOject(1, null, null));
            }
            return true;
        }else if (action.equals("getAppInfo")) {
            mHybridData.getAppInfo(new CordovaContextDelegate(cordova ,this),new CordovaHybridCallback(callbackContext));
            return true;
        } else if (action.equals("getNumberAccount")) {
            mHybridData.getNumberAccount(new CordovaHybridCallback(callbackContext));
            return true;
        } else if (action.equals("syncNumberTrip")) {
            mHybridData.syncNumberTrip(new CordovaHybridCallback(callbackContext));
            return true;
        }
        return false;
    }
    /**
     * Returns the main account id as text, or an empty string when there is no account info or its
     * id is 0, which makes the storage keys fall back to the bare prefixes such as lucky_chance.
     */
    public static String getAccountId() {
        MainAccountInfo mainAccountInfo = ServiceManager.findService(AccountService.class).getMainAccountInfo();
        return mainAccountInfo != null && mainAccountInfo.account_id != 0 ? String.valueOf(mainAccountInfo.account_id) : "";
    }
}
