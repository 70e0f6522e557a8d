/*
 * Hosts the medal pavilion, which is a three-page ViewPager of medal fragments under a TabLayout
 * of custom tab views, below a header padded for the status bar. onCreate inflates the layout and
 * runs initView. initView reads the "tab" extra, sets up the header and bind prompt, registers the
 * auth receiver, and builds the adapter before the tabs, because the tabs are created from the
 * pager. The auth-success broadcast, or a saved face-success flag found on resume, makes the page
 * find live fragments by their pager tag and ask each BaseMedalFragment to reload.
 * changeTitleBarColor fades the header background in from a scroll offset supplied by its caller.
 */
package com.telsalia.ilife.plugin.trip.page

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.adpter.MedalPagerAdapter
import com.telsalia.ilife.plugin.trip.fragment.BaseMedalFragment
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager
import com.telsalia.ilife.sp.KV
import com.telsalia.router.RouterPath
import com.telsalia.util.DensityUtil
import kotlinx.android.synthetic.main.activity_trip_medal_pavilion.*
import unnamed.ScreenUtil2

/**
 * 勋章馆页面
 */
@RouterPath(path = "trip/medal_pavilion_page")
class TripMedalPavilionPage : BaseLitheActivity() {

    /**
     * Titles are read by tab position. initTab indexes mTabTitle[i] for every tab, so the adapter
     * must not report more pages than this array holds.
     */
    private val mTabTitle = arrayOf("成就勋章", "城市勋章", "火车勋章")

    private lateinit var mMedalPagerAdapter: MedalPagerAdapter

    private var mTabName: String? = null
    /**
     * This is the index of the tab currently styled as selected. It starts at 0 to match the
     * pager's initial page, and only handlePageTab moves it.
     */
    private var mPrePosition: Int = 0

    /**
     * This caches the header height, which is the fade distance in changeTitleBarColor. A value of
     * 0 means not yet measured, so the height is read again on later calls.
     */
    private var mHeadViewHeight = 0F
    private var mAlpha = 0

    private lateinit var mLoginStatusReceiver: BroadcastReceiver
    /**
     * This flag keeps the receiver from being registered twice and lets onDestroy unregister only
     * what was registered.
     */
    private var mReceiverRegistered: Boolean = false

    private fun initView() {

        mTabName = intent.getStringExtra("tab")
        initHedaView()
        initReceiver()

        mBackBtn.setOnClickListener { finish() }
        initFragments()
        initTab()

        // This runs after initTab, so the page listener is already attached and onPageSelected(2)
        // moves the highlight from tab 0 to tab 2. Any other value, or no "tab" extra, keeps page
        // 0.
        if (TextUtils.equals("trainMedal", mTabName)) {
            view_pager.currentItem = 2
        }
    }

    private fun initFragments() {
        mMedalPagerAdapter = MedalPagerAdapter(mTabTitle, supportFragmentManager)
        view_pager.adapter = mMedalPagerAdapter
        // With three pages, a limit of 2 keeps every page attached once the pager has laid out, so
        // findFragment can reach all of them.
        view_pager.offscreenPageLimit = 2
    }

    /**
     * 修改状态栏高度
     */
    private fun initHedaView() {
        // When the utility reports no height, 32dp is used instead. The top padding keeps the
        // header content below the status bar.
        var statusBar = ScreenUtil2.getStatusBarHeight(this)
        if (statusBar <= 0) {
            statusBar = DensityUtil.dip2px(this, 32F)
        }
        head_view.setPadding(0, statusBar, 0, 0)
        showBindView()
        bind_view.setOnClickListener { jumpNumberPage() }
    }

    private fun showBindView() {
        val bNum = AccountTools.isBindNumAccount()
        // 未绑定显示
        bind_view.visibility = if (!bNum) View.VISIBLE else View.GONE
    }

    private fun initReceiver() {
        if (!mReceiverRegistered) {
            mLoginStatusReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // On this action the bind prompt is checked again and all three pages reload.
                    // Pages the pager has not created yet come back null and are skipped.
                    if ("action_auth_12306_success" == intent.action) {
                        showBindView()
                        val findFragment = findFragment(view_pager, 0)
                        findFragment?.apply {
                            changeFragmentData(this)
                        }
                        val findFragment1 = findFragment(view_pager, 1)
                        findFragment1?.apply {
                            changeFragmentData(this)
                        }
                        val findFragment2 = findFragment(view_pager, 2)
                        findFragment2?.apply {
                            changeFragmentData(this)
                        }
                    }

                }
            }
            val filter = IntentFilter()
            filter.addAction("action_auth_12306_success")
            // The receiver is registered on the activity, so it must be unregistered in onDestroy.
            registerReceiver(mLoginStatusReceiver, filter)
            mReceiverRegistered = true
        }
    }

    private fun jumpNumberPage() {
        ReportStartService.reportEvent("c_click_service_442")
        // The click is reported before the number-auth page opens.
        AccountTools.startNumberAuthPage(this, "62")
    }

    /**
     * Returns null when no fragment with the derived tag exists in the fragment manager, for
     * example a page the pager has not created yet.
     */
    fun findFragment(container: ViewPager, id: Long): Fragment? {
        val findFragmentByTag = makeFragmentName(container.id, id)
        return supportFragmentManager.findFragmentByTag(findFragmentByTag)
    }

    private fun makeFragmentName(viewId: Int, id: Long): String {
        // The tag joins the pager's view id and the item id. For example, pager id 100 and item 2
        // give "android:switcher:100:2". This must match the tag the adapter gives its fragments,
        // or every lookup returns null.
        return "android:switcher:" + viewId + ":" + id
    }

    /**
     * Fragments that are not a BaseMedalFragment are ignored.
     */
    fun changeFragmentData(fragment: Fragment) {
        if (fragment is BaseMedalFragment) {
            fragment.reSetData()
        }
    }

    private fun initTab() {
        // This creates one tab per adapter page, so it must run after initFragments has set the
        // adapter.
        mTabLayout.setupWithViewPager(view_pager)
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                handlePageTab(position)
            }
        })
        val tabCount = mTabLayout.tabCount
        for (i in 0 until tabCount) {
            val title = mTabTitle[i]
            mTabLayout.getTabAt(i)?.apply {
                // Each tab gets a custom view. showTabView and handlePageTab later find the title
                // and underline inside it by id.
                val tabView = View.inflate(this@TripMedalPavilionPage, R.layout.tab_item_medal, null)
                val tv_title = tabView.findViewById<TextView>(R.id.tab_title)
                // If the font is unavailable, the title keeps its default typeface.
                FontAssetsManager.getManropeSemibold()?.apply {
                    tv_title.setTypeface(this)
                }
                tv_title.text = title
                // Only the tab at mPrePosition, which is 0 at this point, starts in the selected
                // style.
                showTabView(tabView, i == mPrePosition)
                this.customView = tabView
            }
        }
    }

    private fun handlePageTab(position: Int) {
        // Only the old and new tabs are restyled. If either tab or its custom view is missing, the
        // method returns without moving mPrePosition, so the next change still compares against
        // the last tab that was styled.
        if (position == mPrePosition) return
        val newTab = mTabLayout.getTabAt(position) ?: return
        val oldTab = mTabLayout.getTabAt(mPrePosition) ?: return
        val newTabView = newTab.customView ?: return
        val oldTabView = oldTab.customView ?: return
        showTabView(oldTabView, false)
        showTabView(newTabView, true)
        mPrePosition = position
    }

    private fun showTabView(tabView: View, show: Boolean) {
        val tv_title = tabView.findViewById<TextView>(R.id.tab_title)
        // Selected tabs get white 18sp text and a visible underline. Unselected tabs get c_7A8599
        // 16sp text and an INVISIBLE underline, which keeps the tab's height steady.
        tv_title.setTextColor(ResUtil.getPluginColor(if (show) R.color.white else R.color.c_7A8599))
        tv_title.textSize = if (show) 18F else 16F

        val tv_line = tabView.findViewById<View>(R.id.line)
        tv_line.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    fun changeTitleBarColor(scrollY: Int) {
        // The header may not be measured on the first call, so a zero height is read again each
        // time until it is non-zero.
        if (mHeadViewHeight == 0F) {
            mHeadViewHeight = head_view.height.toFloat()
        }
        // At or past the header height the bar is opaque. Below it, alpha grows linearly: a height
        // of 200 and scrollY of 50 give 255 * 0.25 = 63.
        if (scrollY >= mHeadViewHeight) {
            head_view?.setBackgroundColor(ResUtil.getPluginColor(R.color.C_1C212E))
        } else {
            mAlpha = (255 * (scrollY / mHeadViewHeight)).toInt()
            head_view?.setBackgroundColor(Color.argb(mAlpha, 28, 33, 46))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_medal_pavilion)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mReceiverRegistered) {
            unregisterReceiver(mLoginStatusReceiver)
            mReceiverRegistered = false
        }
    }

    override fun onResume() {
        super.onResume()
        // When the stored flag is true, only the first two pages reload. The flag is then cleared
        // so this happens once each time it is set.
        if (KV.getBoolean("trip_kv_face_success_key", "t-", false)) {
            findFragment(view_pager, 0)?.apply {
                changeFragmentData(this)
            }
            findFragment(view_pager, 1)?.apply {
                changeFragmentData(this)
            }
            KV.save("trip_kv_face_success_key", "t-", false)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        // The new intent is not applied, so a different "tab" extra does not change the page.
        super.onNewIntent(intent)
    }

    override fun getStatusBarStyle(): Int {
        return 2
    }
}
