// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
// Holds its entries in a LinkedHashMap; numbers are kept as Double, as the JS bridge delivers them.
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {
    protected final Map<String, Object> mValues = new LinkedHashMap<>();

    protected ReadableNativeMap() {
    }

    private Object require(String name) {
        if (!mValues.containsKey(name)) {
            throw new NoSuchKeyException(name);
        }
        return mValues.get(name);
    }

    private <T> T typed(String name, Class<T> type) {
        Object value = require(name);
        if (value == null) {
            if (type == Boolean.class || type == Double.class) {
                throw new UnexpectedNativeTypeException("Value for " + name + " is null, expected " + type.getSimpleName());
            }
            return null;
        }
        if (!type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value for " + name + " is " + value.getClass().getSimpleName()
                    + ", expected " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return require(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return typed(name, Boolean.class);
    }

    @Override
    public double getDouble(String name) {
        return typed(name, Double.class);
    }

    @Override
    public int getInt(String name) {
        return typed(name, Double.class).intValue();
    }

    @Override
    public String getString(String name) {
        return typed(name, String.class);
    }

    @Override
    public ReadableArray getArray(String name) {
        return typed(name, ReadableArray.class);
    }

    @Override
    public ReadableMap getMap(String name) {
        return typed(name, ReadableMap.class);
    }

    @Override
    public ReadableType getType(String name) {
        return Arguments.typeOf(require(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = mValues.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return keys.hasNext();
            }

            @Override
            public String nextKey() {
                return keys.next();
            }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : mValues.entrySet()) {
            out.put(e.getKey(), Arguments.toJava(e.getValue()));
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReadableNativeMap && ((ReadableNativeMap) o).mValues.equals(mValues);
    }

    @Override
    public int hashCode() {
        return mValues.hashCode();
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
