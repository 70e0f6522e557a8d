/*
 * Sends GET and POST requests through CommonRequestBuilder, using the context, API key and
 * redirect flag fixed at construction. Both request methods get a configured builder from
 * createNewRequest, which subclasses may override, and skip the request when it returns null;
 * otherwise they perform it with the context and API key.
 */
package xyz.calretra.common.v2.conn;

import android.content.Context;

import xyz.calretra.common.v2.conn.http.CommonRequestBuilder;
import xyz.calretra.common.v2.conn.http.RequestMethod;

public class IBaseSimpleRequest implements IBaseHttpRequest{

    public final Context mContext;
    public final String mApiKey;
    public final boolean mAutoRedirect;

    public IBaseSimpleRequest(Context context, String apiKey, boolean autoRedirect) {
        this.mContext = context;
        this.mApiKey = apiKey;
        this.mAutoRedirect = autoRedirect;
    }

    @Override
    public void requestWithGetMethod(String url, IBaseHttpResponseCallback iBaseHttpResponseReference) {
        CommonRequestBuilder result = createNewRequest(RequestMethod.GET, url, iBaseHttpResponseReference);
        if (result != null) {
            result.perform(mContext, mApiKey);
        }
    }

    @Override
    public void requestWithPostMethod(String url, String body, IBaseHttpResponseCallback iBaseHttpResponseReference) {
        CommonRequestBuilder result = createNewRequest(RequestMethod.POST, url, iBaseHttpResponseReference);
        if (result != null) {
            result = result.body(body);
            result.perform(mContext, mApiKey);
        }
    }

    public CommonRequestBuilder createNewRequest(RequestMethod method, String url, IBaseHttpResponseCallback iBaseHttpResponseReference) {
        CommonRequestBuilder result = new CommonRequestBuilder()
                .autoRedirected(mAutoRedirect)
                .concern(iBaseHttpResponseReference);

        // Only GET and POST set the target URL; any other method returns a builder that has the
        // redirect flag and callback but no URL.
        if (RequestMethod.POST == method) {
            result.post(url);
        }

        if (RequestMethod.GET == method) {
            result.get(url);
        }

        return result;
    }

}
