/*
 * Binds a JSON object body to the type argument T given by the concrete subclass, turning
 * malformed JSON into a JSON-type CustomException.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.http.callback;

import com.telsalia.ilife.plugin.sessionmanager.fg.content.http.CustomException;
import com.telsalia.ilife.xlog.CRGTLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EntityJsonHelper;

public abstract class JsonCallback<T> extends AbstractCallback<T> {

    public String TAG = "";

    public String getTAG() {
        return TAG;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

    @Override
    public T bindData(String json) throws CustomException {
        try {
            // A top-level JSON array is rejected here as well.
            JSONObject jsonObject = new JSONObject(json);
            CRGTLog.e("JsonCallBack ", " get json data : " + jsonObject.toString());

            // Reads T from the direct superclass's type argument, so a subclass such as new
            // JsonCallback<ChannelListBean>(){} must name a concrete type; a raw subclass makes
            // this cast fail.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            T bindResult = EntityJsonHelper.fromJson(jsonObject.toString(), type);
            return bindResult;
        } catch (JSONException e) {
            throw new CustomException(CustomException.ErrorType.JSON, e.getMessage());
        }
    }



}
