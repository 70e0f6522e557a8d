/*
 * An exception that carries a mutable integer error code beside its message.
 */
package com.telsalia.android.wifi.exception

class WifiException(var errorCode: Int, errorMsg: String) : Exception(errorMsg)
