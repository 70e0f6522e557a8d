/*
 * Response model filled from JSON. It holds a sign flag and nested data with a status, an app id
 * and a query plus business-type pair.
 */
package com.tencent.qqpimsecure.wxapi.pay;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;

public class WXScoreResponse extends CRGTBaseResponseModel{
    /**
     * UN_AUTH, AUTH and UNUSED are named values, but nothing in this class ties them to a
     * particular field.
     */
    public static final int UN_AUTH = 0;
    public static final int AUTH = 1;
    public static final int UNUSED = -1;

    public WXScoreData data;

    public int isSign;

    public class WXScoreData
    {
        public int status;

        public String appId;

        public WeChatCredit wechatCredit;
    }

    public class WeChatCredit
    {
        public String query;

        public String miniprogramBusinesstype;
    }
}
