/*
 * An activity that walks the user through two setup steps for syncing train tickets, binding a
 * number account and passing face verification, and also links to another way of adding a trip.
 * Each step has a check icon and an action link, and exactly one of the two is visible at a time.
 * initView sets the bind row from AccountTools when the page opens. Every onResume then asks the
 * presenter for account info, and the presenter answers through showAccountInfo, which redraws
 * both rows. setContentView must run before initView because every view lookup uses findViewById
 * on the inflated layout.
 */
package com.telsalia.ilife.plugin.trip.page

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.service.entities.account.NumAccountInfo
import com.telsalia.ilife.framework.common.CloudConfig
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpActivity
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.mvppresenter.SyncTicketPresenter
import com.telsalia.ilife.plugin.trip.mvpview.SyncTicketView
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath

@RouterPath(path = "trip/sync_ticket_page")
class TripSyncTicketPage : MvpActivity<SyncTicketView, SyncTicketPresenter>(), SyncTicketView {

    /**
     * Starts from AccountTools in initView, then showAccountInfo replaces it with true whenever
     * the server's user12306Id is non-empty.
     */
    private var mBindNumAccount = false
    /**
     * Read once from CloudConfig under the key "syncticket_enable" while the page opens.
     */
    private var syncTicketEnable = false

    private fun initView() {
        this.mBindNumAccount = AccountTools.isBindNumAccount()
        findViewById<ImageView>(R.id.mBackBtn).apply {
            setOnClickListener { finish() }
        }

        findViewById<TextView>(R.id.text_bind_view).apply {
            setOnClickListener {
                gotoBindPage()
            }
        }
        findViewById<TextView>(R.id.text_sync_view).apply {
            setOnClickListener {
                gotoSyncPage()
            }
        }
        findViewById<TextView>(R.id.text_other_add).apply {
            setOnClickListener {
                gotoAddPage()
            }
        }
        // Draws the bind row from local account state right away, so it is not blank before the
        // presenter's answer arrives.
        showBindSuccess(mBindNumAccount)
        syncTicketEnable = CloudConfig.getBool("syncticket_enable")
    }


    private fun gotoBindPage() {
        AccountTools.startNumberAuthPage(
            this,
            "67"
        )
    }

    /**
     * The icon and the link swap visibility. INVISIBLE rather than GONE keeps the hidden view's
     * space, so the row layout does not shift between states.
     */
    private fun showBindSuccess(bindNumAccount: Boolean) {
        findViewById<ImageView>(R.id.bind_ok_view).apply {
            visibility = if (bindNumAccount) View.VISIBLE else View.INVISIBLE
        }
        findViewById<TextView>(R.id.text_bind_view).apply {
            visibility = if (bindNumAccount) View.INVISIBLE else View.VISIBLE
        }
        findViewById<TextView>(R.id.text_bind_title).apply {
            text = ResUtil.getPluginString(
                if (bindNumAccount) R.string.trip_add_trip_by_bind_ok_title
                else R.string.trip_add_trip_by_bind_cause_title
            )
        }
    }

    private fun gotoSyncPage() {
        // The first also adds the sync_source parameter, and the second sends the filled builder
        // to the precheckface route.
        ParamBuilder().also {
            it.withString("sync_source", "sync_source_empty")
        }.also {
            CRGTRouter.to(this, "crgt://ccrgt.com/trip/precheckface", it)
        }
    }

    private fun showFaceSuccess(faceSuccess: Boolean) {
        findViewById<ImageView>(R.id.sync_ok_view).apply {
            visibility = if (faceSuccess) View.VISIBLE else View.INVISIBLE
        }
        findViewById<TextView>(R.id.text_sync_view).apply {
            visibility = if (faceSuccess) View.INVISIBLE else View.VISIBLE
        }
        findViewById<TextView>(R.id.text_face_title).apply {
            text = ResUtil.getPluginString(
                if (faceSuccess) R.string.trip_add_trip_by_face_ok_title
                else R.string.trip_add_trip_by_face_cause_title
            )
        }
    }

    /**
     * Routes with no parameters. The needlogin=true query travels inside the URI itself.
     */
    private fun gotoAddPage() {
        CRGTRouter.to(this, "crgt://ccrgt.com/trip/traintime?needlogin=true", null)
    }

    override fun createPresenter(): SyncTicketPresenter {
        return SyncTicketPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_sync_ticket)
        initView()
    }

    /**
     * Runs on every return to the foreground, for example after coming back from the bind or face
     * page, so both rows reflect what the user just finished.
     */
    override fun onResume() {
        super.onResume()
        presenter.getNumberAccountInfo()
    }

    /**
     * A null answer returns early and leaves both rows as they are. validFace == 0 counts as
     * passed, so validFace 1 shows the sync link instead of the icon. TextUtils.isEmpty treats
     * both null and "" as not bound.
     */
    override fun showAccountInfo(numAccountInfo: NumAccountInfo?) {
        if (numAccountInfo == null) {
            return
        }
        showFaceSuccess(numAccountInfo.validFace == 0)
        mBindNumAccount = !TextUtils.isEmpty(numAccountInfo.user12306Id)
        val syncTicketState = numAccountInfo.syncSelfTicket
        showBindSuccess(mBindNumAccount)
    }

}
