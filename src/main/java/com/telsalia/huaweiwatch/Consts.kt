/*
 * Holds string constants in a companion object, read as Consts.X without creating an instance;
 * each is a const val inlined at compile time.
 */
package com.telsalia.huaweiwatch

class Consts {
    companion object {
        const val WATCH_PKG_NAME = "com.telsalia.watch"
        const val PEER_FINGER_PRINT = "BPLZVHdC9J/tgrFyLJLqnEPgGrvh4GOBlNhx7X59bxO/wLUJtxPR59VeS9OLZE2S1qh3Lwoy982PtNSB9R8vrYU="
        /**
         * Counterpart of the peer value above, named for release builds.
         */
        const val PEER_FINGER_PRINT_RELEASE = "BI8EvIgqgbo42nCTynK7V48rDzNKijUrz4G6BHY+dR9qth4rBV9DrMO1mgmif8nb7vjgtYIq/BBrmO3bXEpIUYo="
        const val CLOUD_CONFIG_HUAWEI_WATCH = "cloud_config_huawei_watch"
    }
}
