// Part of the backend stand-in: the remote config (/infrastructure/remoteConfig/getConfigV2) that the
// app loads at start (CloudConfigInit) and whose switches other parts read. Parts add the switches they
// serve with androidSwitch; the answer is computed for the platform the app sends, with the dynamic
// configs of the train map (MapEndpoints) and the trip history switch (TripExtraEndpoints).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public final class ConfigEndpoints {
    /** Feature switches that are on for the Android platform (platform 0) and off for others. */
    private static final Set<String> ANDROID_SWITCHES = new ConcurrentSkipListSet<>();

    private ConfigEndpoints() {
    }

    static void androidSwitch(String key) {
        ANDROID_SWITCHES.add(key);
    }

    static void register(Backend b) {
        b.on("/infrastructure/remoteConfig/getConfigV2", call -> {
            JSONObject remote = new JSONObject();
            boolean android = call.params.getIntValue("platform") == 0;
            for (String key : ANDROID_SWITCHES) {
                remote.put(key, android);
            }
            JSONObject data = new JSONObject();
            data.put("remoteConf", remote);
            JSONObject dynamic = MapEndpoints.dynamicConf(b);
            dynamic.putAll(TripExtraEndpoints.dynamicConf());
            dynamic.putAll(HomeEndpoints.dynamicConf());
            dynamic.putAll(RecreationEndpoints.dynamicConf());
            data.put("dynamicConf", dynamic);
            return data;
        });
    }
}
