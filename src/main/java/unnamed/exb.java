package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * HTTP interface builder: turns an annotated interface whose methods return {@link ewq} into
 * working calls (backed by Retrofit and OkHttp).
 */
public final class exb {

    private final Retrofit retrofit;

    exb(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /** Creates the implementation of the given request interface. */
    public <T> T ag(Class<T> service) {
        return retrofit.create(service);
    }

    public static final class a {
        private final Retrofit.Builder builder = new Retrofit.Builder();
        private boolean hasClient;

        public a qq(String baseUrl) {
            builder.baseUrl(baseUrl);
            return this;
        }

        public a a(Converter.Factory factory) {
            builder.addConverterFactory(factory);
            return this;
        }

        public a a(OkHttpClient client) {
            builder.client(client);
            hasClient = true;
            return this;
        }

        public exb baL() {
            if (!hasClient) {
                builder.client(new OkHttpClient());
            }
            builder.addCallAdapterFactory(new AdapterFactory());
            return new exb(builder.build());
        }
    }

    private static final class AdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != ewq.class) {
                return null;
            }
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("ewq needs a type argument");
            }
            final Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ewq<Object>>() {
                @Override
                public Type responseType() {
                    return body;
                }

                @Override
                public ewq<Object> adapt(Call<Object> call) {
                    return new CallImpl<>(call);
                }
            };
        }
    }

    private static final class CallImpl<T> implements ewq<T> {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private final Call<T> call;

        CallImpl(Call<T> call) {
            this.call = call;
        }

        @Override
        public void a(final ews<T> callback) {
            final ewq<T> self = this;
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> c, final Response<T> response) {
                    MAIN.post(() -> {
                        if (response.isSuccessful()) {
                            callback.onResponse(self, new exa<>(response.code(), response.message(), response.body()));
                        } else {
                            callback.onFailure(self, new IOException("HTTP " + response.code() + " " + response.message()));
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> c, final Throwable t) {
                    MAIN.post(() -> callback.onFailure(self, t));
                }
            });
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }
    }
}
