package com.telsalia.ilife.common.router.param;

import android.os.Bundle;
import android.text.TextUtils;

import com.telsalia.router.ParamBuilder;
import com.telsalia.router.autofillparam.InterruptSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reads jump links of the form
 * crgt://ccrgt.com/action/jump?page=&lt;target link&gt;&amp;provider={&lt;provider link&gt;,&lt;provider link&gt;}
 * The target opens with the params the listed providers fill in.
 */
public class JumpUrlInterruptSpec implements InterruptSpec {

    public static final String JUMP_PATH = "action/jump";
    public static final String KEY_PAGE = "page";
    public static final String KEY_PROVIDER = "provider";

    @Override
    public boolean shouldInterrupt(String componentName, ParamBuilder param) {
        return JUMP_PATH.equals(componentName) && param != null
                && !TextUtils.isEmpty(param.getBundle().getString(KEY_PAGE));
    }

    @Override
    public List<String> getProviders(String componentName, ParamBuilder param) {
        List<String> providers = new ArrayList<>();
        Bundle bundle = param == null ? null : param.getBundle();
        String raw = bundle == null ? null : bundle.getString(KEY_PROVIDER);
        if (TextUtils.isEmpty(raw)) {
            return providers;
        }
        raw = raw.trim();
        if (raw.startsWith("{")) {
            raw = raw.substring(1);
        }
        if (raw.endsWith("}")) {
            raw = raw.substring(0, raw.length() - 1);
        }
        for (String link : raw.split(",")) {
            if (!TextUtils.isEmpty(link.trim())) {
                providers.add(link.trim());
            }
        }
        return providers;
    }

    @Override
    public String getTarget(String componentName, ParamBuilder param) {
        return param == null ? null : param.getBundle().getString(KEY_PAGE);
    }

    @Override
    public List<String> getSpecKeys() {
        return Arrays.asList(KEY_PAGE, KEY_PROVIDER);
    }
}
