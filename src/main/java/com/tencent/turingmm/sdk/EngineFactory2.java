package com.tencent.turingmm.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.UUID;

/**
 * Builds the Engine from the SDK parameters. The client id is made once and kept in the SDK's
 * preferences.
 */
public final class EngineFactory2 {
    private EngineFactory2() {
    }

    public static Engine create(Context context, Map<String, String> params) {
        SharedPreferences prefs = context.getSharedPreferences("turingmm", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        return new Engine(context, ClientConfig.from(params, guid));
    }
}
