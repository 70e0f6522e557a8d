/*
 * Opens a web page in the browser container while stopping the WebView from loading any link that
 * matches a blocked URL rule. The rules are two lists, prefixes and substrings: a few built-in
 * entries, merged in onCreate with entries from a cloud config string. The custom WebViewClient
 * checks each requested URL against both lists. The time between onResume and onStop is reported
 * under the news id from the intent.
 */
package com.telsalia.android.news.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import com.telsalia.android.news.report.NewsReportUtil
import com.telsalia.android.web.browser.container.WebBrowserActivity
import com.telsalia.android.web.browser.module.ILaunchData
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import org.apache.cordova.engine.SystemWebView
import org.apache.cordova.engine.SystemWebViewClient
import org.apache.cordova.engine.SystemWebViewEngine

@RouterPath(path = "news/mfw")
class NewsWebActivity : WebBrowserActivity() {

    /**
     * Starts with one built-in prefix and two built-in substrings, and config entries are added
     * later without repeats.
     */
    private val startsUrls: MutableList<String> = mutableListOf()
    private val containsUrls: MutableList<String> = mutableListOf()
    private var startExposeTime = 0L
    private var newsId: String? = ""


    init {
        startsUrls.add("travelguide")
        containsUrls.add("imfw.cn")
        containsUrls.add("m.mafengwo.cn")
    }

    private fun checkContains(url: String): Boolean {

        for(item in containsUrls) {
            if (url.contains(item)) return true
        }
        return false
    }

    private fun checkStarts(url: String): Boolean {

        for(item in startsUrls) {
            // Matches only at the very start of the URL, so a built-in entry like "travelguide"
            // catches URLs that begin with that text, such as a scheme.
            if (url.startsWith(item)) return true
        }
        return false

    }


    // Config entries are ";"-separated, each "startsWith:<prefix>" or "contains:<part>"
    private fun initMfwConfig() {
        // Split at each ";". For example "startsWith:abc;contains:xyz" adds "abc" to startsUrls
        // and "xyz" to containsUrls. An entry whose start is neither keyword is skipped.
        val str = CloudConfig.getString("mfwUrls", "news_mfw", "")
        CRGTLog.e("NewsWebActivity", "initMfwConfig: $str")

        if (str.isNullOrEmpty()) return
        val mfwUrls = str.split(";")
        mfwUrls.forEach {
            // With no ":" in an entry, indexOf gives -1, so p1 is 0 and the whole entry is taken
            // as the URL text.
            val p1 = it.indexOf(":")+1
            val url = it.substring(p1)
            when {
                it.startsWith("startsWith") -> {
                    if (!startsUrls.contains(url)) startsUrls.add(url)
                }
                it.startsWith("contains") -> {
                    if (!containsUrls.contains(url)) containsUrls.add(url)
                }
            }
        }

    }

    companion object {

        fun launchPage(context: Context, launchData: ILaunchData?) {
            val intent = Intent()
            intent.setClass(context, NewsWebActivity::class.java)
            intent.putExtra("launchData", launchData)
            // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because there is
            // no task to join.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val id = intent?.getStringExtra("id")
        newsId = id

        // Must run before any page loads, so the config entries are already in the lists when the
        // first URL is checked.
        initMfwConfig()

        val systemWebView = appView.view as SystemWebView
        val systemWebViewEngine = appView.engine as SystemWebViewEngine
        systemWebView.webViewClient = object : SystemWebViewClient(systemWebViewEngine) {

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                CRGTLog.e("NewsWebActivity", "shouldOverrideUrlLoading: $url")
                // Returning true stops the WebView from loading. Empty or null URLs, and URLs
                // matching either list, are blocked, and all others follow the default handling.
                if (url.isNullOrEmpty()) return true
                if (checkStarts(url)) {
                    return true
                } else if (checkContains(url)) {
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        startsUrls.clear()
        containsUrls.clear()
    }

    override fun onResume() {
        super.onResume()
        startExposeTime =System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        val duration = System.currentTimeMillis() - startExposeTime
        CRGTLog.d("NewsWebActivity", "onStop startTime: $startExposeTime ; duration = $duration")
        // A null news id is reported as an empty string.
        NewsReportUtil.reportMfwExposeTime(newsId?:"", duration)
    }

}
