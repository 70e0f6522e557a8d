package unnamed;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * HTTP interface builder: turns an annotated interface into working calls (backed by Retrofit
 * and OkHttp).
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
            return new exb(builder.build());
        }
    }
}
