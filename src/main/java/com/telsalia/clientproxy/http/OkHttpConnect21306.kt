/*
 * Forwards a Base64-encoded request body as a raw octet-stream POST through one shared
 * OkHttpClient and returns the reply in Base64 form. Both post overloads decode their input and
 * call doPost. doPost builds the request from appendHeaders, runs it synchronously on the calling
 * thread, and packs the response headers and encoded body into an InfoFrom12306.
 */
package com.telsalia.clientproxy.http

import com.telsalia.clientproxy.entitis.InfoFrom12306
import com.telsalia.clientproxy.util.CRGTBase64
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

object OkHttpConnect21306 {

    private var client = OkHttpClient();

    /**
     * Adds each value of a header name as its own header line, so multi-valued headers keep all
     * their entries; an empty map gives a builder with no headers.
     */
    private fun appendHeaders(headers: Map<String, List<String>>): Request.Builder {
        var builder = Request.Builder();
        headers.entries.forEach { ValueMap ->
            var key = ValueMap.key
            ValueMap.value.forEach {
                builder.addHeader(key, it)
            }
        }
        return builder;
    }

    @Throws(IOException::class)
    private fun doPost(headers: Map<String, List<String>>, url: String, body: ByteArray): InfoFrom12306 {
        val requestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), body);
        val request = appendHeaders(headers)
            .url(url)
            .post(requestBody)
            .build();
        // execute blocks until the reply arrives, and network failures reach the caller as
        // IOException.
        val response = client.newCall(request).execute();
        // use closes the response once the body has been read, which releases the connection.
        return response.use {
            var infoFrom12306 = InfoFrom12306()
            infoFrom12306.header = it.headers.toMultimap()
            infoFrom12306.base64Str = CRGTBase64.getEncoder().encodeToString(it.body?.bytes());
            infoFrom12306
        }
    }

    @Throws(IOException::class)
    fun post(url: String, headers: Map<String, List<String>>, body: String): InfoFrom12306? {
        val decode = CRGTBase64.getDecoder().decode(body)
        return doPost(headers, url, decode);
    }

    @Throws(IOException::class)
    fun post(url: String, headers: Map<String, List<String>>, body: ByteArray): InfoFrom12306? {
        // The bytes are read as Base64 text, not as the raw payload.
        val decode = CRGTBase64.getDecoder().decode(body)
        return doPost(headers, url, decode);
    }
}
