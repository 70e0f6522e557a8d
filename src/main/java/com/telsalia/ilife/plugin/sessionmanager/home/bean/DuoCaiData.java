/*
 * Wraps a reply's Boolean result so that it never holds null: a null reply leaves the default
 * false, and setResult turns null into false.
 */
package com.telsalia.ilife.plugin.sessionmanager.home.bean;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.plugin.sessionmanager.home.repository.response.DuoCaiResponse;

public class DuoCaiData implements DontObfuscateInterface {
    public Boolean result = false;

    public DuoCaiData(DuoCaiResponse.DataResponse dataResponse) {
        if (dataResponse == null) {
            return;
        }
        setResult(dataResponse.result);
    }

    public Boolean getResult() {
        return this.result;
    }

    public void setResult(Boolean result) {
        // Mapping null to false here means getResult never returns null.
        this.result = result == null ? false : result;
    }
}
