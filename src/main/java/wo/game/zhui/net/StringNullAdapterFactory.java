/*
 * Wraps Gson's adapters so that, for any type other than String, a JSON string token met where
 * that type is expected is skipped and read as null. Reading of all other tokens, and all writing,
 * is passed to the normal adapter for the type.
 */
package wo.game.zhui.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringNullAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        TypeAdapter<T> adapter = gson.getAdapter(type);
        // String keeps its normal adapter, so real string fields still read their values.
        if (String.class.equals(rawType)) {
            return adapter;
        }
        return new DelegateAdapter(gson, adapter, rawType);
    }

    public class DelegateAdapter<E> extends TypeAdapter<E> {

        public final Gson gson;
        public final Class<E> valueType;
        public final TypeAdapter<E> delegate;

        public DelegateAdapter(Gson gson, TypeAdapter<E> delegate, Class<E> type) {
            this.gson = gson;
            this.delegate = delegate;
            this.valueType = type;
        }

        @Override
        public E read(JsonReader in) throws IOException {
            // Only STRING tokens are intercepted. For an Integer field, "12" reads as null while
            // 12 reads as 12. skipValue consumes the token so the reader moves on to the next
            // value.
            if (in.peek() == JsonToken.STRING) {
                in.skipValue();
                return null;
            }
            return delegate != null ? delegate.read(in) : null;
        }

        @Override
        public void write(JsonWriter out, E value) throws IOException {
            // When there is no delegate, nothing is written.
            if (delegate != null) {
                delegate.write(out, value);
            }
            return;
        }

    }
}
