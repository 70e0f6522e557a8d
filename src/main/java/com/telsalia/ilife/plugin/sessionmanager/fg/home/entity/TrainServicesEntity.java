/*
 * Maps the travel-service response payload to an entity with a start city, an arrival city and a
 * list of service nodes; convert returns null when the payload is null.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.entity;

import com.telsalia.ilife.protocol.trip.response.TravelGetTravelServiceResponse;

import java.util.ArrayList;
import java.util.List;

public class TrainServicesEntity {

  public List<TrainServiceNodeEntity> serverList;
  public String startCity;
  public String arriveCity;

  public TrainServicesEntity() {
    serverList = null;
    startCity = "";
    arriveCity = "";
  }

  public static TrainServicesEntity convert(
      TravelGetTravelServiceResponse.DataResponse travelGetTravelServiceResponse) {
    if (travelGetTravelServiceResponse == null) {
      return null;
    }
    TrainServicesEntity entity = new TrainServicesEntity();
    entity.startCity = travelGetTravelServiceResponse.startCity;
    entity.arriveCity = travelGetTravelServiceResponse.arriveCity;
    // A null server list leaves serverList null, not empty. Each bean goes through
    // TrainServiceNodeEntity.convert, so a null bean becomes a null element in the list.
    if (travelGetTravelServiceResponse.serverList != null) {
      List<TrainServiceNodeEntity> list = new ArrayList<>();
      for (TravelGetTravelServiceResponse.ServerListBean serverListBean : travelGetTravelServiceResponse.serverList) {
        list.add(TrainServiceNodeEntity.convert(serverListBean));
      }
      entity.serverList = list;
    }
    return entity;
  }
}
