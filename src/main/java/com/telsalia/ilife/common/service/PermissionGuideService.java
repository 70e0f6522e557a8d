package com.telsalia.ilife.common.service;

import android.content.Context;
import android.os.Bundle;

import com.telsalia.service.IService;

/**
 * @Description 权限引导
 */
public interface PermissionGuideService extends IService {

    /**
     * 引导页显示方法
     */
    void openGuidePage(Context context, Bundle bundle);

    /**
     * 权限回调方法
     */
    void launchNextIntent(Context context, Bundle bundle);

    /**
     * Clears the recorded guide steps.
     */
    void clearGuideRecords();

}
