/*
 * Builds the travel-service view model from a response. The start and arrival hints are copied,
 * and each service node is converted through TrainServiceNodeEntity.convert, keeping the
 * response's order.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.protocol.trip.response.TravelGetTravelServiceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 列车服务实体
 */

public class TrainServicesEntity {


    /**
     * Stays null when the response has no list, so callers must handle null separately from an
     * empty list.
     */
    public List<TrainServiceNodeEntity> serverList  = null;//	List	列车服务站点列表
    public String startCity  = "";//	String	 列车始发信息提示
    public String arriveCity  = "";//	String		列车到达信息提示

    /**
     * 根据列车服务服务实体对象 生成相应的方法
     * @param dataResponse 列车服务对象
     * @return 实体类对象
     */
    public static TrainServicesEntity convert(TravelGetTravelServiceResponse.DataResponse dataResponse){
        if(dataResponse==null){
            return null;
        }
        TrainServicesEntity trainServicesEntity =new TrainServicesEntity();
        trainServicesEntity.startCity = dataResponse.startCity;
        trainServicesEntity.arriveCity = dataResponse.arriveCity;
        if(dataResponse.serverList != null){
            List<TrainServiceNodeEntity> serverList =new ArrayList<>();
            for(TravelGetTravelServiceResponse.ServerListBean serverListBean:dataResponse.serverList){
                // A null bean gives a null element, so the list keeps the response's size and
                // positions.
                serverList.add(TrainServiceNodeEntity.convert(serverListBean));
            }
            trainServicesEntity.serverList = serverList;
        }
        return trainServicesEntity;
    }
}
