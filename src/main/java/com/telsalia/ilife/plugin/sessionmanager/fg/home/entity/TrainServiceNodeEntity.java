/*
 * Holds one travel-service entry mapped from a response bean. Fields start as empty strings and
 * zero. convert copies type, typeValue and url into a new entity, leaves stationName at its empty
 * default, and returns null for a null bean.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.home.entity;

import com.telsalia.ilife.protocol.trip.response.TravelGetTravelServiceResponse;

public class TrainServiceNodeEntity {

  public String type;
  public int typeValue;
  public String url;
  public String stationName;

  public TrainServiceNodeEntity() {
    type = "";
    typeValue = 0;
    url = "";
    stationName = "";
  }

  public static TrainServiceNodeEntity convert(TravelGetTravelServiceResponse.ServerListBean serverListBean) {
    if (serverListBean == null) {
      return null;
    }
    TrainServiceNodeEntity entity = new TrainServiceNodeEntity();
    entity.type = serverListBean.type;
    entity.typeValue = serverListBean.typeValue;
    entity.url = serverListBean.url;

    return entity;
  }
}
