/*
 * Supplies the Nebula app center with one built-in common resource package. A static map registers
 * a single preset entry under TINY_COMMON_APP, and getH5PresetPkg hands that map out together with
 * the assets folder it is loaded from. getCommonResourceAppList and getTinyCommonApp report that
 * same app id, so the id, the map key and the common-resource list stay in step through one
 * constant.
 */
package com.telsalia.ilife.plugin.sessionmanager;

import com.alipay.mobile.nebula.appcenter.H5PresetInfo;
import com.alipay.mobile.nebula.appcenter.H5PresetPkg;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PresetProvider implements H5AppCenterPresetProvider {

    public static final String TAG = "H5AppCenterPresetProviderImpl";

    public static final String TINY_COMMON_APP = "66666692";

    /**
     * Ends with File.separator so it can serve as a directory prefix when asset paths are built.
     */
    public static final String TINY_APP_COMMON_RES_ASSETS_PATH = "mpaasCommonRes" + File.separator;

    public static final Map<String, H5PresetInfo> NEBULA_LOCAL_PACKAGE_APP_IDS;

    static {
        // Filled once when the class loads, and the entry's appId must match its map key.
        NEBULA_LOCAL_PACKAGE_APP_IDS = new HashMap<>();
        H5PresetInfo infoV091 = new H5PresetInfo();
        infoV091.appId = TINY_COMMON_APP;
        infoV091.version = "1.14.2";
        infoV091.downloadUrl = "";
        NEBULA_LOCAL_PACKAGE_APP_IDS.put(TINY_COMMON_APP, infoV091);
    }

    @Override
    public Set<String> getCommonResourceAppList() {
        // A new set is built on each call, so a caller may change it without affecting later
        // calls.
        Set<String> list = new HashSet<String>();
        list.add(getTinyCommonApp());
        return list;
    }

    @Override
    public H5PresetPkg getH5PresetPkg() {
        H5PresetPkg pkg = new H5PresetPkg();
        pkg.setPreSetInfo(NEBULA_LOCAL_PACKAGE_APP_IDS);
        pkg.setPresetPath(TINY_APP_COMMON_RES_ASSETS_PATH);

        return pkg;
    }

    @Override
    public Set<String> getEnableDegradeApp() {
        return null;
    }

    @Override
    public InputStream getPresetAppInfo() {
        return null;
    }

    @Override
    public InputStream getPresetAppInfoObject() {
        return null;
    }

    @Override
    public String getTinyCommonApp() {
        return TINY_COMMON_APP;
    }
}
