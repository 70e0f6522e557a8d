/*
 * A Gson factory that wraps the adapter of every non-String type so that an empty JSON string
 * reads as null instead of failing the parse. create takes the next adapter in Gson's chain, and
 * Adapter forwards writes and non-string tokens to it unchanged.
 */
package com.jess.arms.net;

import com.google.gson.Gson;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * @description  该类用于服务器返回空字符串数据，可以对其进行处理，规避服务器返回的
 *                      错误数据将软件挂掉的可能。
 **/
public class BaseJsonDataEmptyStringAdapterFactory implements TypeAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // getDelegateAdapter skips this factory, so the returned adapter is the one Gson would
        // otherwise use, and there is no recursion back into create.
        TypeAdapter delegate = gson.getDelegateAdapter(this, type);
        // String fields get the plain delegate, so an empty string stays "" for them rather than
        // becoming null.
        boolean mIsString = String.class.equals(rawType);
        return mIsString ? delegate : new Adapter(gson, delegate, rawType);
    }
    class Adapter<E> extends TypeAdapter<E> {
        private final TypeAdapter<E> componentTypeAdapter;

        private final Gson context;
        private final Class<E> componentType;

        public Adapter(Gson context,TypeAdapter<E> componentTypeAdapter, Class<E> componentType) {
            this.context = context;
            this.componentTypeAdapter = componentTypeAdapter;
            this.componentType = componentType;
        }

        @Override
        public void write(JsonWriter out, E value) throws IOException {
            if (componentTypeAdapter != null) componentTypeAdapter.write(out, value);
        }

        @Override
        public E read(JsonReader reader) throws IOException {
            E value = null;
            if (reader.peek() != JsonToken.STRING) {
                if (componentTypeAdapter != null) value = componentTypeAdapter.read(reader);
            }else {
                String s = reader.nextString();
                // The string is already consumed, so a non-empty one is wrapped back into a
                // JsonPrimitive for the delegate to parse; for an Integer field "12" becomes 12,
                // while "" returns null.
                if (!s.isEmpty() && componentTypeAdapter != null) value = componentTypeAdapter.fromJsonTree(new JsonPrimitive(s));
            }
            return value;
        }
    }
}
