/*
 * Singleton APMLocalId that forwards every interface call to the instance held in mService, which
 * starts as the OldLocalIdTool singleton.
 */
package com.mpaas.mriver.integration.tools;

import com.mpaas.mriver.integration.tools.db.LocalIdDao;

/**
 * path -> localId
 */
public class LocalIdTool implements APMLocalId {

    /**
     * Public and non-final, so it can be replaced; setConfig below still targets
     * OldLocalIdTool.get() directly, not this field.
     */
    public APMLocalId mService = OldLocalIdTool.get();
    public static LocalIdTool sTool;

    public static synchronized LocalIdTool get() {
        if (sTool == null) {
            sTool = new LocalIdTool();
        }
        return sTool;
    }

    @Override
    public void clean() {
        mService.clean();
    }

    @Override
    public String decodeToPath(String path) {
        return mService.decodeToPath(path);
    }

    @Override
    public String encodeToLocalId(String path) {
        return mService.encodeToLocalId(path);
    }

    @Override
    public boolean isLocalIdRes(String localId) {
        return mService.isLocalIdRes(localId);
    }

    @Override
    public void saveIdWithPath(String path, String localId) {
        mService.saveIdWithPath(path, localId);
    }


    public void setConfig(LocalIdDao.Config config){
        OldLocalIdTool.get().setConfig(config);
    }
}
