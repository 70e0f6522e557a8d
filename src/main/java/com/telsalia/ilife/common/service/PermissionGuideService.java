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
    void createOperationGuide(Context context, Bundle bundle);

    /**
     * 权限回调方法
     */
    void handleGuideRequest(Context context, Bundle bundle);

    /**
     * Removes the guide view that createOperationGuide shows.
     */
    void destroyGuideView();

}
