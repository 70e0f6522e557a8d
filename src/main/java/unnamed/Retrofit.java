package unnamed;

import okhttp3.OkHttpClient;

/**
 * Builder-style front of {@link exb} with plain method names.
 */
public final class Retrofit {

    private final exb delegate;

    private Retrofit(exb delegate) {
        this.delegate = delegate;
    }

    public <T> T ag(Class<T> service) {
        return delegate.ag(service);
    }

    public static final class Builder {
        private final exb.a builder = new exb.a();

        public Builder baseUrl(String baseUrl) {
            builder.qq(baseUrl);
            return this;
        }

        public Builder addConverterFactory(retrofit2.Converter.Factory factory) {
            builder.a(factory);
            return this;
        }

        public Builder client(OkHttpClient client) {
            builder.a(client);
            return this;
        }

        public Retrofit build() {
            return new Retrofit(builder.baL());
        }
    }
}
