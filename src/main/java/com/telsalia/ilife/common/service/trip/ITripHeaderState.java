package com.telsalia.ilife.common.service.trip;

import com.telsalia.ilife.common.service.entities.trip.TripHeaderInfo;
import com.telsalia.ilife.common.service.entities.trip.UserTripModel;

/**
 * 行程头部状态
 * ****/
public interface ITripHeaderState {

	// 行程中
	int STATE_IN_TRIP = 10;
	// 最后一站
	int STATE_LAST_STATION = 11;
	// 正在检票中
	int STATE_CHECK = 21;
	// 检票结束
	int STATE_CHECK_END = 20;
	// 检票前等待
	int STATE_CHECK_WAITING = 22;
	//发车等待
	int STATE_BEFORE_CHECK = 23;
	// 今日行程
	int STATE_TODAY_TRIP = 40;
	// 未来行程
	int STATE_FUTURE = 41;
	// 历史行程
	int STATE_END = 50;
	// 取消行程
	int STATE_CANCEL = 51;
	// 无行程
	int STATE_NONE = 52;

	/**
	 * 获取当前状态
	 * 
	 * @param model
	 * @return
	 */
	int currentState(UserTripModel model);

	// 获取默认Header内容
	TripHeaderInfo getDefaultHeaderInfo(TripHeaderInfo mTripHeaderInfo);

	// 获取首页Header内容
	TripHeaderInfo getHeaderInfo(TripHeaderInfo mTripHeaderInfo,
								 UserTripModel tripFinish, int type);

	// 获取具体行程内容Header
	TripHeaderInfo getHeaderInfo(TripHeaderInfo mTripHeaderInfo,
								 UserTripModel tripFinish);
}
