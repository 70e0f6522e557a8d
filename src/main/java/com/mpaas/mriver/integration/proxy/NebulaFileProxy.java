/*
 * Implements the file ability's permission check and local-id mapping. Paths inside the app's data
 * directory are allowed only when they match an entry of the "ta_saveFile_whiteList" config, and
 * all other paths are allowed. Each local-id method looks up the tool service anew and reduces
 * failures to "" or false.
 */
package com.mpaas.mriver.integration.proxy;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alipay.android.phone.mobilecommon.multimedia.api.APMToolService;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.io.IOException;

public class NebulaFileProxy implements RVFileAbilityProxy {
    public static final String TAG = "NebulaFileProxy";

    @Override
    public boolean hasFolderPermission(String filePath) {
        try {
            //由ta_saveFile_whiteList配置开关
            if (!filePath.contains(MRAppUtil.getAppContext().getFilesDir().getParentFile().getCanonicalPath())) {
                return true;
            }

            String taWhiteList = RVProxy.get(RVConfigService.class).getConfig("ta_saveFile_whiteList", "");
            JSONArray taWhiteJsonArray = JSONUtils.parseArray(taWhiteList);
            // A config value that is absent or does not parse as an array allows the path.
            if (taWhiteJsonArray == null) {
                return true;
            }
            if (taWhiteJsonArray.isEmpty()) {
                return true;
            }
            for (Object item : taWhiteJsonArray) {
                // Non-string entries are skipped. With ["/files/downloads"], a path such as
                // ".../pkg/files/downloads/a.png" passes.
                if (item instanceof String) {
                    if (filePath.contains((String) item)) {
                        RVLogger.d(TAG, "file.getCanonicalPath() = " + filePath + " contains  whiteList: " + item);
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to resolve the canonical path of the data directory also grants
            // permission.
            return true;
        }
        return false;
    }

    @Override
    public String getUserId() {
        return MRAccountUtil.getUserId();
    }

    @Override
    public String queryLocalIdByPath(String path) {
        String localId = "";
        try {
            APMToolService toolService = (APMToolService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(APMToolService.class.getName());
            // Any failure, including a missing tool service, leaves the default "".
            localId = toolService.encodeToLocalId(path);
        } catch (Exception e) {

        }
        return localId;
    }

    @Override
    public String queryPathByLocalId(String localId) {
        String path = "";
        try {
            APMToolService toolService = (APMToolService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(APMToolService.class.getName());
            // Any failure, including a missing tool service, leaves the default "".
            path = toolService.decodeToPath(localId);
        } catch (Exception e) {

        }
        return path;
    }

    @Override
    public boolean saveIdWithPath(String localId, String path) {
        try {
            APMToolService toolService = (APMToolService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .findServiceByInterface(APMToolService.class.getName());
            // Arguments are passed as path, then localId, the reverse of this method's parameter
            // order.
            toolService.saveIdWithPath(path, localId);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
