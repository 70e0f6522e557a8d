package com.mpaas.mriver.uc;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Names of the UC set-up options that the "h5_ucCommonSetupConfig" config may set. A config key
 * is looked up here and the option it names is set; keys not listed map to null.
 */
public class UcSetupExceptionHelper {
    public static final Map<String, String> setupKeyMap;

    static {
        Map<String, String> map = new HashMap<String, String>();
        String[] keys = {"MULTI_CORE_TYPE", "SYSTEM_WEBVIEW", "loadPolicy", "PRIVATE_DATA_DIRECTORY_SUFFIX", "AC",
                "VERIFY_POLICY", "delete_core", "init_setup_thread", "provided_keys", "distinguish_js_error",
                "dexFilePath", "ucPlayer", "log_conf", "disable_multi_unknown_crash", "startup_policy",
                "webview_multi_process"};
        for (String key : keys) {
            map.put(key, key);
        }
        setupKeyMap = Collections.unmodifiableMap(map);
    }
}
