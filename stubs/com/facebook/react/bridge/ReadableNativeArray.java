// Stand-in for the React Native runtime (host program, not served here): the members this app calls.
// Holds its items in an ArrayList; numbers are kept as Double, as the JS bridge delivers them.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class ReadableNativeArray implements ReadableArray {
    protected final List<Object> mValues = new ArrayList<>();

    protected ReadableNativeArray() {
    }

    private <T> T typed(int index, Class<T> type) {
        Object value = mValues.get(index);
        if (value == null) {
            if (type == Boolean.class || type == Double.class) {
                throw new UnexpectedNativeTypeException("Value at " + index + " is null, expected " + type.getSimpleName());
            }
            return null;
        }
        if (!type.isInstance(value)) {
            throw new UnexpectedNativeTypeException("Value at " + index + " is " + value.getClass().getSimpleName()
                    + ", expected " + type.getSimpleName());
        }
        return type.cast(value);
    }

    @Override
    public int size() {
        return mValues.size();
    }

    @Override
    public boolean isNull(int index) {
        return mValues.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return typed(index, Boolean.class);
    }

    @Override
    public double getDouble(int index) {
        return typed(index, Double.class);
    }

    @Override
    public int getInt(int index) {
        return typed(index, Double.class).intValue();
    }

    @Override
    public String getString(int index) {
        return typed(index, String.class);
    }

    @Override
    public ReadableArray getArray(int index) {
        return typed(index, ReadableArray.class);
    }

    @Override
    public ReadableMap getMap(int index) {
        return typed(index, ReadableMap.class);
    }

    @Override
    public ReadableType getType(int index) {
        return Arguments.typeOf(mValues.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> out = new ArrayList<>(mValues.size());
        for (Object v : mValues) {
            out.add(Arguments.toJava(v));
        }
        return out;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ReadableNativeArray && ((ReadableNativeArray) o).mValues.equals(mValues);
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
