/*
 * Hooks a global HTTP handler into the framework's configuration so that every request and
 * response passes through it. Requests are sent as rebuilt copies, and responses are returned
 * unchanged after an optional look at their JSON body. The three lifecycle hooks leave their lists
 * empty, so this module adds no activity, fragment or app callbacks.
 */
package com.ralrotra.reader.wo.net;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class GlobalConfiguration implements ConfigModule {
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        builder.globalHttpHandler(new GlobalHttpHandler() {
            @Override
            public @NonNull Request onHttpRequestBefore(@NonNull Interceptor.Chain chain, @NonNull Request request) {
                // newBuilder().build() with no changes yields a request with the same URL, headers
                // and body, so nothing is added before sending.
                return request.newBuilder().build();
            }

            @Override
            public @NonNull Response onHttpResultResponse(@Nullable String s, @NonNull Interceptor.Chain chain, @NonNull Response response) {
                // Only a 200 response with a non-empty body string s is parsed. A "code" field is
                // read when present, but its value is not kept. Any parse error, such as a
                // plain-text body, is swallowed.
                if(response != null){
                    int rspCode = response.code();
                    if(rspCode == 200){
                        if(! TextUtils.isEmpty(s)){
                            try{
                                JSONObject rspJsonObj= new JSONObject(s);
                                if(rspJsonObj.has("code")){
                                    rspJsonObj.getInt("code");
                                }

                            }catch(Exception err){
                                // 非 JSON 响应体忽略
                            }
                        }
                    }
                }
                // Every path returns the same response object, so callers always receive exactly
                // what the server sent.
                return response;
            }
        });
    }

    /**
     * Adds nothing to the list, so no activity callbacks are registered through this module.
     */
    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {

    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {

    }
}
