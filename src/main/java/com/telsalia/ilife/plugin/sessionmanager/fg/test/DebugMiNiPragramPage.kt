/*
 * Debug screen that launches a WeChat mini program by its original id and page path, in one of
 * three versions. initViews creates one WeChat API handle with the app's WeChat app id and one
 * launch request. Each button fills that request from the two text fields, sets its version type
 * and sends it.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.EditText

import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.wxapi.WXCommon
import com.telsalia.router.RouterPath
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

@RouterPath(path = "test/DebugMiNiPragram")
class DebugMiNiPragramPage : BaseLitheActivity() {

    private fun initViews() {
        val idEt =  findViewById<EditText>(R.id.idEt)
        val pathEt =  findViewById<EditText>(R.id.pathEt)
        val appid = WXCommon.getWXAPPID()
        val api = WXAPIFactory.createWXAPI(AppHolder.getApplication(), appid)
        // One request object is shared by all three buttons; each click overwrites userName, path
        // and miniprogramType, so nothing from an earlier click carries over.
        val req = WXLaunchMiniProgram.Req()
        findViewById<Button>(R.id.pulltustButton).setOnClickListener {
            req.userName = idEt.text.toString() // 填小程序原始id
            req.path = pathEt.text.toString()  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            // In the WeChat SDK, type 1 is the test build, 2 the preview build and 0 the release
            // build.
            req.miniprogramType = 1;// 可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
        findViewById<Button>(R.id.pullpreviewButton).setOnClickListener {
            req.userName = idEt.text.toString() // 填小程序原始id
            req.path = pathEt.text.toString()  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 2;// 可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
        findViewById<Button>(R.id.pullReleaseButton).setOnClickListener {
           req.userName = idEt.text.toString() // 填小程序原始id
            req.path = pathEt.text.toString()  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
            api.sendReq(req)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, which looks up its views by id.
        setContentView(R.layout.layout_setting_debug_mini_page)
        initViews()
    }
}
