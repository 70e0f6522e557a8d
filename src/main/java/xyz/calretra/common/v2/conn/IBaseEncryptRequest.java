/*
 * Adds an Accept-Encrypt header carrying mEncryptPatten to every builder made by the simple
 * request class, so the inherited GET and POST calls send it.
 */
package xyz.calretra.common.v2.conn;

import android.content.Context;

import xyz.calretra.common.v2.conn.http.CommonRequestBuilder;
import xyz.calretra.common.v2.conn.http.RequestMethod;

public class IBaseEncryptRequest extends IBaseSimpleRequest{

    public String mEncryptPatten = "101,1001";

    public IBaseEncryptRequest(Context context, String apiKey, boolean autoRedirect) {
        super(context, apiKey, autoRedirect);
    }

    @Override
    public CommonRequestBuilder createNewRequest(RequestMethod method, String url, IBaseHttpResponseCallback iBaseHttpResponseReference) {
        CommonRequestBuilder commonRequestBuilder = super.createNewRequest(method, url, iBaseHttpResponseReference);
        if (commonRequestBuilder != null) {
            commonRequestBuilder.appendHeader("Accept-Encrypt", mEncryptPatten);
        } else {
            return super.createNewRequest(method, url, iBaseHttpResponseReference);
        }
        return commonRequestBuilder;
    }

    /**
     * Takes effect only for requests built after this call, since the header value is read when
     * createNewRequest runs.
     */
    public void setEncryptPatten(String encryptPatten) {
        mEncryptPatten = encryptPatten;
    }
}
