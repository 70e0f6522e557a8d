/*
 * Supplies views for POI markers on the map and turns marker taps into calls on the map
 * controller. getView flags the POI as displayed, picks a ui type and view holder from
 * MarkerStyleManager, attaches a touch listener that stores the touched marker and a click status
 * in fields, and returns the holder's bound view. The no-argument onSelect later reads those
 * fields, calls the controller setter for that status and clears them, so a touch callback must
 * come before onSelect for anything to be dispatched. firstTime and clickId persist between taps
 * so that quick repeats on the same marker are dropped.
 */
package com.se.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.se.business.contants.MarkerContants;
import com.se.business.interfaces.MarkerOnTouchListener;
import com.se.business.manager.MarkerStyleManager;
import com.se.business.markerview.PicMarkerView;
import com.se.business.model.PoiResponseBean;
import com.se.business.viewholder.BaseMarkerViewHolder;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.utils.PoiUtils;

import java.util.List;

public class NewPoiMarkerAdapter extends LKMapController.MarkerViewAdapter<PicMarkerView> {


    private double zoom;
    private LKMapController lKMapController;
    /**
     * Time in ms of the last onSelect call; starting at 0 makes the gap before the first tap far
     * larger than one second.
     */
    private long firstTime;
    private PicMarkerView markerView  ;
    /**
     * 0 means no pending tap; 1 to 6 pick the controller call that onSelect makes.
     */
    private int clickStatus = 0 ;
    private String clickId = "";
    private MarkerStyleManager mMarkerStyleManager;
    public NewPoiMarkerAdapter(@NonNull Context context, @NonNull LKMapController lKMapController) {
        super(context);
        this.lKMapController = lKMapController;
        this.lKMapController.setMarkerViewAdapter(this);
        // Zoom is read here and refreshed in getView before the zoom < 15 box check, so the
        // check uses the current camera zoom.
        zoom = lKMapController.getCameraPosition().zoom;
        mMarkerStyleManager = new MarkerStyleManager();
    }

    @Nullable
    @Override
    public View getView(@NonNull PicMarkerView marker, @Nullable View convertView, @NonNull ViewGroup parent) {
        PoiResponseBean.DataBean.DataListBean dataListBean = marker.getPoiData() ;
        // Set before either early return, so a box hidden at low zoom, or a marker without a
        // holder, is still flagged as displayed.
        dataListBean.setDisplayed(true);

        // The content type is rewritten before getUiType runs, so these POIs get the text style.
        if(PoiUtils.viewType(dataListBean) == 1){
            dataListBean.setContent_type(MarkerContants.LK_GET_POI_CONTENT_TEXT);
        }

        int uiType = mMarkerStyleManager.getUiType(dataListBean);

        BaseMarkerViewHolder iMarkerViewHolder = mMarkerStyleManager.getViewHolder(uiType);


        if(iMarkerViewHolder != null){
            // A fresh listener is set on each call; it only records the tap into the adapter's
            // fields, and onSelect acts on it later.
            iMarkerViewHolder.setOnTouchListener(new MarkerOnTouchListener() {
            @Override
            public void onTouchPicMarkerView(PicMarkerView markerView, int clickStatus) {
                NewPoiMarkerAdapter.this.markerView = markerView ;
                NewPoiMarkerAdapter.this.clickStatus = clickStatus ;
            }

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Returning false leaves the touch event unconsumed.
                return false;
            }
        });
        }

        // 聚合框在低层级下不显示
        zoom = lKMapController.getCameraPosition().zoom;
        // For example, a box at zoom 14.5 gets no view, while at 15.0 it is bound and shown.
        if(uiType == MarkerContants.LK_POI_MARKER_DATA_BOX && zoom < 15.0){
          return null ;
        }
        if(iMarkerViewHolder == null){
            return null ;
        }

        iMarkerViewHolder.bindDataToViewHolder(parent,marker,dataListBean);

        return iMarkerViewHolder.getConvertView();
    }

    @Override
    public boolean onSelect(@NonNull PicMarkerView marker,
                            @NonNull View convertView,
                            boolean reselectedMarker) {

        // Selecting a marker only switches its view to a hardware layer and reports the event as
        // handled.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        return true ;
    }

    @Override
    public boolean onSelect() {

        // Dispatches the tap recorded by the touch listener, returning true only when a controller
        // call was made.
        long secondTime = System.currentTimeMillis() ;


        long distanceTime = secondTime - firstTime ;


        // 1秒内重复点击同一个标记不再处理
        if(markerView != null){
            if(clickStatus == 1){
                // Status 1 hands the controller the whole flag list, and the first entry's mid
                // stands for the tap.
                List<PoiResponseBean.DataBean.DataListBean> poiList = markerView.getFlagRes() ;
                if(lKMapController != null
                        && poiList != null
                        && poiList.size() >0){
                    String currentId = poiList.get(0).getMid();
                    // A tap passes when more than a second has gone by or the mid differs. Trace:
                    // mid A is dispatched at t=0; A again at t=600 gives 600 < 1000 with the same
                    // id, so it is dropped and firstTime becomes 600; A at t=1400 gives 800 and is
                    // dropped too, so steady tapping keeps the window open.
                    if((distanceTime < 1000 && !clickId.equals(currentId)
                            || distanceTime >= 1000)){
                        lKMapController.setPoiList(poiList);
                        resetClickStatus(currentId,secondTime);

                        return true;
                    }
                }
            }else if(clickStatus == 2){
                final PoiResponseBean.DataBean.DataListBean dataListBean = markerView.getPoiData();
                if(lKMapController != null
                        && dataListBean != null){
                    String currentId = dataListBean.getMid();
                    if((distanceTime < 1000 && !clickId.equals(currentId)
                            || distanceTime >= 1000)){
                        // Foot content goes to the track handler; every other content type is sent
                        // as a plain POI.
                        if(dataListBean.getContent_type() == MarkerContants.LK_GET_POI_CONTENT_FOOT){
                            lKMapController.setPoiTrackData(dataListBean);
                        }else{
                            lKMapController.setPoi(dataListBean);
                        }
                        resetClickStatus(currentId,secondTime);
                        return true;
                    }
                }
            }else if(clickStatus == 3){
                final PoiResponseBean.DataBean.DataListBean dataListBean = markerView.getPoiData();
                if(lKMapController != null
                        && dataListBean != null){
                    String currentId = dataListBean.getMid();
                    if((distanceTime < 1000 && !clickId.equals(currentId)
                            || distanceTime >= 1000)){
                        lKMapController.setPoi(dataListBean);
                        resetClickStatus(currentId,secondTime);
                        return true;
                    }
                }
            }else if(clickStatus == 4){
                final PoiResponseBean.DataBean.DataListBean dataListBean = markerView.getPoiData();
                if(lKMapController != null
                        && dataListBean != null){
                    String currentId = dataListBean.getMid();
                    if((distanceTime < 1000 && !clickId.equals(currentId)
                            || distanceTime >= 1000)){
                        lKMapController.setRedPacketData(dataListBean);
                        resetClickStatus(currentId,secondTime);
                        return true;
                    }
                }
            }else if(clickStatus == 5){
                final PoiResponseBean.DataBean.DataListBean dataListBean = markerView.getPoiData();
                if(lKMapController != null
                        && dataListBean != null){
                    String currentId = dataListBean.getMid();
                    if((distanceTime < 1000 && !clickId.equals(currentId)
                            || distanceTime >= 1000)){
                        lKMapController.setUserLocationData(dataListBean);
                        resetClickStatus(currentId,secondTime);
                        return true;
                    }
                }
            }else if(clickStatus == 6){
                final PoiResponseBean.DataBean.DataListBean dataListBean = markerView.getPoiData();
                if(lKMapController != null
                        && dataListBean != null){
                    String currentId = dataListBean.getMid();
                    if((distanceTime < 1000 && !clickId.equals(currentId)
                            || distanceTime >= 1000)){
                        lKMapController.setSearchLocationData(dataListBean);
                        resetClickStatus(currentId,secondTime);
                        return true;
                    }
                }
            }

            // Reached when the status matched nothing or the tap was dropped; the pending tap is
            // cleared, so a later onSelect without a new touch returns false.
            markerView = null ;
            clickStatus = 0 ;
        }
        // Runs on every path that returns false, including calls with no pending tap, so each such
        // call restarts the one-second window.
        firstTime = secondTime ;
        return false;
    }

    /**
     * Clears the pending tap and records the dispatched mid and time, which the next onSelect
     * compares against.
     */
    private void resetClickStatus(String currentId, long secondTime) {
        markerView = null ;
        clickStatus = 0 ;
        clickId = currentId ;
        firstTime = secondTime ;
    }


    @Override
    public void onDeselect(@NonNull PicMarkerView marker, @NonNull View convertView) {
        // Deselecting also keeps the view on a hardware layer; nothing else changes.
        convertView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }


}
