package com.telsalia.ilife.common.service;

import com.telsalia.service.IService;

/**
 * @Description 行程相关service
 */
public interface TripManagerService extends IService {

    /**
     * 开启刷新服务
     *
     * @param isNeedSync isNeedSync
     */
    void setTimerEnable(Boolean isNeedSync);


}
