/*
 * Requests a route between two stored coordinates from the Google Directions web service and hands
 * the parsed result to a listener. The calculate methods only queue the matching do method on the
 * shared scheduled executor. Each do method calls getRouteRespJSONObject, which leaves the raw
 * response in mRouteRespDataStr, and then parses that string with GoogleRouteParser into the route
 * result types named in OnRouteSearchListener. The background task reads the mode and listener
 * fields when it runs, so set them before calling a calculate method.
 */
package com.alibaba.ariver.commonability.map.google.route;

import android.text.TextUtils;

import com.alibaba.ariver.commonability.map.app.utils.WGS;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.WalkRouteResult;

import org.json.JSONObject;

public class GoogleRouteSearch {
    
    public static final String TAG = "GoogleRouteSearch";
    
    /**
     * When null, the response is still fetched but never parsed or delivered.
     */
    public OnRouteSearchListener mOnRouteSearchListener;
    
    /**
     * Read when the request runs and sent to the service in latitude,longitude order.
     */
    public WGS.LatLng mStartPoint;
    public WGS.LatLng mEndPoint;
    /**
     * Raw response body shared between the request step and the parse step; an empty value means
     * no usable response came back.
     */
    public String mRouteRespDataStr;
    /**
     * Passed through unchanged as the request's mode parameter.
     */
    public String mModeType;
    
    public GoogleRouteSearch(WGS.LatLng mStartPoint, WGS.LatLng mEndPoint) {
        this.mStartPoint = mStartPoint;
        this.mEndPoint = mEndPoint;
    }


    /**
     * Returns at once; the request and the listener callback run on an executor thread, not the
     * caller's. The catch only covers failing to queue the task.
     */
    public void calculateDriveRoute(){
        try {
            ExecutorUtils.getScheduledExecutor().execute(new Runnable() {
                @Override public void run() {
                    doCalculateDriveRoute();
                }
            });
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
    }
    
    public void calculateWalkRoute(){
        try {
            ExecutorUtils.getScheduledExecutor().execute(new Runnable() {
                @Override public void run() {
                    doCalculateWalkRoute();
                }
            });
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
    }


    /**
     * Runs synchronously on the calling thread. An empty response or a parse error is only logged,
     * and the listener is not called in either case.
     */
    public void doCalculateDriveRoute(){
        try {
            getRouteRespJSONObject();
            // Empty covers both a non-200 reply and a network error, since the service returns an
            // empty string for each.
            if(TextUtils.isEmpty(mRouteRespDataStr)){
                RVLogger.d(TAG, "request drive route fail mRouteRespDataStr == null");
                return;
            }
            if(mOnRouteSearchListener != null){
                DriveRouteResult driveRouteResult = GoogleRouteParser.parseDriveRoute(new JSONObject(mRouteRespDataStr));
                mOnRouteSearchListener.onDriveRouteSearchSuccess(driveRouteResult);
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, "request drive route fail", t);
        }
    }

    /**
     * Walking counterpart of doCalculateDriveRoute, with the same failure handling but using the
     * walk parser and callback.
     */
    public void doCalculateWalkRoute(){
        try {
            getRouteRespJSONObject();
            if(TextUtils.isEmpty(mRouteRespDataStr)){
                RVLogger.d(TAG, "request walking route fail mRouteRespDataStr == null");
                return;
            }
            if(mOnRouteSearchListener != null){
                WalkRouteResult walkRouteResult = GoogleRouteParser.parseWalkRoute(new JSONObject(mRouteRespDataStr));
                mOnRouteSearchListener.onWalkRouteSearchSuccess(walkRouteResult);
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, "request walking route fail", t);
        }
    }


    /**
     * Returns nothing; the body is left in mRouteRespDataStr. Blocks for the whole HTTP call.
     */
    public void getRouteRespJSONObject(){

        // Cleared first so that an exception thrown before the assignment below leaves an empty
        // value rather than the previous request's response.
        mRouteRespDataStr = "";

        // For example, a start at latitude 31.2 and longitude 121.5 gives "31.2,121.5".
        String oriStr = mStartPoint.getLatitude() + "," + mStartPoint.getLongitude();
        String desStr = mEndPoint.getLatitude() + "," + mEndPoint.getLongitude();
        mRouteRespDataStr = GoogleRouteSearchService.requestRouteSearchGet(oriStr, desStr, mModeType);
    }


    public void setModeType(String mode){
        this.mModeType = mode;
    }

    public void setRouteSearchListener(OnRouteSearchListener routeSearchListener){
        mOnRouteSearchListener = routeSearchListener;
    }

    /**
     * Within this class only the drive and walk callbacks are invoked.
     */
    public interface OnRouteSearchListener{
        void onDriveRouteSearchSuccess(DriveRouteResult result);
        void onWalkRouteSearchSuccess(WalkRouteResult result);
        void onBusRouteSearchSuccess(BusRouteResult result);
        void onRideRouteSearchSuccess(RideRouteResult result);
    }


}
