/*
 * Base for hybrid bridges. It gives empty lifecycle and activity-result hooks, so subclasses
 * override only the ones they need, and a helper that turns a Bundle into JSON.
 */
package com.telsalia.ilife.common.hybrid;

import android.content.Intent;
import android.os.Bundle;

import com.telsalia.ilife.common.context.IContextDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractHybridBridge implements IHybridBridge {

    @Override
    public void init(IContextDelegate contextDelegate) {

    }

    @Override
    public void release(IContextDelegate contextDelegate) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    /**
     * Returns null for a null bundle. Otherwise each key is copied, with its value converted by
     * JSONObject.wrap.
     */
    public JSONObject bundleToJson(Bundle data) throws JSONException {
        if (data == null) {
            return null;
        }

        JSONObject json = new JSONObject();
        for (String key : data.keySet()) {
            json.put(key, JSONObject.wrap(data.get(key)));
        }
        return json;
    }

}
