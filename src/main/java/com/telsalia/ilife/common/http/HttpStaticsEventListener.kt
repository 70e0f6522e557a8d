/*
 * Times the phases of each OkHttp call. FACTORY creates a new listener per call, so the stamp
 * fields belong to that one call. Each Start callback stores SystemClock.uptimeMillis() in a
 * field, and the matching End callback subtracts it. The DNS, request body, response body and TLS
 * durations go to HttpStatics, and the connect duration goes to NetCheckerService. A failed
 * connect sends a fixed 1300 instead of a measured time.
 */
package com.telsalia.ilife.common.http

import android.os.SystemClock
import com.telsalia.ilife.common.statistics.business.http.HttpStatics
import com.telsalia.ilife.framework.netchecker.NetCheckerService
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol

/**
 * http数据化监听
 */
class HttpStaticsEventListener constructor(val call: Call) : EventListener() {
    /**
     * These fields hold start stamps in uptime milliseconds, not durations, even the ones named
     * dns, requestBody, responseBody and tls. An End callback relies on its Start having set the
     * field first.
     */
    var connectStartTime = 0L
    var dns = 0L
    var requestBody = 0L
    var responseBody = 0L
    var tls = 0L

    companion object {
        val FACTORY: EventListener.Factory = object : Factory {
            override fun create(call: Call): HttpStaticsEventListener =
                HttpStaticsEventListener(call)

        }
    }


    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?
    ) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        // Example: a start stamp of 5000 and an end of 5120 give 120, which is passed to
        // requestEnd.
        val time = SystemClock.uptimeMillis() - connectStartTime
        NetCheckerService.instance.requestEnd(time)
    }

    override fun connectFailed(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?,
        ioe: IOException
    ) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        NetCheckerService.instance.requestEnd(1300)
    }

    override fun connectStart(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy
    ) {
        super.connectStart(call, inetSocketAddress, proxy)
        connectStartTime = SystemClock.uptimeMillis()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        // call is a non-null parameter, so this let block always runs.
        call?.let { HttpStatics.setDns(it, SystemClock.uptimeMillis() - dns) }
    }

    override fun dnsStart(call: Call, domainName: String) {
        dns = SystemClock.uptimeMillis()
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        call?.let { HttpStatics.setRequestBodyDuring(it, SystemClock.uptimeMillis() - requestBody) }
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        requestBody = SystemClock.uptimeMillis()
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        HttpStatics.setResponseBodyDuring(call, SystemClock.uptimeMillis() - responseBody)
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        responseBody = SystemClock.uptimeMillis()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        super.secureConnectEnd(call, handshake)
        call?.let { HttpStatics.setTls(it, SystemClock.uptimeMillis() - tls) }
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        tls = SystemClock.uptimeMillis()
    }
}
