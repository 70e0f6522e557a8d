/*
 * Keeps push settings and per-channel tokens in a preference store that every accessor obtains
 * first through getSetting. Token reads choose a key from PushUtil's device checks, while
 * setPushToken chooses it from an integer type. getPushType maps those same checks to 7, 3, 4 or
 * 5, so a token written with getPushType()'s value is read back by getPushToken. Devices matching
 * no check fall back to the type-3 key. getPushTransToken and getPushTransType form a separate
 * pair limited to the type-7 and type-3 keys.
 */
package com.telsalia.ilife.push.config;

import android.text.TextUtils;

import com.telsalia.ilife.push.PushHolder;
import com.telsalia.ilife.push.PushUtil;
import com.telsalia.ilife.sp.DefaultPreferenceManager;
import com.telsalia.ilife.sp.IPreferenceService;

public class PushConfig {
    public static final String PUTH_TYPE = "push_type";
    public static final String PUSH_TOKEN_SUCCESS = "push_token_success";
    public static final String PUSH_SWITCH_STATUS = "push_switch_status";
    public static final String SYS_PUSH_SWITCH_STATUS = "sys_push_switch_status";
    public static final String XMPUSH_TOKEN = "xmpush_token";
    public static final String HWPUSH_TOKEN = "hwpush_token";
    public static final String VIVOPUSH_TOKEN = "vivopush_token";
    public static final String OPPOPUSH_TOKEN = "oppopush_token";

    /**
     * getSetting reassigns this field on each call. A value assigned from outside survives only
     * when the helper lookup throws.
     */
    public static IPreferenceService setting;

    /**
     * Defaults to true, so the switch counts as on until a value is stored. Use hasSetPushSwicth
     * to tell "unset" from "stored true".
     */
    public static boolean getPushSwicthStatus() {
        return getSetting().getBoolean(PUSH_SWITCH_STATUS, true);
    }

    /**
     * Returns null when nothing is stored under the current device's key. Example: where only
     * isOppo() is true, it reads the key that setPushToken(token, 5) writes.
     */
    public static synchronized String getPushToken() {
        if (PushUtil.isEmui()) {
            return getSetting().getString(HWPUSH_TOKEN, null);
        } else if (PushUtil.isMiui()) {
            return getSetting().getString(XMPUSH_TOKEN, null);
        } else if (PushUtil.isVivo()) {
            return getSetting().getString(VIVOPUSH_TOKEN, null);
        } else if (PushUtil.isOppo()) {
            return getSetting().getString(OPPOPUSH_TOKEN, null);
        } else {
            return getSetting().getString(XMPUSH_TOKEN, null);
        }
    }

    /*
     * 获取Token上报接口返回是否为成功标记
     */
    public static boolean getPushTokenReportResult() {
        // Stays false until setPushTokenReportResult(true) runs, which PushApi.updatePushToken
        // does only on response code 0.
        return getSetting().getBoolean(PUSH_TOKEN_SUCCESS, false);
    }

    public static String getPushTransToken() {
        // Only two keys are possible here: the type-7 key on EMUI, otherwise the type-3 key. This
        // holds even on devices whose own token lives under the type-4 or type-5 key.
        String key = PushUtil.isEmui() ? HWPUSH_TOKEN : XMPUSH_TOKEN;
        return getSetting().getString(key, null);
    }

    public static Integer getPushTransType() {
        String token = getPushTransToken();
        // Returns null rather than a number to signal that no trans token exists.
        // PushTokenRequest.pushTransType is an Integer so it can carry that null.
        if (TextUtils.isEmpty(token)) {
            return null;
        }

        // These codes are separate from getPushType's values: EMUI gives 2 here but 7 there.
        return PushUtil.isEmui() ? 2 : 3;
    }

    /**
     * Uses the same branch order as getPushToken, so the returned type selects the matching key in
     * setPushToken.
     */
    public static int getPushType() {
        int type;
        if (PushUtil.isEmui()) {
            type = 7;
        } else if (PushUtil.isMiui()) {
            type = 3;
        } else if (PushUtil.isVivo()) {
            type = 4;
        } else if (PushUtil.isOppo()) {
            type = 5;
        } else {
            type = 3;
        }
        return type;
    }

    public static IPreferenceService getSetting(){
        // The helper's preference is fetched again on every call. Any Throwable from that lookup
        // is swallowed, so a failing helper falls through to the local store.
        try{
            setting = PushHolder.getInstance().getAppHelper().getConfigPreference();
            if(setting != null){
                return setting;
            }
        }catch(Throwable e){
        }
        // If the helper returned null, setting was just reset to null, so a new
        // DefaultPreferenceManager over "ConfigInfo" is built on that call.
        if(setting == null){
            setting = new DefaultPreferenceManager(PushHolder.getInstance().getAppContext(), "ConfigInfo",false);
        }
        return setting;
    }

    public static int getSysPushSwicthStatus() {
        // Returns 0 when nothing has been stored.
        return getSetting().getInt(SYS_PUSH_SWITCH_STATUS, 0);
    }

    /**
     * Checks only whether the key exists, regardless of its value.
     */
    public static boolean hasSetPushSwicth() {
        return getSetting().contains(PUSH_SWITCH_STATUS);
    }

    public static void setPushSwicthStatus(boolean pushSwicthStatus) {
        getSetting().putBoolean(PUSH_SWITCH_STATUS, pushSwicthStatus);
    }

    /**
     * A pushType other than 7, 3, 4 or 5 stores nothing. This method and getPushToken are both
     * synchronized on the class, so a token read cannot interleave with a write.
     */
    public static synchronized void setPushToken(String pushToken, int pushType) {
        if (pushType == 7) {
            getSetting().putString(HWPUSH_TOKEN, pushToken);
        } else if (pushType == 3) {
            getSetting().putString(XMPUSH_TOKEN, pushToken);
        } else if (pushType == 4) {
            getSetting().putString(VIVOPUSH_TOKEN, pushToken);
        } else if (pushType == 5) {
            getSetting().putString(OPPOPUSH_TOKEN, pushToken);
        }
    }

    public static void setPushTokenReportResult(boolean isSuccess) {
        getSetting().putBoolean(PUSH_TOKEN_SUCCESS, isSuccess);
    }

    public static void setSysPushSwicthStatus(int switchStatus) {
        getSetting().putInt(SYS_PUSH_SWITCH_STATUS, switchStatus);
    }
}
