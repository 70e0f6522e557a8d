/*
 * Response whose data object carries one Boolean result. Because it is boxed, the result stays
 * null when the JSON leaves the field out, which a primitive could not show.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.Serializable;

/**
 * Description:请求开启权限
 **/
public class DuoCaiResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {
        public Boolean result;
        public DataResponse() {
        }
    }
}
