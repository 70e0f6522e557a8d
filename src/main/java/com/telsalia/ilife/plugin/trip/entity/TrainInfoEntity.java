/*
 * Turns the train basic-info bean from the service response into display strings for the train
 * details view. URLs, names and the dining-car text are copied as they are, the Wi-Fi and power
 * flags become 有 or 无, and the numeric fields are formatted as text, with "--" used where a number
 * is not positive.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.protocol.trip.response.TravelGetTrainServiceInfoResponse;

/**
 * title: <行程列车信息>
 */
public class TrainInfoEntity {
    public static final String EMPTY_STRING = "--";
    public String typeUrl;//匹配的图标地址
    public String department;//列车服务段，如：北京局
    public String trainPicUrl;//列车图片地址
    public String trainType;//列车型号，如：动车组CRH380A
    public String trainWIfi;//Wi-Fi,如 : 有，无
    public String trainPower;//charging，如：有，无
    public String trainNumber;//载客，如：1200人
    public String trainRestaurant;//餐车，如：无，有
    public String trainSpeed;//运行速度、如：330 km/h


    public static TrainInfoEntity convert(TravelGetTrainServiceInfoResponse.TrainBasicInfoBean trainInfoBean) {
        // A null bean yields null, so callers must check the result before reading fields.
        if (trainInfoBean == null) {
            return null;
        }

        TrainInfoEntity trainInfoEntity = new TrainInfoEntity();
        trainInfoEntity.typeUrl = trainInfoBean.trainTypePicURL;
        trainInfoEntity.department = trainInfoBean.serveDepart;
        trainInfoEntity.trainPicUrl = trainInfoBean.trainPicURL;
        trainInfoEntity.trainType = trainInfoBean.trainType;
        trainInfoEntity.trainWIfi = trainInfoBean.hasWifi == 0 ? "有" : "无";
        trainInfoEntity.trainPower = trainInfoBean.hasPower == 0 ? "有" : "无";
        // A passengerNumber of 1200 becomes "1200", while 0 or any negative value becomes the "--"
        // placeholder.
        trainInfoEntity.trainNumber = trainInfoBean.passengerNumber > 0 ? String.valueOf(trainInfoBean.passengerNumber) : EMPTY_STRING;
        trainInfoEntity.trainRestaurant = trainInfoBean.diningCar;
        // The unit is appended with no space, so a maxSpeed of 330 gives "330km/h"; zero or
        // negative speeds give "--".
        trainInfoEntity.trainSpeed = trainInfoBean.maxSpeed > 0 ? String.valueOf(trainInfoBean.maxSpeed) + "km/h" : EMPTY_STRING;
        return trainInfoEntity;

    }
}
