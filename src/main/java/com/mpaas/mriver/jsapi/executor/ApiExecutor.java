/*
 * Dispatches a request to the first registered processor that accepts it. The request and its
 * callback are wrapped in an entity and pooled before any processor runs, so a processor can
 * answer later by the entity's id.
 */
package com.mpaas.mriver.jsapi.executor;

import android.content.Context;

import com.mpaas.mriver.jsapi.city.ChooseCityProcessor;
import com.mpaas.mriver.jsapi.location.ChooseLocationProcessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiExecutor {
    public static ApiExecutor shared = new ApiExecutor();
    public final List<RequestProcessor> processors = new CopyOnWriteArrayList<>();
    public ApiExecutor() {
        // 所有Request Processor必须在此注册
        processors.add(ChooseLocationProcessor.getInstance());
        processors.add(ChooseCityProcessor.getInstance());
    }

    public static void execute(Context context, RequestModel request, ResponseCallback callback) {
        boolean handled = false;
        final RequestEntity entity = RequestEntity.of(request, callback);
        RequestEntityPool.register(entity);
        for (RequestProcessor p : shared.processors) {
            boolean h = p.handleRequest(context, entity);
            if (h) {
                handled = true;
                break;
            }
        }
        // No processor accepted it, so the pooled entry is dropped and the callback is never
        // called.
        if (!handled) {
            RequestEntityPool.remove(entity.getId());
        }
    }
}
