/*
 * Stored record of one pending analytics report: upload URL, filled-in macros payload, store time,
 * API key and encryption pattern. Each field maps to a table column through its annotation.
 */
package xyz.calretra.common.v2.analyse.model.impl;

import xyz.calretra.common.v2.model.annotation.DataBaseNode;
import xyz.calretra.common.v2.persistent.db.IBaseDatabaseModel;
import xyz.calretra.common.v2.tool.str.StringUtil;

public class HistoryDbModel extends IBaseDatabaseModel {

    public static final String COLUMN_REPORT_URL = "reportUrl";
    public static final String COLUMN_MACROS = "macros";
    /**
     * The history task orders reads by this column ascending and deletes rows below a cutoff on
     * it.
     */
    public static final String COLUMN_STORE_TIME = "storeTime";
    public static final String COLUMN_API_KEY = "apiKey";
    public static final String COLUMN_ACCEPT_ENCRYPT = "acceptEncrypt";

    @DataBaseNode(column = COLUMN_REPORT_URL)
    public String url = "";

    @DataBaseNode(column = COLUMN_MACROS)
    public String macros = "";

    /**
     * Kept as a decimal string of millis. setStoreTime writes the long as text and getStoreTime
     * parses it back through StringUtil.
     */
    @DataBaseNode(column = COLUMN_STORE_TIME)
    public String storeTime = "";

    @DataBaseNode(column = COLUMN_API_KEY)
    public String apiKey = "";

    /**
     * Unlike the other fields it has no empty default, so it stays null unless set. Report
     * grouping compares it with TextUtils.equals, which treats two nulls as equal.
     */
    @DataBaseNode(column = COLUMN_ACCEPT_ENCRYPT)
    public String encrypt;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMacros() {
        return macros;
    }

    public void setMacros(String macros) {
        this.macros = macros;
    }

    public long getStoreTime() {
        return StringUtil.parseLong(storeTime);
    }

    public void setStoreTime(long storeTime) {
        this.storeTime = storeTime + "";
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }
}
