/*
 * Holds a lazily created, process-wide TopOnInitAd instance and two companion flags, hasInit and
 * DEBUG. The constructor is private, so getInstance is the only way to obtain an instance.
 */
package com.telsalia.android.ad.third.topon

class TopOnInitAd private constructor() {

    companion object {
        const val TAG = "TopOnInitAd1"

        @Volatile
        var mInstance: TopOnInitAd? = null

        /**
         * The volatile field and the second null check inside the lock mean concurrent first
         * callers create only one instance.
         */
        fun getInstance(): TopOnInitAd? {
            if (mInstance == null) {
                synchronized(TopOnInitAd::class.java) {
                    if (mInstance == null) {
                        mInstance = TopOnInitAd()
                    }
                }
            }
            return mInstance
        }

        var hasInit = false
        const val DEBUG = false
    }
}
