/*
 * Copies one service node of the travel-service response into a view entity. An entity built with
 * the constructor starts with empty strings and a typeValue of 0, and convert replaces those with
 * whatever the bean holds.
 */
package com.telsalia.ilife.plugin.trip.entity;

import com.telsalia.ilife.protocol.trip.response.TravelGetTravelServiceResponse;

/**
 * 列车服务对象实体
 */
public class TrainServiceNodeEntity {
    public String type = "";
    public int typeValue = 0;
    public String url = "";
    public String stationName = "";
    public String iconUrl = "";
    public String serverText = "";

    /**
     * 根据列车服务服务节点实体对象 生成相应的方法
     * @param serverListBean 列车服务服务节点实体对象
     * @return 实体类对象
     */
    public static TrainServiceNodeEntity convert(TravelGetTravelServiceResponse.ServerListBean serverListBean){
        // A null bean yields null, and TrainServicesEntity.convert adds that null to its list
        // unchanged.
        if(serverListBean==null){
            return null;
        }
        TrainServiceNodeEntity trainServiceNodeEntity =new TrainServiceNodeEntity();
        trainServiceNodeEntity.type = serverListBean.type;
        trainServiceNodeEntity.typeValue  = serverListBean.typeValue;
        trainServiceNodeEntity.url = serverListBean.url;
        trainServiceNodeEntity.iconUrl = serverListBean.iconUrl;
        trainServiceNodeEntity.serverText = serverListBean.serverText;
        return trainServiceNodeEntity;
    }

}
