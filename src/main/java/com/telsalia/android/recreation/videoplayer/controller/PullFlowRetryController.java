/*
 * Rewrites a video stream URL so that its host points at a server on the train network, derived
 * from car information. getIpHostUrl asks TrainWifiInfoUtil for the car info JSON.
 * ConnectedCrgtWifiInfo turns the coach number or the reported IP in that JSON into a server
 * address. The callback receives the rewritten URL, or the original one when no address could be
 * derived. A retry counter allows a single retry until reset.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telsalia.android.tools.TrainWifiInfoUtil;
import com.telsalia.ilife.xlog.CRGTLog;

import java.net.URI;
import java.net.URISyntaxException;

public class PullFlowRetryController {
    public static final String TAG = "PullFlowRetryController";
    public static final String VTRAIN_URL = "vtrain.ccrgt.com";
    public static final String SERVER_IP_ADDRESS = "192.168.%s.1";

    /**
     * Zero means no retry has been used yet; increaseRetryCount and reset are the only writers.
     */
    public int mRetryCount;

    private String getFromCurrentIpAddress() {
        String host = null;
        String ipAddress = null;
        if (!TextUtils.isEmpty(ipAddress)){
            String carNo = getCarNoFromIpAddress(ipAddress);
            if (!TextUtils.isEmpty(carNo)){
                host = String.format(SERVER_IP_ADDRESS, carNo);
            }
        }
        return host;
    }

    public static String getCarNoFromIpAddress(String ip){
        if (TextUtils.isEmpty(ip)){
            return null;
        }
        // The dot is escaped because split takes a regular expression; an address a.b.7.d yields
        // "7", and any string without exactly four parts yields null.
        String[] split = ip.split("\\.");
        if (split.length == 4){
            try {
                String carNo = split[2];
            }catch (NumberFormatException e){
                return null;
            }
            return split[2];
        }
        return null;
    }



    public void increaseRetryCount(){
        mRetryCount++;
    }

    public void reset(){
        mRetryCount = 0;
    }

    public boolean canRetry(){
        // Only one retry is allowed: after a single increaseRetryCount this is false until reset.
        return mRetryCount == 0;
    }

    public boolean isUrlSupport(String url){
        // This is a substring match, so the constant host anywhere in the URL, including its path
        // or query, counts as supported.
        return !TextUtils.isEmpty(url) && url.contains(VTRAIN_URL);
    }

    public void getIpHostUrl(String urlString, GetIpHostUrlCallback callback){
        TrainWifiInfoUtil.getTrainCarInfo(new TrainWifiInfoUtil.TrainInfoCallback() {
            @Override
            public void onGetTrainInfo(String json) {
                String host = null;
                try {
                    URI uri = new URI(urlString);
                    host = uri.getHost();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    // An unparsable URL is handed back unchanged so the caller can still play it.
                    callback.onGetIpUrl(urlString);
                    return;
                }
                String ipHost = ConnectedCrgtWifiInfo.getHostFromJson(json);
                if (TextUtils.isEmpty(ipHost)){
                    ipHost = getFromCurrentIpAddress();
                }
                String returnUrl = urlString;
                if (!TextUtils.isEmpty(ipHost)){
                    // replaceFirst treats host as a regular expression, so its dots match any
                    // character, and only the first match is replaced.
                    returnUrl = urlString.replaceFirst(host, ipHost);
                    CRGTLog.i(TAG, returnUrl);
                }
                // Each run of this handler ends in one onGetIpUrl call, with the original URL when
                // no host was derived.
                callback.onGetIpUrl(returnUrl);
            }
        }, true);
    }


    public interface GetIpHostUrlCallback{
        void onGetIpUrl(String url);
    }


    public static class ConnectedCrgtWifiInfo {
        public static final String KEY_IP = "ip";
        public static final String KEY_COACH = "coach";

        public String ipAddress;
        public int carNo;

        public ConnectedCrgtWifiInfo(String ipAddress, int carNo) {
            this.ipAddress = ipAddress;
            this.carNo = carNo;
        }

        /**
         * Returns null for empty input or any parse failure; with fastjson a missing coach key
         * reads as 0, which getHostFromJson treats as absent.
         */
        public static ConnectedCrgtWifiInfo fromJsonString(String jsonString) {
            try {
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONObject jsonObject = JSON.parseObject(jsonString);
                    String ipAddress = jsonObject.getString(KEY_IP);
                    int carNo = jsonObject.getIntValue(KEY_COACH);
                    return new ConnectedCrgtWifiInfo(ipAddress, carNo);
                }
            } catch (Exception e) {
            }
            return null;
        }

        public static String getHostFromJson(String json) {
            ConnectedCrgtWifiInfo wifiInfo = fromJsonString(json);
            if (wifiInfo == null) {
                return null;
            }
            if (wifiInfo.carNo != 0) {
                // The coach number sets the third address part: coach 3 gives 10 + 3 * 2 = 16.
                return String.format(SERVER_IP_ADDRESS, 10 + wifiInfo.carNo * 2);
            } else {
                // Without a coach number, the third part of the reported IP is reused as-is.
                if (!TextUtils.isEmpty(wifiInfo.ipAddress)) {
                    String carNo = getCarNoFromIpAddress(wifiInfo.ipAddress);
                    if (!TextUtils.isEmpty(carNo)) {
                        return String.format(SERVER_IP_ADDRESS, carNo);
                    }
                }
            }
            return null;
        }
    }
}
