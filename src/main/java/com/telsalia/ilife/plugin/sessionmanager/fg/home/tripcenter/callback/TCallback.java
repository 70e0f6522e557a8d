package com.telsalia.ilife.plugin.sessionmanager.fg.home.tripcenter.callback;

import com.telsalia.ilife.plugin.sessionmanager.fg.home.storage.db.model.UserTripModel;

import java.util.ArrayList;

/**
 * Receives trip-center results: tips for new or changed trips, the sorted list, and the outcomes
 * of a 12306 sync. Index arguments are positions in the list after automatic sorting.
 */
public interface TCallback {

    /**
     * 显示 新的 trip 提示信息
     * 
     * @param index
     *            自动排序后 新trip的位置
     * @param trip
     *            新trip的信息
     */
    void showAddWifiTrip(int index, UserTripModel trip);

    /**
     * 显示 更换trip 提示信息
     * 
     * @param index
     *            自动排序后当前trip的位置
     * @param preWifiTrainNumber
     *            之前的trainNumber
     */
    void showChangeTripTip(int index, String preWifiTrainNumber);

    /**
     * trip 排序完成
     * 
     * @param wifiTripIndex
     *            当前trip 的位置
     */
    void sortTripFinish(int wifiTripIndex, ArrayList<UserTripModel> newList);

    /**
     * 从12306同步订单完成后提示
     */
    void syn12306Succ(int countAdd);

    /**
     * 需重新登录12306
     */
    void reLogin12306(String errText);

    /**
     * 暂停12306服务
     */
    void pauseError12306(String errText);
    
    /**
     * 锁定异常
     */
    void accountLockError12306(String errText);

    /**
     * 从服务器拉取行程 后 是否有新的完成行程 需更新
     */
    void updateTripFinishFromServerAnd12306();

}
