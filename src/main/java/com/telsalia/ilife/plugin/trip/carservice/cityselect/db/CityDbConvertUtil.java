/*
 * Copies city fields in both directions between the stored history row model and the selection
 * entity that wraps a CityEntity. The save type goes only into the row model, and the timestamp is
 * copied in neither direction.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect.db;

import com.telsalia.ilife.common.service.entities.CityEntity;
import com.telsalia.ilife.plugin.trip.carservice.cityselect.CitySelectEntity;
import com.obvidor.service.filesdownload.common.tools.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class CityDbConvertUtil {
    public static List<CitySelectEntity> toCitySelectModel(
            List<SelectCityDBModel> listModel) {
        // An empty input yields null rather than an empty list, so callers must null-check the
        // result.
        if (CommonUtil.isListEmpty(listModel)) {
            return null;
        }
        List<CitySelectEntity> citySelectModels = new ArrayList<>();
        for (SelectCityDBModel dbModel : listModel) {
            // Each row becomes a new wrapper around a new CityEntity, and input order is kept.
            CitySelectEntity selectModel = new CitySelectEntity();
            CityEntity entity = new CityEntity();
            entity.jianpin = dbModel.jianpin;
            entity.quanpin = dbModel.quanpin;
            entity.name = dbModel.name;
            entity.code = dbModel.code;
            entity.img = dbModel.img;
            entity.shortName = dbModel.shortName;
            entity.longitude = dbModel.longitude;
            entity.latitude = dbModel.latitude;
            selectModel.setEntity(entity);
            citySelectModels.add(selectModel);
        }
        return citySelectModels;
    }

    public static SelectCityDBModel toDbModel(CitySelectEntity baseCityModel,
                                              int saveType) {
        SelectCityDBModel dbModel = new SelectCityDBModel();
        // Both baseCityModel and its entity must be non-null, since both are dereferenced without
        // checks.
        CityEntity entity = baseCityModel.getEntity();
        dbModel.quanpin = entity.quanpin;
        dbModel.jianpin = entity.jianpin;
        // saveType comes from the argument, not the entity. timeStamp stays 0 here because the
        // store stamps rows itself.
        dbModel.saveType = saveType;
        dbModel.img = entity.img;
        dbModel.shortName = entity.shortName;
        dbModel.name = entity.name;
        dbModel.code = entity.code;
        dbModel.longitude = entity.longitude;
        dbModel.latitude = entity.latitude;
        return dbModel;
    }

}
