/*
 * A settings screen that wires each item to a handler. Most handlers log a click type through
 * SetReportManager and then route by path. The message, pay and safe center items send users who
 * are not logged in to the login route instead. When logged in, the pay item goes through
 * CrgtWifiUtil.jumpToLogin. The sync switch reads and writes ConfigSetting directly. The two
 * privacy list items open a webview route that points at a local asset file.
 */
package com.tencent.qqpimsecure.plugin.account.account

import android.os.Bundle

import com.telsalia.huaweiwatch.HWWatchPermission
import com.telsalia.huaweiwatch.repository.appapi.ConfigSetting
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.CRGTSwitch
import com.tencent.qqpimsecure.plugin.account.R
import com.tencent.qqpimsecure.plugin.account.account.util.CrgtWifiUtil
import com.tencent.qqpimsecure.plugin.account.account.view.SetItemView
import com.tencent.qqpimsecure.service.ConfigManager

@RouterPath(path = "account/SettingPage")
internal class SettingPage : BaseToolBarActivity() {


    override fun getPageTitle(): String? {
        return "设置"
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.page_setting)
        // Prefixes the version with "V", so a softVersion of 5.2.0 is shown as V5.2.0.
        findViewById<SetItemView>(R.id.about_us).setContent("V"+ ConfigManager.getConfigManager().softVersion)
        findViewById<SetItemView>(R.id.message_notification).setOnClickListener {
            jumpToPushSetting()
        }
        findViewById<SetItemView>(R.id.pay_set).setOnClickListener {
            jumpToPaySetting()
        }
        // The initial state is set before the listener is attached, so loading the saved value
        // does not trigger a write back.
        findViewById<CRGTSwitch>(R.id.sw_sync_data).isChecked = ConfigSetting.isSyncable()
        findViewById<CRGTSwitch>(R.id.sw_sync_data).setOnCheckedChangeListener { buttonView, isChecked ->
            ConfigSetting.setSyncable(isChecked)
        }
        findViewById<SetItemView>(R.id.huawei_watch_set).setOnClickListener {
            jumpToWatchPermission()
        }
        findViewById<SetItemView>(R.id.collected_info_list)
            .setOnClickListener {
                jumpToCollectedInfoList()
            }
        findViewById<SetItemView>(R.id.third_party_shared_list)
            .setOnClickListener {
                jumpToThirdPartySharedList()
            }
        findViewById<SetItemView>(R.id.safe_center).setOnClickListener {
            jumpToSafeCenter()
        }
        findViewById<SetItemView>(R.id.about_us).setOnClickListener {
            jumpToAboutPage()
        }

    }
    private fun jumpToCollectedInfoList() {

        SetReportManager.reportEvent(SetReportManager.SET_COLLECTED_INFO_LIST)
        CRGTRouter.to(this, ROUTE_COLLECTED_INFO_LIST, null)

    }

    private fun jumpToThirdPartySharedList() {

        SetReportManager.reportEvent(SetReportManager.SET_THIRD_PARTY_SHARED_LIST)
        CRGTRouter.to(this, ROUTE_THIRD_PARTY_SHARED_LIST, null)
    }


    /**
     * Unlike the other handlers, this one sends no click report; it shows a toast first and then
     * asks for the watch permission.
     */
    private fun jumpToWatchPermission() {
        CRGTToastUtil.showToast(getString(R.string.set_watch_app_msg))
        HWWatchPermission().requestPermission(this)
    }

    private fun jumpToPushSetting() {
        SetReportManager.reportEvent(SetReportManager.SET_MESSAGE)
        // Login is checked at click time, so logging in elsewhere takes effect without reopening
        // this screen.
        if (AccountTools.isLogin()) {
            CRGTRouter.to(this, "message/setting", null)
        } else {
            CRGTRouter.to(this, "account/login", null)
        }
    }
    private fun jumpToAboutPage() {
        SetReportManager.reportEvent(SetReportManager.SET_ABOUT_US)
        CRGTRouter.to(this, "setting/AboutActivity", null)

    }
    private fun jumpToSafeCenter() {
        SetReportManager.reportEvent(SetReportManager.SET_SAFE)

        if (AccountTools.isLogin()) {
            CRGTRouter.to(this, "account/safecenter", null)
        } else {
            CRGTRouter.to(this, "account/login", null)
        }
    }

    private fun jumpToPaySetting() {
        SetReportManager.reportEvent(SetReportManager.SET_PAY_SET)
        // Only logged-in users reach the pay page, which goes through CrgtWifiUtil rather than a
        // direct route.
        if (AccountTools.isLogin()) {
            CrgtWifiUtil.jumpToLogin(this,"account/PaySettingPage")
        } else {
            CRGTRouter.to(this, "account/login", null)
        }
    }

    /**
     * onStart runs each time the screen becomes visible, so returning from a child page reports
     * the open event again.
     */
    override fun onStart() {
        super.onStart()
        ReportStartService.reportEvent("p_open_service_148")
    }

    companion object {
        /**
         * Local asset folder that both privacy routes point into.
         */
        private const val ASSET_BASE = "file:///android_asset/privacy/"

        /**
         * The url parameter ends up as the full file path under the privacy asset folder.
         */
        const val ROUTE_COLLECTED_INFO_LIST =
            "crgt://ccrgt.com/common/webview" + "?url=" + ASSET_BASE + "collected_info_list.html"
        /**
         * Joined at compile time, so the url query value is the asset base plus the file name,
         * with no encoding.
         */
        const val ROUTE_THIRD_PARTY_SHARED_LIST =
            "crgt://ccrgt.com/common/webview" + "?url=" + ASSET_BASE + "third_party_shared_list.html"
    }


}
