package com.telsalia.router.autofillparam;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.telsalia.router.IProtocolParser;
import com.telsalia.router.ParamBuilder;
import com.telsalia.router.Router;
import com.telsalia.router.RouterInterceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stops the routes its spec names, asks the listed param providers (router services implementing
 * IParamProvider) for their params, and then opens the spec's target with the original params plus
 * everything the providers gave. A provider that has not answered within TIMEOUT_MS is skipped.
 */
public class ParamAutoFillInterceptor implements RouterInterceptor {

    private static final String TAG = "ParamAutoFill";
    public static final long TIMEOUT_MS = 3000;

    private final InterruptSpec spec;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ParamAutoFillInterceptor(InterruptSpec spec) {
        this.spec = spec;
    }

    @Override
    public void intercept(final Context context, String componentName, ParamBuilder param, Callback callback) {
        if (spec == null || TextUtils.isEmpty(componentName) || !spec.shouldInterrupt(componentName, param)) {
            callback.onContinue();
            return;
        }
        final String target = spec.getTarget(componentName, param);
        if (TextUtils.isEmpty(target)) {
            callback.onContinue();
            return;
        }
        callback.onIntercept();

        final ParamBuilder out = new ParamBuilder();
        if (param != null) {
            out.getBundle().putAll(param.getBundle());
            out.setFlag(param.getFlag());
            out.setRequestCode(param.getRequestCode());
            if (param.hasTransition()) {
                out.withTransition(param.getEnterAnim(), param.getExitAnim());
            }
        }
        for (String key : spec.getSpecKeys()) {
            out.getBundle().remove(key);
        }

        final List<MethodPostcard> postcards = new ArrayList<>();
        final List<IParamProvider> providers = new ArrayList<>();
        IProtocolParser parser = Router.getParser();
        List<String> links = spec.getProviders(componentName, param);
        if (links != null) {
            for (String link : links) {
                String route = parser.parseComponentName(parser.parseUri(link));
                String path = TextUtils.isEmpty(route) ? null : Router.findServicePath(route);
                Object service = path == null ? null : Router.getService(path);
                if (!(service instanceof IParamProvider) || route.length() <= path.length() + 1) {
                    Log.w(TAG, "no param provider for " + link);
                    continue;
                }
                postcards.add(new MethodPostcard(path, route.substring(path.length() + 1)));
                providers.add((IParamProvider) service);
            }
        }

        final AtomicBoolean finished = new AtomicBoolean();
        final Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                handler.removeCallbacks(this);
                for (MethodPostcard postcard : postcards) {
                    if (postcard.isDone()) {
                        out.getBundle().putAll(postcard.getResultBuilder().getBundle());
                    }
                }
                Router.toActivity(context, target, out);
            }
        };
        if (postcards.isEmpty()) {
            finish.run();
            return;
        }
        final AtomicInteger waiting = new AtomicInteger(postcards.size());
        handler.postDelayed(finish, TIMEOUT_MS);
        for (int i = 0; i < postcards.size(); i++) {
            MethodPostcard postcard = postcards.get(i);
            postcard.setOnResultListener(new MethodPostcard.OnResultListener() {
                @Override
                public void onResult(MethodPostcard p) {
                    if (waiting.decrementAndGet() == 0) {
                        handler.post(finish);
                    }
                }
            });
            try {
                providers.get(i).provideParam(postcard);
            } catch (Exception e) {
                Log.w(TAG, "param provider failed: " + postcard.getPath() + "/" + postcard.getMethodName(), e);
                postcard.setResult(false);
            }
        }
    }
}
