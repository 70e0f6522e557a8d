// Stand-in for vendor mini-program container SDK (com.alibaba.ariver.commonability.file, host runtime, not rebuilt): local ids and resource URLs of mini-app files, through the container's file proxy.
package com.alibaba.ariver.commonability.file;

import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.kernel.common.RVProxy;

public class AOMPFileTinyAppUtils {
    private static final String RESOURCE = "https://resource/";

    public static String encodeToLocalId(String path) {
        RVFileAbilityProxy proxy = RVProxy.get(RVFileAbilityProxy.class);
        return proxy == null || path == null ? null : proxy.queryLocalIdByPath(path);
    }

    /** The file path a local id or resource URL stands for; any other text is taken as a path. */
    public static String getLocalPathFromId(String id) {
        if (id == null) {
            return null;
        }
        if (id.startsWith(RESOURCE)) {
            return transferApPathToLocalPath(id);
        }
        RVFileAbilityProxy proxy = RVProxy.get(RVFileAbilityProxy.class);
        String path = proxy == null ? null : proxy.queryPathByLocalId(id);
        return path == null || path.isEmpty() ? id : path;
    }

    public static String getTypeFromMimeType(String mimeType) {
        return com.mpaas.mriver.jsapi.util.FileUtils.getTypeFromMimeType(mimeType);
    }

    /** "https://resource/<id>.<type>" to the file's path, or null when the id is unknown. */
    public static String transferApPathToLocalPath(String apPath) {
        if (apPath == null || !apPath.startsWith(RESOURCE)) {
            return null;
        }
        String id = apPath.substring(RESOURCE.length());
        int dot = id.indexOf('.');
        if (dot >= 0) {
            id = id.substring(0, dot);
        }
        RVFileAbilityProxy proxy = RVProxy.get(RVFileAbilityProxy.class);
        String path = proxy == null ? null : proxy.queryPathByLocalId(id);
        return path == null || path.isEmpty() ? null : path;
    }
}
