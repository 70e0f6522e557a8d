/*
 * Joins Gson's adapter chain. create fetches the next adapter after this factory and, for any type
 * but String, wraps it in NullStringTypeAdapter. That adapter's read checks the next token before
 * handing over to the delegate, and its write passes straight through to the delegate.
 */
package com.ralrotra.reader.wo.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Wraps every non-String type so that a JSON string found where another type
 * is expected is skipped and read as null.
 */
public class StringNullAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final Class<T> rawType = (Class<T>) type.getRawType();
        // getDelegateAdapter skips this factory, so the wrapper gets the next adapter instead of
        // recursing into itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        // Strings keep the plain adapter, because wrapping them would turn every string value into
        // null.
        if (String.class.equals(rawType)) {
            return  delegate;
        }
        // Unchecked cast: the adapter is built on the raw class, and generics are erased at
        // runtime.
        return (TypeAdapter<T>) new NullStringTypeAdapter(gson, delegate,rawType);
    }

    public class NullStringTypeAdapter<E> extends TypeAdapter<E> {
        public final Gson gson;
        public final TypeAdapter<E> delegate ;
        public final Class<E> type;

        public NullStringTypeAdapter(Gson gson, TypeAdapter<E> delegate,Class<E> type) {
          this.gson = gson;
          this.delegate = delegate;
          this.type=type;
        }


        @Override
        public E read(JsonReader reader) throws IOException {
            // skipValue consumes the whole string token, so reading resumes at the next element.
            // For an Integer field, {"n":"5"} reads n as null even though the string is numeric.
            if (reader.peek() == JsonToken.STRING) {
                reader.skipValue();
                return null;
            }
            // Without a delegate, every non-string value also reads as null.
            return delegate != null ? delegate.read(reader) : null;
        }

        @Override
        public void write(JsonWriter writer, E value) throws IOException {
            // Without a delegate, nothing is written for this value.
            if (delegate != null) {
                delegate.write(writer, value);
            }
        }

    }
}
