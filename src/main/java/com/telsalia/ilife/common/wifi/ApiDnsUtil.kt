/*
 * OkHttp DNS resolver that passes every host to the system resolver except one Wi-Fi portal host.
 * For that host it falls back to a fixed server address when the system lookup throws or returns
 * nothing. The fallback is SERVER_IP unless the system property named by
 * HttpKitInit.BACKEND_SETTING holds a URL, in which case that URL's host is used. One shared
 * instance is exposed as INSTANCE.
 */
package com.telsalia.ilife.common.wifi

import android.text.TextUtils

import com.telsalia.ilife.http.kit.HttpKitInit
import com.telsalia.ilife.xlog.CRGTLog

import java.net.InetAddress
import java.net.UnknownHostException

import kotlin.LazyThreadSafetyMode

import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl

class ApiDnsUtil : Dns {

    companion object {

        const val SERVER_IP = "192.168.10.2"

        /**
         * Created on first access, under a lock.
         */
        val INSTANCE: ApiDnsUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiDnsUtil() }


    }

    /** SERVER_IP, or the host of the app's server setting (see HttpKitInit) when that is set. */
    private fun serverIp(): String =
        System.getProperty(HttpKitInit.BACKEND_SETTING)?.takeIf { it.isNotEmpty() }?.let { it.toHttpUrl().host } ?: SERVER_IP

    override fun lookup(hostname: String): List<InetAddress> {
        // The match is exact and case-sensitive; any other hostname goes straight to Dns.SYSTEM
        // with no fallback.
        if (!TextUtils.equals("wifi.portal.example", hostname)) {
            return Dns.SYSTEM.lookup(hostname)
        }
        // If the system lookup throws or returns nothing, resolve to serverIp() instead.
        return try {
            CRGTLog.e("ApiDnsUtil", "hostname = $hostname")
            val dns = Dns.SYSTEM.lookup(hostname)
            if (!dns.isNullOrEmpty()) {
                // Returns a fresh system lookup; the first result serves only to test for
                // emptiness.
                Dns.SYSTEM.lookup(hostname)
            }else{
                val inetAddress = InetAddress.getAllByName(serverIp())
                inetAddress.toMutableList()
            }
        } catch (e: UnknownHostException) {
            // getAllByName parses an IP literal without a network query; if the configured host is
            // a name and cannot be resolved, UnknownHostException escapes lookup from here.
            val inetAddress = InetAddress.getAllByName(serverIp())
            inetAddress.toMutableList()
        }

    }

}
