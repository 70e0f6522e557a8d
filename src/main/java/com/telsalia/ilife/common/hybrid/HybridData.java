/*
 * Answers data requests from hybrid pages: user and account info, car number, device ids and
 * blackbox, 12306 account binding, trip sync and trip detail. Each method gathers values from
 * AccountService, TripService, the HybridModule config or DeviceUtils and builds a JSONObject. It
 * hands that object to the HybridCallback, mostly with code 0, and reports a JSON error as -1 with
 * the exception message. syncNumberTrip is the one stateful path: it keeps a single
 * TripSyncCallback across calls and sends its results to the most recent caller's callback.
 */
package com.telsalia.ilife.common.hybrid;

import android.text.TextUtils;

import com.telsalia.android.hybrid.HybridModule;
import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.ilife.common.context.IContextDelegate;
import com.telsalia.ilife.common.http.JwtTokenManager;
import com.telsalia.ilife.common.hybrid.converter.TravelDetailConvert;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.common.service.entities.account.MainAccountInfo;
import com.telsalia.ilife.common.service.trip.TripSyncCallback;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridData extends AbstractHybridBridge {

    /**
     * Created on the first syncNumberTrip call and reused by every later one.
     */
    public TripSyncCallback mTripSyncCallback;
    /**
     * Each syncNumberTrip call overwrites this. The sync listener reads it only when a result
     * arrives, so only the latest caller is answered.
     */
    public HybridCallback mCacheHybridCallback;

    /**
     * 共用函数，获取用户信息失败，统一返回的结果
     *
     * @param hybridCallback
     */
    private void getUserInfoError(HybridCallback hybridCallback) {
        // Failure result for getUserInfo. It still goes through onSuccess, but with code 1 where
        // the logged-in path uses 0.
        JSONObject result = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key, so this result has no accessToken
            // entry. accountId is added only when main account info exists.
            result.put("accessToken", null);
            AccountService accountService = ServiceManager.findService(AccountService.class);

            MainAccountInfo mainAccountInfo = accountService.getMainAccountInfo();
            if (mainAccountInfo != null) {
                result.put("accountId", mainAccountInfo.account_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hybridCallback.onError(-1, e.getMessage());
        }

        if (hybridCallback != null) {
            hybridCallback.onSuccess(1, result);
        }
    }

    /**
     * 获取用户信息
     *
     * @param hybridCallback
     */
    public void getUserInfo(final HybridCallback hybridCallback, final boolean auth) {
        // A token is fetched only for a logged-in user. Not being logged in and a failed token
        // fetch both lead to getUserInfoError.
        AccountService accountService = ServiceManager.findService(AccountService.class);

        if (accountService.isLogin()) {
            JwtTokenManager.getInstance().getToken(new JwtTokenManager.TokenCallback() {
                @Override
                public void onSuccess(String token) {
                    JSONObject result = new JSONObject();

                    try {
                        // auth controls accessToken here and phoneNumber below. accountId, its
                        // string form, nickName and avatar are sent either way when account info
                        // exists.
                        if (auth) {
                            result.put("accessToken", token);
                        }

                        MainAccountInfo mainAccountInfo = accountService.getMainAccountInfo();
                        if (mainAccountInfo != null) {
                            result.put("accountId", mainAccountInfo.account_id);
                            // The id is also sent as a string: for example, account_id 123 gives
                            // accountId 123 and accountId_str "123".
                            result.put("accountId_str", String.valueOf(mainAccountInfo.account_id));
                            if (auth) {
                                result.put("phoneNumber", mainAccountInfo.mobile);
                            }
                            result.put("nickName", mainAccountInfo.nickName);
                            result.put("avatar", mainAccountInfo.headIcon);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hybridCallback.onError(-1, e.getMessage());
                    }

                    if (hybridCallback != null) {
                        hybridCallback.onSuccess(0, result);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    getUserInfoError(hybridCallback);
                }
            }, false);
        } else {
            getUserInfoError(hybridCallback);
        }
    }


    public void getCarInfo(HybridCallback hybridCallback) {
        JSONObject result = new JSONObject();

        try {
            // A JSON error here is reported with onError(-1) instead of a result.
            result.put("carNumber", HybridModule.get().getHybridModuleConfig().getCarId());
            hybridCallback.onSuccess(0, result);
        } catch (JSONException e) {
            e.printStackTrace();
            hybridCallback.onError(-1, e.getMessage());
        }
    }

    public void getNumberAccount(HybridCallback hybridCallback) {
        AccountService accountService = ServiceManager.findService(AccountService.class);
        accountService.get12306Accout(new Callback<String>() {
            @Override
            public void onSuccess(String account) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("numberAccount", account);
                    // isBindAccount is a string flag. An empty or null account gives "-1", and any
                    // other value, for example "abc", gives "0". Service failures pass their own
                    // code and message through onFailed.
                    result.put("isBindAccount", TextUtils.isEmpty(account) ? "-1" : "0");
                    hybridCallback.onSuccess(0, result);
                } catch (JSONException e) {
                    hybridCallback.onError(-1, e.getMessage());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                hybridCallback.onFailed(code, msg);
            }
        });
    }

    public void getDid(IContextDelegate contextDelegate, HybridCallback hybridCallback) {
        JSONObject result = new JSONObject();
        String did = DeviceUtils.getDeviceDid(contextDelegate.getContext());
        try {
            result.put("did", did);
            hybridCallback.onSuccess(0, result);
        } catch (Exception e) {
            e.printStackTrace();
            hybridCallback.onError(-1, e.getMessage());
        }
    }

    /**
     * Sends the config blackbox together with the device UUID under reskUdid. The UUID is read
     * before the try; failures in the config lookup or the puts become onError(-1).
     */
    public void getReskUdid(IContextDelegate contextDelegate, final HybridCallback hybridCallback) {
        JSONObject result = new JSONObject();
        String udid = DeviceUtils.getDeviceUUID(contextDelegate.getContext());
        try {
            result.put("blackbox", HybridModule.get().getHybridModuleConfig().getBlackbox());
            result.put("reskUdid", udid);
            hybridCallback.onSuccess(0, result);
        } catch (Exception e) {
            e.printStackTrace();
            hybridCallback.onError(-1, e.getMessage());
        }
    }

    /**
     * Combines the fields of getReskUdid, getCarInfo and getDid in one object. Unlike those
     * methods, it catches only JSONException.
     */
    public void getAppInfo(IContextDelegate contextDelegate, HybridCallback hybridCallback) {
        JSONObject result = new JSONObject();
        try {
            result.put("blackbox", HybridModule.get().getHybridModuleConfig().getBlackbox());
            result.put("carNumber", HybridModule.get().getHybridModuleConfig().getCarId());
            result.put("reskUdid", DeviceUtils.getDeviceUUID(contextDelegate.getContext()));
            result.put("did", DeviceUtils.getDeviceDid(contextDelegate.getContext()));
            hybridCallback.onSuccess(0, result);
        } catch (JSONException e) {
            e.printStackTrace();
            hybridCallback.onError(-1, e.getMessage());
        }
    }

    /**
     * The listener below is built only once. Later calls only replace mCacheHybridCallback and
     * register the same TripSyncCallback again before asking TripService to sync.
     */
    public void syncNumberTrip(final HybridCallback hybridCallback) {
        final TripService mTripService = ServiceManager.findService(TripService.class);
        CRGTLog.i("executeWrapper", "syncNumberTrip-->start");
        //默认走0表示成功
        mCacheHybridCallback = hybridCallback;
        if (mTripSyncCallback == null) {
            mTripSyncCallback = new TripSyncCallback();
            TripSyncCallback.TripResultCallback tripResultCallback = new TripSyncCallback.TripResultCallback() {
                // 同步失败
                @Override
                public void synFail(int errorCode, String errorMsg) {
                    CRGTLog.i("executeWrapper", "syncNumberTrip-->synFail" + errorCode);
                    // Any sync failure reaches the cached caller and unregisters the callback.
                    mCacheHybridCallback.onFailed(errorCode, errorMsg);
                    mTripService.removeCallback(mTripSyncCallback);
                }

                // 同步成功
                @Override
                public void synSuccess(int triggerType, int totalSize) {
                    // A success with a trigger type other than the three checked below is ignored.
                    // The callback stays registered, and the caller is answered only by a later
                    // result.
                    CRGTLog.i("executeWrapper", "syncNumberTrip-->synSuccess" + triggerType);
                    // 只处理这几种触发类型的同步结果
                    if (triggerType == 26
                            || triggerType == 13
                            || triggerType == 17) {
                        CRGTLog.i("executeWrapper", "syncNumberTrip-->triggerType" + triggerType);
                        JSONObject result = new JSONObject();
                        try {
                            // For example, totalSize 3 sends {"size":3} with code 0, and the
                            // callback is then unregistered.
                            result.put("size", totalSize);
                            mCacheHybridCallback.onSuccess(0, result);
                            mTripService.removeCallback(mTripSyncCallback);
                            CRGTLog.i("executeWrapper", "syncNumberTripSize" + totalSize);
                        } catch (JSONException e) {
                            CRGTLog.i("executeWrapper", "syncNumberTrip-->synSuccessJSONException");
                            mCacheHybridCallback.onFailed(-1, e.getMessage());
                            mTripService.removeCallback(mTripSyncCallback);
                        }
                    }
                }
            };

            mTripSyncCallback.setTripSyncCallback(tripResultCallback);
        }
        // Registered before the sync is requested; each path that answers the caller removes it
        // again.
        mTripService.addCallback(mTripSyncCallback);
        mTripService.requestTripOn12306Auth(mTripSyncCallback);
    }

    /**
     * Any exception from the service lookup, getTrip or the converter is logged and reported as
     * onError(-1).
     */
    public void getTravelDetail(String itineraryId, HybridCallback hybridCallback) {
        try {
            TravelDetailConvert travelDetailConvert = new TravelDetailConvert();
            hybridCallback.onSuccess(0, travelDetailConvert.convert(ServiceManager.findService(TripService.class) //
                    .getTrip(itineraryId)));
        } catch (Exception e) {
            CRGTLog.e("HybridData", "-getTravelDetail: " + e.getMessage());
            hybridCallback.onError(-1, e.getMessage());
        }
    }

}
