/*
 * Response whose data object holds two integers, authState and authPoint. As primitives, both read
 * as 0 when absent, so 0 cannot be told apart from a missing value.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.repository.response;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.Serializable;

/**
 * Description:查询权限开启状态
 **/
public class DuoCaiStatusResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    public class DataResponse implements DontObfuscateInterface, Serializable {
        public int authState;
        public int authPoint;
        public DataResponse() {
        }
    }
}
