/*
 * Debug hub screen that asks the server whether the user is an inner user and closes itself unless
 * the answer is true. Its buttons route to other debug pages, reset a test account or open a test
 * web page. The mini program button runs commonInit, which sets up and starts QuinoxlessFramework
 * and routes to DebugMpassPage only from the post-init callback. Button text colors can be
 * overridden through the cloud config key debug_page_button_color. The remaining private helpers
 * each run a standalone test: a routed page, a parsed payment response, an update dialog, a web
 * activity, or loading web auth targets.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.alipay.mobile.framework.quinoxless.IInitCallback
import com.alipay.mobile.framework.quinoxless.QuinoxlessFramework
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider
import com.alipay.mobile.nebula.util.H5Utils
import com.alibaba.fastjson.JSON
import com.telsalia.android.http.OkGo
import com.telsalia.android.http.cache.CacheMode
import com.telsalia.android.http.callback.StringCallback
import com.telsalia.android.http.model.Response
import com.telsalia.android.rn.util.FileUtils
import com.telsalia.android.tools.AssetsUtils
import com.telsalia.android.web.browser.internal.auth.AuthTarget
import com.telsalia.android.web.browser.module.WebBrowserModule
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.http.CRGTHttpApi
import com.telsalia.ilife.common.http.EncryptJsonCallback
import com.telsalia.ilife.common.http.ResponseModel
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.application.config.CrgtWebBrowserModuleConfig
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.http.kit.CHttpUtils
import com.telsalia.ilife.mpass.CrgtMiniProgram
import com.telsalia.ilife.mpass.PresetProvider
import com.telsalia.ilife.mpass.view.TSWebActivity
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.me.bean.InnerUserBean
import com.telsalia.ilife.plugin.sessionmanager.wifi.WiFiConnectResultView
import com.telsalia.ilife.plugin.sessionmanager.wifi.WiFiReportManager
import com.telsalia.ilife.wxapi.OrderPayResponse
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.protocol.Protocol
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.google.gson.reflect.TypeToken
import com.pelmelix.common.storage.AuthMMKV
import org.json.JSONArray
import unnamed.EntityJsonHelper

@RouterPath(path = "test/DebugPage")
class DebugPage : BaseToolBarActivity() {

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_debug_page)
        setTitle("调试")
        CRGTLog.f("DebugPage", "0")
        // The check is asynchronous, so the buttons below are wired and usable until the reply
        // arrives; see isInnerUser for which replies close the page.
        isInnerUser()
        findViewById<TextView>(R.id.tv_function).setOnClickListener {
            CRGTRouter.to(this, "test/DebugInfoPage", null)
        }
        findViewById<TextView>(R.id.tv_rn).setOnClickListener {
            CRGTRouter.to(this, "test/DebugRnPage", null)
        }
        findViewById<TextView>(R.id.tv_mpass).setOnClickListener {
            //延迟初始化小程序
            commonInit {
                // Runs only from onPostInit, after CrgtMiniProgram.instance.init, which
                // DebugMpassPage relies on.
                CRGTRouter.to(this, "test/DebugMpassPage", null)
            }
        }
        findViewById<TextView>(R.id.memory_photo).setOnClickListener {
            CRGTRouter.to(this, "test/MemoryPage", null)
        }

        findViewById<TextView>(R.id.wifi_reset).setOnClickListener {
            // The account id is a path segment of the reset URL, so no request is sent without
            // one.
            if (TextUtils.isEmpty(AccountTools.getAccountId())) return@setOnClickListener
            OkGo.get<String>("http://192.168.10.2:7777/reset/${AccountTools.getAccountId()}")
                .tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
                .execute(object : StringCallback() {
                    override fun onError(code: Int, msg: String?) {
                        CRGTLog.e("errror", msg)
                    }

                    // A null response is ignored; otherwise the account id and the body returned
                    // by the reset call are only logged.
                    override fun onSuccess(response: Response<String>?) {
                        if (response != null) {
                            CRGTLog.e("resetaccoount", AccountTools.getAccountId())
                            CRGTLog.e("清除结果", response.body());
                        }
                    }
                })
        }
        findViewById<TextView>(R.id.chat_start).setOnClickListener {
            testHotel()
        }
        findViewById<TextView>(R.id.chat_login).setOnClickListener {
            CRGTRouter.to(this, "test/DebugMiNiPragram", null)
        }

        // Optional JSON object mapping string to string; an empty or missing value leaves the
        // layout colors untouched.
        var debugPageButtonColorsStr = CloudConfig.getString("debug_page_button_color", "")
        if (!TextUtils.isEmpty(debugPageButtonColorsStr)) {
            val type = TypeToken.getParameterized(
                MutableMap::class.java,
                String::class.java,
                String::class.java
            ).type
            var debugPageButtonColors: MutableMap<String, String> =
                EntityJsonHelper.fromJson(debugPageButtonColorsStr, type)
            // Only the exact value "red" gives red; any other value of a present key gives blue,
            // and an absent key keeps the default. For {"color1":"red","color2":"green"},
            // tv_function turns red and tv_rn turns blue.
            var color1 = debugPageButtonColors["color1"]
            if (color1 != null) {
                findViewById<TextView>(R.id.tv_function).setTextColor(if (color1 == "red") Color.RED else Color.BLUE)
            }
            var color2 = debugPageButtonColors["color2"]
            if (color2 != null) {
                findViewById<TextView>(R.id.tv_rn).setTextColor(if (color2 == "red") Color.RED else Color.BLUE)
            }
        }
        findViewById<TextView>(R.id.crash_test).setOnClickListener {
            CRGTRouter.to(this, "test/crash", null)
        }
    }

    /**
     * Opens the common webview route with login required. The target page's own query is
     * percent-encoded (%3F, %26, %3D, %2B), so it stays inside the single url parameter instead of
     * splitting into the outer query.
     */
    private fun testHotel() {
        CRGTRouter.to(
            this, "crgt://ccrgt.com/common/webview?" +
                    "needlogin=true&url=" +
                    "http://192.168.137.15:3000/" +
                    "%3F" +
                    "s%3DS_TRIP_DETAIL%26" +
                    "tId%3DmKUYR8Ca9JvEKWZJ%2B%2BXNjQ%3D%3D",
            null
        )
    }

    private fun debugRn() {
        // Logs the storage path for React Native bundles.
        CRGTLog.e("rnutil", FileUtils.getRNBundleStoragePath())
    }

    private fun initBiyaoMall() {
        // Routes to biyao/biyaomall with a product page path as pageConfig.
        val paramBuilder = ParamBuilder()
        paramBuilder.withString("pageConfig", "/products/1308225007010100001.html")
        CRGTRouter.to(this, "biyao/biyaomall", paramBuilder)
    }

    private fun initBuyticketSdk() {
        // Reports a not-real wifi result, then parses a fixed order-pay response and logs one of
        // three tags: null bizPay gives "333success", payed true gives "success", and false gives
        // "222success". The string here has payed true, so it logs "success".
        WiFiReportManager.reportNotRealCrgtWifiUse(WiFiConnectResultView.NOT_REAL_CRGT_WIFI)

        val responseStr =
            "{\n  \"code\": 50001,\n  \"errmsg\": \"订单已完成支付\",\n  \"data\": {\n    \"bizPay\": {\n      \"payed\": true\n    }\n  },\n  \"isSign\": 0\n}"
        val response: OrderPayResponse =
            EntityJsonHelper.fromJson(responseStr, OrderPayResponse::class.java)
        val bizPay = response.data?.bizPay
        if (bizPay == null) {
            CRGTLog.e("hehehe", "333success");
        } else if (bizPay.payed) {
            CRGTLog.e("hehehe", "success")
        } else CRGTLog.e("hehehe", "222success")
    }

    private fun initDialog() {
        // Auto-dismiss is off and the dialog is made non-cancelable below, so it closes only
        // through the left button, which finishes this activity; the right button does nothing.
        val dialog: CRGTCommonDialog =
            CRGTCommonDialogBuilder(this, 5)
                .buildAutoDismiss(false)
                .buildTitle("发现新版本～")
                .buildContent("updateInfo.content")
                .buildLeftText("取消").buildRightText("立即更新")
                .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                    override fun onLeftClick() {
                        finish()
                    }
                    override fun onRightClick() {
                    }
                }).createDialog()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    fun commonInit(u: () -> Unit) {
        // The callback is registered in setup and only then is init called. In onPostInit the H5
        // preset provider is installed before CrgtMiniProgram is initialized, and u runs last, so
        // the caller sees a ready mini program.
        QuinoxlessFramework.setup(
            AppHolder.getApplication(),
            object : IInitCallback {
                override fun onPostInit() {
                    H5Utils.setProvider(
                        H5AppCenterPresetProvider::class.java.name,
                        PresetProvider()
                    )
                    CrgtMiniProgram.instance.init()
                    u.invoke()
                }
            })
        QuinoxlessFramework.init()
    }

    private fun initJipiaoTest() {
        // Routes through base/router with a target link whose own query, including a nested "?",
        // is passed as a plain string.
        val paramBuilder = ParamBuilder()
        paramBuilder.withString(
            "targetUrl",
            "crgt://ccrgt.com/biyao/biyaomall?pageConfig=/specialTopic?topicId=80"
        )
        Protocol.to(this, "base/router", paramBuilder)
    }

    private fun initPayTswebAct() {
        val intent = Intent(this, TSWebActivity::class.java)
        // amount is put as a String extra, not as a number.
        intent.putExtra("amount", "10086")
        startActivity(intent)
    }

    private fun initWhiteTest() {
        // A successful fetch only triggers the setup below; the response body is not read. Errors
        // are only logged.
        OkGo.get<String>("https://static.app.example/config/whitelist.json")
            .tag(this).cacheKey("cacheKey").cacheMode(CacheMode.DEFAULT)
            .execute(object : StringCallback() {
                override fun onError(code: Int, msg: String?) {
                    CRGTLog.e("errror", msg)
                }

                override fun onSuccess(response: Response<String>?) {
                    if (response != null) {
                        try {
                            WebBrowserModule.getInstance().init(CrgtWebBrowserModuleConfig(AppHolder.getApplication()))
                            // Stored auth JSON wins; when it is empty, the bundled
                            // cordova/auth.json asset is read instead.
                            var authJson = AuthMMKV.getAuthJson()
                            if (TextUtils.isEmpty(authJson)){
                                authJson = AssetsUtils.read(AppHolder.getApplication(), "cordova/auth.json")
                            }
                            // JSONArray throws on text that is not an array, which sends control
                            // to the catch; an empty array parses but skips setAuth.
                            val objects = JSONArray(authJson)
                            if (objects.length() > 0) {
                                val imeitags =
                                    JSON.parseArray(authJson, AuthTarget::class.java)
                                WebBrowserModule.getInstance().setAuth(imeitags)
                            }
                        } catch (e: java.lang.Exception) {
                            // Any failure above, including module init or reading storage, falls
                            // back to parsing the bundled asset.
                            WebBrowserModule.getInstance().setAuth(
                                JSON.parseArray(
                                    AssetsUtils.read(
                                        AppHolder.getApplication(),
                                        "cordova/auth.json"
                                    ), AuthTarget::class.java
                                )
                            )
                        }
                    }
                }
            })
    }

    private fun isInnerUser() {
        // Only a reply whose data.result is true keeps the page open. An error, a null response or
        // body, a null data or result, or a false result all call finish; for example, a body with
        // data.result false closes the page.
        CHttpUtils.encryptPost(CRGTHttpApi.INNER_USER).execute(object : EncryptJsonCallback<ResponseModel<InnerUserBean>>() {
            override fun onError(code: Int, msg: String?) {
                finish()
            }

            override fun onSuccess(response: Response<ResponseModel<InnerUserBean>>?) {
                if (response == null || response.body() == null) {
                    finish()
                    return
                }
                if (response.body()?.data?.result == null) {
                    finish()
                } else {
                    val result = response.body()?.data?.result

                    if (result != null && !result) {
                        finish()
                    }
                }
            }
        })
    }
}
