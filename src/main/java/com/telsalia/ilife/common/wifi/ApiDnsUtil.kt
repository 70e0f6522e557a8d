package com.telsalia.ilife.common.wifi

import android.text.TextUtils

import com.telsalia.ilife.xlog.CRGTLog

import java.net.InetAddress
import java.net.UnknownHostException

import kotlin.LazyThreadSafetyMode

import okhttp3.Dns

class ApiDnsUtil : Dns {

    companion object {

        const val SERVER_IP = "192.168.10.2"

        /**
         * One shared instance, created on first access.
         */
        val INSTANCE: ApiDnsUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ApiDnsUtil() }


    }

    override fun lookup(hostname: String): List<InetAddress> {
        // Only wifi.portal.example gets special handling. Every other host goes to the system
        // resolver unchanged.
        if (!TextUtils.equals("wifi.portal.example", hostname)) {
            return Dns.SYSTEM.lookup(hostname)
        }
        // If the system lookup throws or returns nothing, resolve to the fixed SERVER_IP instead.
        return try {
            CRGTLog.e("ApiDnsUtil", "hostname = $hostname")
            val dns = Dns.SYSTEM.lookup(hostname)
            if (!dns.isNullOrEmpty()) {
                Dns.SYSTEM.lookup(hostname)
            }else{
                val inetAddress = InetAddress.getAllByName(SERVER_IP)
                inetAddress.toMutableList()
            }
        } catch (e: UnknownHostException) {
            val inetAddress = InetAddress.getAllByName(SERVER_IP)
            inetAddress.toMutableList()
        }

    }

}
