/*
 * Builds a plain-text report of app, build, device, network, logging and push settings, shows it
 * in a text view and lets the user copy it. Each onResume rebuilds mInfoStr through putInfo and
 * then displays it, so the text is refreshed whenever the page returns to the foreground. The copy
 * button reads the same field, so it copies whatever the latest onResume produced.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.test

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.telsalia.android.http.interceptor.HttpLoggingInterceptor
import com.telsalia.android.wifi.utils.getWifiName
import com.telsalia.android.wifi.utils.isWifiConnected
import com.telsalia.ilife.common.report.ReportConfig
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.http.kit.HttpKitInit
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.manager.utils.SettingUtils
import com.telsalia.ilife.push.config.PushConfig
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import com.tencent.qqpimsecure.dao.NewConfigDao
import com.tencent.qqpimsecure.service.ConfigManager
import com.tencent.server.base.BasePiApplication

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import unnamed.DebugFlags
import unnamed.DeviceIdUtil

@RouterPath(path = "test/DebugAppInfoPage")
class DebugAppInfoPage : BaseToolBarActivity() {
    /**
     * Holds the report text shared by putInfo, onResume and the copy listener; it stays empty
     * until the first onResume.
     */
    var mInfoStr = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_setting_debug_info_app)

        val buttonCopy =  findViewById<Button>(R.id.button_copy)
        buttonCopy.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // mInfoStr is read when the button is clicked, not when the listener is set, so
                // the copied text matches the latest refresh.
                val clipData: ClipData = ClipData.newPlainText("text", mInfoStr)
                val clipboardManager: ClipboardManager =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(clipData)
                CRGTToastUtil.showToast("相关信息已复制！")
            }

        })
    }

    private fun putInfo() {
        // The string is reset first because every onResume calls this again, and appending alone
        // would repeat each line.
        mInfoStr = ""
        mInfoStr += "appName:" + SettingUtils.getAppName(this@DebugAppInfoPage) + "\n"
        mInfoStr += "versionCode:" + ConfigManager.getConfigManager().getVersionCode() + "\n"
        mInfoStr += "versionName:" + ConfigManager.getConfigManager().getSoftVersion() + "\n"
        mInfoStr += "buildNo:" + ConfigManager.getConfigManager().getBuild() + "\n"
        mInfoStr += "imei:" + DeviceIdUtil.getImei(BasePiApplication.getAppContext()) + "\n"
        mInfoStr += "networkType:" + SettingUtils.getNetWorkType() + "\n"
        // Date(long) treats this value as milliseconds since the epoch.
        val longTime: Long = ConfigManager.getConfigManager().getBuildTime()
        val curDate = Date(longTime)
        //格式化构建时间
        val sdf = SimpleDateFormat("yyyy-MM-dd.H:mm:ss", Locale.CHINA)
        val btime = sdf.format(curDate)
        mInfoStr += "buildTime:$btime\n"

        mInfoStr += "channel:" + ConfigManager.getConfigManager().getChannel() + "\n"
        mInfoStr += "buildType:0\n"
        mInfoStr += "userTestServer:" + DebugFlags.userTestServer + "\n"
        mInfoStr += "LogEnable:" + CRGTLog.getLogSwitch() + "\n"
        // loggingInterceptor is declared below, but as a property initializer it is already set
        // when the activity is constructed, before any onResume.
        mInfoStr += "OkGOLogEnable:" + loggingInterceptor.getLevel() + "\n"
        mInfoStr += "PUSHTokenType:" + PushConfig.getPushType() + "\n"
        mInfoStr += "pushTokenReportResult:" + PushConfig.getPushTokenReportResult() + "\n"
        mInfoStr += "trainId:" + NewConfigDao.getInstance().getCarId() + "\n"
        mInfoStr += "WiFiSSID：" + this@DebugAppInfoPage.getWifiName() + "\n"
        mInfoStr += "WiFi是否连接：" + this@DebugAppInfoPage.isWifiConnected() + "\n"
        // This is the last entry and has no trailing newline, so the copied text does not end with
        // an empty line.
        mInfoStr += "oaid：" + ReportConfig.getInstance().getOAID()
    }

    override fun onResume() {
        super.onResume()
        putInfo()
        val infoTextView: TextView = findViewById(R.id.info);
        infoTextView.text = mInfoStr
    }

    val loggingInterceptor: HttpLoggingInterceptor = HttpKitInit.getLoggingInterceptor()
}
