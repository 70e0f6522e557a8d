/*
 * Keeps process-wide map channel state in one lazily created instance: the style list fetched
 * through LKMapStyleQuery, the selected style, shared request parameters and a saved center per
 * channel id. changeChannel stores a style and applies its zoom levels and effect flag to the map
 * controller and to LKMapConstants. resetMapCenter moves the map to the center saved for a channel
 * and requests POIs again.
 */
package com.se.business.manager;

import android.text.TextUtils;

import com.se.business.model.LKMapStyleDataBean;
import com.se.business.net.LKMapStyleQuery;
import com.se.business.utils.AndroidIdUtil;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.constants.LKMapConstants;
import com.se.semapsdk.maps.LKMapController;
import com.se.semapsdk.utils.LatLngZoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapChannelManeger {

	private static MapChannelManeger mInstance = null;
	private MapChannelManeger(){}


	/**
	 * 获取MapChannelManeger类的单例
	 * @return
	 */
	public static final synchronized MapChannelManeger getInstance(){
		if(null == mInstance){
			synchronized (MapChannelManeger.class) {
				if(null == mInstance){
					mInstance= new MapChannelManeger();
				}
			}
		}
		return mInstance;
	}
	private final List<LKMapStyleDataBean> mMapStyleBeans=new ArrayList<LKMapStyleDataBean>();
	private LKMapStyleDataBean mSelectedMapStyleDataBean;

	private HashMap<String, String> map = null;
	private HashMap<String, LatLngZoom> mapCenter= new HashMap<String, LatLngZoom>();
	
	private LKMapStyleQuery mLkMapStyleQuery;
	public void doRequestMapAllStyle(HashMap<String, String> params, final LKMapStyleQuery.Callback callback) {
		// The query object is created once and reused for later requests.
		if (mLkMapStyleQuery == null)
			mLkMapStyleQuery = new LKMapStyleQuery();
		
		mLkMapStyleQuery.request(params, new LKMapStyleQuery.Callback() {
			
			@Override
			public void success(List<LKMapStyleDataBean> mapStyleDataBeans) {
				// A null result leaves the cached list as it was, yet the caller still receives
				// null; a failure also leaves the cache untouched.
				if (mapStyleDataBeans != null) {
					mMapStyleBeans.clear();
					mMapStyleBeans.addAll(mapStyleDataBeans);
				}
				
				if (callback != null) {
					callback.success(mapStyleDataBeans);
				}
				
			}
			
			@Override
			public void faild() {
				if (callback != null) {
					callback.faild();
				}
			}
		});
	}

	/**
	 * Returns the live list, which the next successful request clears and refills.
	 */
	public List<LKMapStyleDataBean> getMapStyleBeans() {
		return mMapStyleBeans;
	}

	public LKMapStyleDataBean getSelectedMapStyleDataBean() {
		return mSelectedMapStyleDataBean;
	}

	public String getSelectedStyleChannelId(){
		// Null means no style is selected; a selected style without a channel id yields an empty
		// string instead.
		if(mSelectedMapStyleDataBean == null){
			return null;
		}else{
			return mSelectedMapStyleDataBean.channel_id != null ? mSelectedMapStyleDataBean.channel_id : "";
		}
	}

	public void changeChannel(LKMapStyleDataBean styleData){
		if(styleData == null) {
			return;
		}
		mSelectedMapStyleDataBean = styleData;
		setMapLevel();
	}

	private double curZoomLv = 0.0D;
	private void setMapLevel() {
		if(mSelectedMapStyleDataBean == null || mSelectedMapStyleDataBean.map_style == null) {
			return;
		}

		LKMapController lkMapControl = LKMap.getInstance(LKMap.getApplicationContext()).getLKMapController();

		try {
			// Integer.valueOf means a show level such as "15.5" throws and skips the rest. Values
			// outside 0 to 22 fall back to DEFAULT_ZOOM; for example, "30" becomes DEFAULT_ZOOM.
			float showZoom = Integer.valueOf(mSelectedMapStyleDataBean.map_style.map_show_level);
			showZoom = (showZoom < 0 || showZoom > 22) ? LKMapConstants.DEFAULT_ZOOM : showZoom;
			// The first applied style starts at its show level; later calls take the camera's
			// current zoom when a controller exists.
			if (curZoomLv == 0.0D) {
				curZoomLv = showZoom;
			}else if (lkMapControl != null) {
				curZoomLv = lkMapControl.getCameraPosition().zoom;
			}

			float maxZoom = Float.valueOf(mSelectedMapStyleDataBean.map_style.map_max_level);
			maxZoom = (maxZoom < 0 || maxZoom > 22) ? 22 : maxZoom; //设置最大的放大缩小的级别
			float minZoom = Float.valueOf(mSelectedMapStyleDataBean.map_style.map_min_level);
			// Any minimum below 1 becomes 1; for example, "0" gives 1.
			minZoom = (minZoom < 0 || minZoom < 1) ? 1 : minZoom;
			// All fields are parsed before the controller is touched, so a bad number leaves the
			// zoom limits and constants unchanged, though curZoomLv may already have been updated.
			int mapEffect =  Integer.valueOf(mSelectedMapStyleDataBean.map_style.map_effect);

			if (lkMapControl != null) {
				lkMapControl.setMinZoomPreference(minZoom);
				lkMapControl.setMaxZoomPreference(maxZoom);
				// The kept zoom is cut to the new maximum; for example, 20 with a maximum of 18
				// becomes 18. It is not raised to the minimum here.
				lkMapControl.setZoom(curZoomLv > maxZoom ? maxZoom : curZoomLv);
			}
			LKMapConstants.DEFAULT_ZOOM = showZoom;
			// A map_effect of 0 turns MAP_EFFECT on; any other number turns it off.
			LKMapConstants.MAP_EFFECT = mapEffect == 0;
		}catch (NumberFormatException e){
			e.printStackTrace();
		}

	}


	/**
	 * 获取全局请求地图接口的参数
	 * @return
	 */
	public HashMap<String, String> getGlobalRequestParams(){
		// Defaults are built only when no map is held or it is empty, so dt records the first
		// build time and later calls return the same mutable map.
		if(map == null || map.size() == 0){
			map = new HashMap<String, String>();
			map.put("guid", AndroidIdUtil.getUniquePsuedoID());
			map.put("plt", "android");
			map.put("dt", String.valueOf(System.currentTimeMillis()));
			map.put("uid", LKMap.getInstance(LKMap.getApplicationContext()).getUID()); // 用户ID
			map.put("ver", "4.5.0"); // 应用app版本
		}
		return map;
	}
	
	/**
	 * 动态改变地图的参数配置
	 */
	public void setGlobalRequestParams(HashMap<String, String> map) {
		// Clears the previously held map object itself, unless it is the map passed in, so callers
		// still holding the old map see it emptied. Passing null or an empty map makes the next get
		// rebuild the defaults.
		if (this.map != null && this.map != map) {
			this.map.clear();
		}
		this.map = map;
	}

	/**
	 * 获取地图中心点切换
	 * @return
	 */
	public LatLngZoom getMapCenterByChannel(LKMapStyleDataBean channelData){
		// Returns null for a missing style or an empty channel id, and also when nothing was saved
		// for that id.
		return (mapCenter == null || channelData == null || TextUtils.isEmpty(channelData.channel_id)) ? null : mapCenter.get(channelData.channel_id);
	}

	/**
	 * 重新设置地图中心点
	 */
	public void resetMapCenter(LKMapStyleDataBean channelData){
		LatLngZoom latLngZoom = getMapCenterByChannel(channelData);
		// Without a saved center, the map is left as it is and no POI request is made.
		if (latLngZoom != null){
			LKMap.getInstance(LKMap.getApplicationContext()).setCenter(latLngZoom);
			LKMap.getInstance(LKMap.getApplicationContext()).doPoiRequest();
		}
	}

	/**
	 * 保存不同渠道的中心点地图信息
	 * @param channelId
	 * @param latLngZoom
	 */
	public void saveMapCenterByChannel(String channelId, LatLngZoom latLngZoom) {
		if (mapCenter == null){
			return;
		}
		// The latest center for a channel id replaces any earlier one.
		if(mapCenter.containsKey(channelId)){
			mapCenter.remove(channelId);
		}
		mapCenter.put(channelId, latLngZoom);
	}
}
