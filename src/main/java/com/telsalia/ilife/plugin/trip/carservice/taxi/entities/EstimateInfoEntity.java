/*
 * Gathers the inputs for a fare estimate, either set field by field or rebuilt from an existing
 * order. The order constructor copies the addresses and converts the coordinates through
 * EntityFactory. It then settles the order type and the time to send, based on the order's
 * departure time. convert maps train details onto a SimpleTripEntity, which types 3 and 4 use.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.entities;

import com.telsalia.ilife.common.service.entities.trip.SimpleTripEntity;
import com.telsalia.ilife.plugin.trip.carservice.map.entity.EntityFactory;
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.resquest.OrderEstimateRequest;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class EstimateInfoEntity {

    public SimpleTripEntity tripEntity;
    public int delayMin;
    public String cityCode;
    public String startName;
    public String startAddress;
    public String endName;
    public String endAddress;
    public LatLng start;
    public LatLng end;
    public int type;
    public long timeMillis;
    public boolean isForce = false;
    public boolean isBindSaleChecked;
    public int reductionPrice = 0;
    public OrderEstimateRequest.Journey journey;
    public String relevanceName;
    public String relevancePhone;

    public EstimateInfoEntity() {
    }

    /**
     * estimateModel, its orderInfo, addressInfo and bizOrder must not be null, and for types 3 and
     * 4 trainInfo must not be null either. A type outside 1 to 4 leaves timeMillis at 0 and
     * tripEntity null.
     */
    public EstimateInfoEntity(OrderDetailEntity estimateModel) {
        OrderInfoEntity.AddressInfo addressInfo = estimateModel.orderInfo.addressInfo;
        cityCode = addressInfo.cityCode;
        startName = addressInfo.startName;
        startAddress = addressInfo.startAddress;
        endName = addressInfo.endName;
        endAddress = addressInfo.endAddress;
        start = EntityFactory.create(addressInfo.getStartLatLng());
        end = EntityFactory.create(estimateModel.orderInfo.addressInfo.getEndLatLng());

        type = estimateModel.orderInfo.bizOrder.orderType;
        long time = estimateModel.orderInfo.bizOrder.departureTime;
        // 出发时间在 30 分钟内时按类型 1 处理
        if (time - System.currentTimeMillis() < 30 * 60 * 1000) {
            type = 1;
        }

        if (type == 1) {
            timeMillis = 0;
        } else if (type == 2) {
            timeMillis = time;
        } else if (type == 3) {
            timeMillis = time;
            tripEntity = convert(estimateModel.orderInfo.trainInfo);
        } else if (type == 4) {
            tripEntity = convert(estimateModel.orderInfo.trainInfo);
            // For type 4 the time sent is the train's arrival. delayMin is the gap from arrival to
            // departure in whole minutes, truncated: an arrival at 10:00 and a departure at 10:45
            // give 45.
            timeMillis = tripEntity.endTime;
            delayMin = (int) ((time - timeMillis) / (60 * 1000));
            tripEntity.delayMin = delayMin;
        }
    }

    public static SimpleTripEntity convert(OrderInfoEntity.TrainInfo trainInfo) {
        SimpleTripEntity entity = new SimpleTripEntity();
        entity.trainNumber = trainInfo.trainNo;
        entity.startStation = trainInfo.trainSource;
        entity.endStation = trainInfo.trainDestination;
        entity.startTime = trainInfo.trainDepartureTime;
        entity.endTime = trainInfo.trainArrivalTime;
        return entity;
    }
}
