package com.telsalia.android.http.callback;

import com.telsalia.android.http.convert.JsonConvert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Delivers the JSON body parsed into T. T is taken from the constructor argument, or else from
 * the subclass's type argument, as in new JsonCallback&lt;Foo&gt;() {}.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type type;

    public JsonCallback() {
    }

    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.type = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        Type target = type;
        if (target == null) {
            Type superType = getClass().getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                target = ((ParameterizedType) superType).getActualTypeArguments()[0];
            } else {
                target = Object.class;
            }
        }
        T data = new JsonConvert<T>(target).convertResponse(response);
        response.close();
        return data;
    }
}
