/*
 * Lets a host app configure the feeds module: a test-server flag, plus the ad, router and
 * file-storage implementations the module calls back into. The ad and router setters write into
 * FeedsRequiredInterface, while storage is kept here.
 */
package com.telsalia.android.feeds

class FeedsInit {

    companion object {
        /**
         * Defaults to true until setUseTestServer is called.
         */
        var mUseTestServer = true

        fun setUseTestServer(useTestServer: Boolean) {
            mUseTestServer = useTestServer
        }

        /**
         * 广告sdk中的接口
         */
        fun setAdvertInterface(adInterface: FeedsRequiredInterface.AdInterface) {
            FeedsRequiredInterface.invokeInstance = adInterface
        }
        /**
         * 路由变更接口
         */
        fun setRouterInterface(routerInterface: FeedsRequiredInterface.RouterInterface){
            FeedsRequiredInterface.routerInterface = routerInterface
        }

        /**
         * 文件存储接口
         */

        lateinit var feedsFileStorage: FeedsFileStorage
        /**
         * feedsFileStorage is lateinit, so reading it before this call throws
         * UninitializedPropertyAccessException.
         */
        fun setFileStorage(fileStorage: FeedsFileStorage) {
            feedsFileStorage = fileStorage
        }
    }


    /**
     * The host implements this; loadObject returns Any?, so callers must cast and null-check the
     * result.
     */
    interface FeedsFileStorage {
        fun delete(fileName: String)
        fun loadObject(fileName: String, isEncrypt: Boolean): Any?
        fun saveObject(fileName: String, json: String, isEncrypt: Boolean): Boolean
    }
}
