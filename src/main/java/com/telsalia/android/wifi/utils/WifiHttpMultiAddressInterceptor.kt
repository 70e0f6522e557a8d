/*
 * OkHttp interceptor that sends each request to a list of addresses in turn and returns the first
 * successful response. currentIndex is shared across calls and threads, so later requests skip
 * addresses that already failed, and it is reset to 0 after a pass runs off the end.
 */
package com.telsalia.android.wifi.utils

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class WifiHttpMultiAddressInterceptor(addressList: List<String>) : Interceptor {

    val TAG = "Interceptor"

    private val addresses: MutableList<String> = ArrayList()

    @Volatile
    var currentIndex: Int = 0

    init {
        addresses.addAll(addressList)
    }

    override fun intercept(chain: Interceptor.Chain): Response {

        if (addresses.isNotEmpty()) {
            // With three addresses and currentIndex 1, address 0 is skipped; if 1 fails, the index
            // becomes 2 and 2 is tried next.
            for (i in currentIndex until addresses.size) {
                val baseUrl = addresses[i]
                val newUrl = baseUrl
                val newRequest = chain.request().newBuilder().url(newUrl).build()
                try {
                    val response = chain.proceed(newRequest)
                    if (response.isSuccessful) {
                        return response
                    } else {
                        response.close()
                        advancePast(i)
                    }
                } catch (e: Exception) {
                    advancePast(i)
                }
            }
            synchronized(this) { currentIndex = 0 }
        }
        // This is reached when the list is empty or every address from currentIndex failed;
        // the index then starts again from the first address.
        throw IOException("All addresses failed.")
    }

    private fun advancePast(i: Int) {
        synchronized(this) {
            // Only moves forward, so when concurrent calls fail different addresses the index ends
            // past the highest failed one.
            if (currentIndex <= i) currentIndex = i + 1
        }
    }
}
