/*
 * Shows a debug screen for React Native configuration. Each button resets the shared text buffer
 * `mInfoStr`, fills it from one source and shows it in `tv_content`. The sources are the in-memory
 * config, the local file, the bundled asset, and the config URL followed by an asynchronous
 * download. A switch saves the `rn_debug_key` flag through `KV`, and another button copies the
 * shown text to the clipboard. `onCreate` must set the layout before any `findViewById` call, and
 * it opens on the in-memory view.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.telsalia.android.http.OkGo
import com.telsalia.android.rn.RNModuleManager
import com.telsalia.android.rn.util.FileUtils
import com.telsalia.android.rn.util.LogUtil
import com.telsalia.android.tools.AssetsUtils
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.sp.KV
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.CRGTSwitch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import unnamed.EntityJsonHelper
import unnamed.TextFormatter
import java.io.IOException

@RouterPath(path = "test/DebugRnPage")
class DebugRnPage : BaseLitheActivity() {
    /**
     * Shared output buffer. Every display method clears it before writing, except `loadConfig`,
     * which appends to whatever the buffer holds when its response arrives.
     */
    private var mInfoStr = ""
    private fun initEvent() {
        findViewById<TextView>(R.id.tvMemory).setOnClickListener {
            setRnConfigInfo()
        }
        findViewById<TextView>(R.id.tvUrl).setOnClickListener {
            setRnConfigUrl()
        }
        findViewById<TextView>(R.id.tvAssert).setOnClickListener {
            setLocalRnConfig()
        }
        findViewById<TextView>(R.id.tvFile).setOnClickListener {
            setFileRnConfig()
        }
        findViewById<TextView>(R.id.tvCopy).setOnClickListener {
            // Copies what `tv_content` shows at tap time, so the user picks a source first.
            val tv = findViewById<TextView>(R.id.tv_content)
            val cm: ClipboardManager =
                getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 将文本内容放到系统剪贴板里。
            val textCd = ClipData.newPlainText("text", tv.text)
            cm.setPrimaryClip(textCd)
            CRGTToastUtil.showToast("已复制！")
        }
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
    }

    private fun initSwitch() {
        // Defaults to false when the flag has never been saved. The switch position and the label
        // ("local debug environment" / "online environment") both start from this value.
        val useDebug = KV.getBoolean("rn_debug_key", "", false)
        findViewById<CRGTSwitch>(R.id.env_switch).isChecked = useDebug
        if (useDebug) {
            findViewById<TextView>(R.id.tv_env).text = "本地调试环境"
        } else {
            findViewById<TextView>(R.id.tv_env).text = "线上环境"
        }
        // Each toggle saves the flag at once, but the toast says it takes effect after a restart.
        // This page never reads the flag again.
        findViewById<CRGTSwitch>(R.id.env_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<TextView>(R.id.tv_env).text = "本地调试环境"
                KV.save("rn_debug_key", "", true)
            } else {
                findViewById<TextView>(R.id.tv_env).text = "线上环境"
                KV.save("rn_debug_key", "", false)
            }
            CRGTToastUtil.showToast("重启后生效")
        }
    }

    /**
     * 远端下载的配置信息
     */
    private fun loadConfig() {
        val request: Request = Request.Builder()
            .url(RNModuleManager.get().configUrl)
            .build()
        // OkHttp runs this callback on one of its worker threads, not on the UI thread.
        OkGo.getInstance().okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {

            }

            // A failed call, a non-2xx status or a null body appends nothing, so the view keeps
            // only the URL line.
            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful && response.body != null) {
                    val body = response.body
                    if (body != null) {
                        val configInfoFromFile = body.string()
                        val text = TextFormatter.format(configInfoFromFile)
                        // Both the view update and the buffer append are posted to the main
                        // thread, so they run in order with the click handlers. If another source
                        // was chosen meanwhile, this text is appended after that source's output.
                        AppHolder.getMainHandler().post {
                            mInfoStr += "configUrl请求后的ConfigInfo:$text\n"
                            findViewById<TextView>(R.id.tv_content).text = mInfoStr
                        }
                    }
                }
                // Closes the response on every path through `onResponse`, including when the body
                // was skipped.
                response.close()
            }
        })
    }

    /**
     * 从文件中获取的配置信息
     */
    private fun setFileRnConfig() {
        // When the read or format throws, the buffer stays empty and the view is cleared.
        mInfoStr = ""
        try {
            val configInfoFromFile = FileUtils.readFileToString(FileUtils.getConfigFilePath())
            val text = TextFormatter.format(configInfoFromFile)
            mInfoStr += "configInfoFromFile:$text\n"
        } catch (e: Exception) {
            LogUtil.e(e)
        }
        findViewById<TextView>(R.id.tv_content).text = mInfoStr
    }

    /**
     * 本地assert对应的配置信息
     */
    private fun setLocalRnConfig() {
        mInfoStr = ""
        // Any failure is logged, leaving the text view empty.
        try {
            val configInfoFromAssets = AssetsUtils.read(
                AppHolder.getContext(),
                "bundle.config.json"
            )
            val text = TextFormatter.format(configInfoFromAssets)
            mInfoStr += "configInfoFromAssets:$text\n"
        } catch (e: Exception) {
            LogUtil.e(e)
        }
        findViewById<TextView>(R.id.tv_content).text = mInfoStr
    }

    private fun setRnConfigInfo() {
        mInfoStr = ""
        // Serializes the live config object and parses the JSON again before passing it to
        // `TextFormatter.format`.
        var text = EntityJsonHelper.toJson(RNModuleManager.get().configInfo)
        text = TextFormatter.format(EntityJsonHelper.parse(text))
        mInfoStr += "内存信息:$text\n"
        findViewById<TextView>(R.id.tv_content).text = mInfoStr
    }

    private fun setRnConfigUrl() {
        mInfoStr = ""
        // The URL is shown immediately. The separator is added only after the view is set, so it
        // appears only once the download appends, giving "configUrl:…", then the dashes, then
        // "configUrl请求后的ConfigInfo:…".
        mInfoStr += "configUrl:${RNModuleManager.get().configUrl}\n"
        findViewById<TextView>(R.id.tv_content).text = mInfoStr
        mInfoStr += "----------------------------------\n"
        loadConfig()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_debug_rn_page)
        findViewById<TextView>(R.id.tvTitle).text = "RN调试信息"
        initSwitch()
        initEvent()
        // The page opens showing the in-memory config.
        setRnConfigInfo()
    }
}
