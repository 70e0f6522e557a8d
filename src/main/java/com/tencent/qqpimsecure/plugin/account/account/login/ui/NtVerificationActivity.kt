/*
 * Hosts a bundled web page that runs a slider check and hands its outcome back to native code.
 * onCreate configures the WebView through initView, then loads the page with the incoming
 * slideInfo extra as a query parameter. The page calls back through the verification bridge.
 * accountRiskSlider relays three values both as a local broadcast and as the activity result, then
 * closes the screen, and report forwards a status to event reporting.
 */
package com.tencent.qqpimsecure.plugin.account.account.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import com.tencent.qqpimsecure.plugin.account.R

@RouterPath(path = "account/verification")
class NtVerificationActivity : BaseLitheActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_nt_verification)

        val close = findViewById<ImageView>(R.id.close)
        // Finishing here sets no result, so a caller waiting for one gets the default cancelled
        // code.
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        val window = window
        // Makes the window fill the screen in both directions, whatever size the theme would give
        // it.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val slideInfo = intent?.getStringExtra("slideInfo")
        CRGTLog.i(LOGTAG, "slidessetsInfo " + slideInfo)

        // initView must run before loadUrl so that JavaScript and the bridge exist when page
        // scripts start.
        initView()
        val mywebview = findViewById<WebView>(R.id.webview)
        mywebview.loadUrl("file:///android_asset/nt_verification/index.rn.html?slideInfo=${slideInfo}")
    }

    private fun initView() {
        val mywebview = findViewById<WebView>(R.id.webview)
        val settings = mywebview.settings
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = true
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.textZoom = 100
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = 2
        }
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // Exposes this activity to page scripts as window.verification; the page can call the
        // methods marked JavascriptInterface.
        findViewById<WebView>(R.id.webview).addJavascriptInterface(this, "verification")
        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            // Copies page console messages into the app log with their line number and source.
            override fun onConsoleMessage(message: String, lineNumber: Int, sourceID: String) {
                CRGTLog.i(LOGTAG, message + " -- From line "
                        + lineNumber + " of "
                        + sourceID)
            }
        }
    }

    /**
     * Page script calls this on a WebView background thread, so the work is posted with
     * runOnUiThread, and the two runnables run in the order they are posted. First the hybrid
     * event bus gets a broadcast whose parameter bundle holds type 1 and a data bundle with the
     * three values. Then the same values become the RESULT_OK extras and the activity finishes.
     */
    @JavascriptInterface
    fun accountRiskSlider(slideInfo: String?, csessionid: String?, sig: String?) {
        CRGTLog.i(LOGTAG, "slideInfo=" + slideInfo + " csessionid=" + csessionid + " sig=" + sig)
        runOnUiThread(object : Runnable {
            override fun run() {
                val bundle = Bundle()
                bundle.putString("slideInfo", slideInfo)
                bundle.putString("csessionid", csessionid)
                bundle.putString("sig", sig)

                val bundlewrap = Bundle()
                bundlewrap.putInt("type", 1)
                bundlewrap.putBundle("data", bundle)

                val broadCastIntent = Intent()
                broadCastIntent.action = "action_hybrid_event_bus"
                broadCastIntent.putExtra("hybrid_event_name", "accountRiskSlider")
                broadCastIntent.putExtra("hybrid_event_param", bundlewrap)
                val localBroadcastManager = LocalBroadcastManager.getInstance(AppHolder.getApplication())
                localBroadcastManager.sendBroadcast(broadCastIntent)
            }
        })
        runOnUiThread(object : Runnable {
            override fun run() {
                val intent = Intent()
                val b = Bundle()
                b.putString("slideInfo", slideInfo)
                b.putString("csessionid", csessionid)
                b.putString("sig", sig)
                intent.putExtras(b)
                setResult(Activity.RESULT_OK, intent)
                this@NtVerificationActivity.finish()
            }
        })
    }

    /**
     * A null status is reported as an empty STATUS value instead of being dropped.
     */
    @JavascriptInterface
    fun report(status: String?) {
        CRGTLog.i(LOGTAG, "report " + status)
        val params = HashMap<String, String>(1)
        params["STATUS"] = status ?: ""
        ReportStartService.reportEvent("s_status_service_59", params)
    }

    companion object {
        private val LOGTAG = "NtVerificationActivity"
    }

}
