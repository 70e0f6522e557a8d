/*
 * Home page response, the type that HomeDataCache saves and loads. Its data holds a release
 * version, a HomeHeader and configList, which is kept as raw JsonObject entries so each entry is
 * interpreted by whatever reads it.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHeader;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.List;

public class HomeDataResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {
        public String releaseVersion;
        public HomeHeader header;
        public List<JsonObject> configList;

        public DataResponse() {
        }
    }
}
