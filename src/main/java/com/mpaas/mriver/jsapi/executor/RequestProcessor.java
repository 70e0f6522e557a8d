/*
 * Base for handlers that accept requests and later answer them through the shared pool.
 */
package com.mpaas.mriver.jsapi.executor;

import android.content.Context;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

public abstract class RequestProcessor {
    /**
     * 请求入口
     * 发起者调用request后返回的响应将是异步的。
     * 异步响应结果请通过callback返回。
     *
     * @param context
     * @param request
     * @return true, if the handler can handle this request, otherwise false.
     */
    public abstract boolean handleRequest(Context context, RequestEntity request);

    public void handleResponse(ResponseModel response) {
        // Removing by the response id both finds the callback and makes the answer one-shot: a
        // second response with the same id finds nothing and is only logged.
        RequestEntity entity = RequestEntityPool.remove(response.getId());
        if (entity == null) {
            RVLogger.d(RequestProcessor.class.getSimpleName(),
                    "no request is associated with response " + response.getId());
            return;
        }
        ResponseCallback callback = entity.getCallback();
        // The callback field is public and can be reassigned, so it may be null here even though
        // of() rejects null.
        if (callback == null){
            RVLogger.d(RequestProcessor.class.getSimpleName(),
                    "entity callback is null.");
            return;
        }
        callback.onResponse(response);
        RVLogger.d(RequestProcessor.class.getSimpleName(), "response is handled.");
    }
}
