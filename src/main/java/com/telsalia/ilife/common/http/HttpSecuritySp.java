/*
 * Implements the security store on a named preference file taken from the service center. The file
 * is looked up once, in the constructor. Every method then passes straight through to that
 * preference service, so all token data lives in the single okgo_t file.
 */
package com.telsalia.ilife.common.http;

import com.telsalia.ilife.http.kit.common.ISecuritySp;
import com.telsalia.ilife.sp.IPreferenceService;
import com.obvidor.service.ServiceCenter;

import unnamed.DatabaseService;

public class HttpSecuritySp implements ISecuritySp {
    public static final String SP_FILE_NAME = "okgo_t";
    public IPreferenceService pref = null;

    public HttpSecuritySp() {
        // Casts the service center result to DatabaseService and opens the okgo_t preference file;
        // all later calls reuse this handle.
        pref = ((DatabaseService)ServiceCenter.getService(9)).getPreferenceService(SP_FILE_NAME);
    }

    @Override
    public void clear() {
        pref.clear();
    }

    @Override
    public long getLong(String key, long defValue) {
        return pref.getLong(key, defValue);
    }

    @Override
    public String getString(String key, String defVal) {
        return pref.getString(key, defVal);
    }

    @Override
    public void putLong(String key, long value) {
        pref.putLong(key, value);
    }

    @Override
    public void putString(String key, String defVal) {
        pref.putString(key, defVal);
    }
}
