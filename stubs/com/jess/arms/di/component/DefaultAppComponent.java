// Stand-in for the MVPArms framework (not served here): the members this app calls.
package com.jess.arms.di.component;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.ManifestParser;
import com.jess.arms.integration.RepositoryManager;

import java.io.IOException;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The process-wide AppComponent, built once from the manifest's ConfigModules. */
public final class DefaultAppComponent implements AppComponent {
    private static volatile AppComponent sInstance;

    private final Application application;
    private final Gson gson = new Gson();
    private final ImageLoader imageLoader = new ImageLoader();
    private final RxErrorHandler rxErrorHandler;
    private final IRepositoryManager repositoryManager;

    private DefaultAppComponent(Application application, GlobalConfigModule config) {
        this.application = application;
        this.rxErrorHandler = new RxErrorHandler(application);
        AppManager.getAppManager().init(application);
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        GlobalHttpHandler handler = config.provideGlobalHttpHandler();
        if (handler != null) {
            client.addInterceptor(new HandlerInterceptor(handler));
        }
        String backend = System.getProperty("crgt.backend");
        if (backend != null && !backend.isEmpty()) {
            client.addInterceptor(backendRedirect(okhttp3.HttpUrl.get(backend)));
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        this.repositoryManager = new RepositoryManager(retrofit);
    }

    @NonNull
    public static AppComponent get(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (DefaultAppComponent.class) {
                if (sInstance == null) {
                    Context appContext = context.getApplicationContext();
                    Application app = (Application) (appContext != null ? appContext : context);
                    GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
                    List<ConfigModule> modules = new ManifestParser(app).parse();
                    for (ConfigModule module : modules) {
                        module.applyOptions(app, builder);
                    }
                    sInstance = new DefaultAppComponent(app, builder.build());
                }
            }
        }
        return sInstance;
    }

    /** The application of the component once built, else null. */
    @androidx.annotation.Nullable
    public static Application applicationOrNull() {
        AppComponent component = sInstance;
        return component == null ? null : component.application();
    }

    @Override
    public Application application() {
        return application;
    }

    @Override
    public AppManager appManager() {
        return AppManager.getAppManager();
    }

    @Override
    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    @Override
    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    @Override
    public ImageLoader imageLoader() {
        return imageLoader;
    }

    @Override
    public Gson gson() {
        return gson;
    }

    /** Like the app's own HTTP layer: with the "crgt.backend" setting, every request goes to that server, its host as the first path segment. */
    private static Interceptor backendRedirect(okhttp3.HttpUrl backend) {
        return chain -> {
            okhttp3.HttpUrl url = chain.request().url();
            if (url.host().equals(backend.host()) && url.port() == backend.port()) {
                return chain.proceed(chain.request());
            }
            okhttp3.HttpUrl target = url.newBuilder().scheme(backend.scheme()).host(backend.host()).port(backend.port())
                    .encodedPath("/" + url.host() + url.encodedPath()).build();
            return chain.proceed(chain.request().newBuilder().url(target).build());
        };
    }

    /** Lets the app's GlobalHttpHandler rewrite requests and read response bodies. */
    private static final class HandlerInterceptor implements Interceptor {
        private final GlobalHttpHandler handler;

        HandlerInterceptor(GlobalHttpHandler handler) {
            this.handler = handler;
        }

        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = handler.onHttpRequestBefore(chain, chain.request());
            Response response = chain.proceed(request);
            ResponseBody body = response.body();
            String text = null;
            if (body != null) {
                MediaType type = body.contentType();
                text = body.string();
                response = response.newBuilder().body(ResponseBody.create(text, type)).build();
            }
            return handler.onHttpResultResponse(text, chain, response);
        }
    }
}
