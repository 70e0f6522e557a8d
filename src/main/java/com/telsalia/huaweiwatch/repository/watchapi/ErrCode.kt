/*
 * Integer codes that tell apart a watch app that is not installed from one that is installed but
 * not running.
 */
package com.telsalia.huaweiwatch.repository.watchapi

object ErrCode {
    /**
     * 手表应用未安装
     */
    const val WATCH_APP_NOT_INSTALL = 200

    /**
     * 手表应用已安装,但未运行
     */
    const val WATCH_APP_INSTALLED_NOT_ALIVE = 201
}
