/*
 * Shows a trip reminder card inside this LinearLayout and rebuilds it each time the card's state
 * changes. updateViewStatus clears all children, stores the NotifyManager and picks a builder from
 * the manager's trip status code. Each builder inflates one card layout, fills its text and
 * visibility from the manager, and wires click listeners. Those listeners pass getManagerData() to
 * the NotifyCardCallBack that is set at that moment. updateViewStatus must run before
 * updateNotifyManager or any builder, because every one of them reads the lateinit manager.
 */
package com.telsalia.ilife.plugin.trip.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TripListItem
import com.telsalia.ilife.plugin.trip.util.changeColorText
import com.telsalia.ilife.plugin.trip.util.setDrawablesEnd
import com.telsalia.ilife.plugin.trip.util.setDrawablesStart
import com.telsalia.ilife.plugin.trip.util.setFakeBoldText
import com.telsalia.ilife.plugin.trip.util.setRelativeText

class CrgtTripNotifyView : LinearLayout {
    /**
     * Assigned only in updateViewStatus; reading it before the first call throws
     * UninitializedPropertyAccessException, and that includes updateNotifyManager.
     */
    lateinit var mNotifyManager: NotifyManager
    /**
     * Click listeners read this field when the click happens, so while it is null every card click
     * does nothing.
     */
    private var notifyCardCallBack: NotifyCardCallBack? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }


    /**
     * Empty, so a new view has no children; content appears only after updateViewStatus.
     */
    private fun initView() {

    }

    /**
     * 绑定预期该旅程的预期公里数/预期耗时/通知状态
     */
    private fun initExceptValue(locationView: View?, isFake: Boolean = false) {
        // A null view is skipped entirely. Otherwise it fills distance and time, hides the
        // next-day label, and sets the location logo and the bold styling.
        locationView?.run {
            // isFake swaps in placeholder strings so the card can be drawn without asking the
            // manager for a distance or time.
            val pkScretary = if (isFake) {
                "-- km"
            } else {
                mNotifyManager.getExpectedDistance()
            }
            val ftExpect = if (isFake) {
                "-- 分钟"
            } else {
                mNotifyManager.getExpectedTime()
            }
            findViewById<TextView>(R.id.mTextDistance).run {
                text = pkScretary
            }
            findViewById<TextView>(R.id.mTextTime).run {
                text = ftExpect
            }
            findViewById<TextView>(R.id.mTextNextDay).run {
                visibility = View.GONE
            }
            findViewById<TextView>(R.id.mTextLocationLogo).run {
                // The location logo shows only while the manager has no start position.
                visibility = if (mNotifyManager.isHaveStartPosition()) View.GONE else View.VISIBLE
            }
            findViewById<TextView>(R.id.mTextRecommend).setFakeBoldText()

            findViewById<TextView>(R.id.mTextDistance).run {
                setFakeBoldText()
                // This bare return leaves initExceptValue itself, not just the run block, so the
                // time field below is left unstyled when the distance text is shorter than two
                // characters.
                if (pkScretary.length < 2) return
                // The last two characters get factor 0.6f. For "12 km" (length 5) the range is
                // 3..5, which covers "km".
                setRelativeText(pkScretary, 0.6f, pkScretary.length - 2, pkScretary.length)

            }
            findViewById<TextView>(R.id.mTextTime).run {
                setFakeBoldText()
                if (ftExpect.contains("小时")) {
                    // Finds where the hour unit starts. For "1小时20分钟" (length 7) the index is 1,
                    // so the ranges are 1..3 for the hour unit and 5..7 for the minute unit.
                    val index = ftExpect.indexOf("小")
                    // Stops styling if the two-character hour unit would run past the end of the
                    // string.
                    if (index + 2 > ftExpect.length) return@run
                    if (ftExpect.length < 2) return@run
                    setRelativeText(
                        ftExpect, 0.6f, index, index + 2, ftExpect.length - 2,
                        ftExpect.length
                    )
                } else {
                    if (ftExpect.length < 2) return@run
                    // Only the trailing unit is styled. The placeholder "-- 分钟" (length 5) gives
                    // the range 3..5.
                    setRelativeText(ftExpect, 0.6f, ftExpect.length - 2, ftExpect.length)
                }
            }
        }
    }

    /**
     * 旅程完成后的引导 设置通知/进入路线详情
     */
    private fun showAfterSuggestView() {
        // The layout is inflated with a null root, so its root layout params are dropped. Unlike
        // showBeforeSuggestView, this does not clear children itself; updateViewStatus does that.
        LayoutInflater.from(context).inflate(R.layout.layout_trip_brgin_item, null).run {
            // Added at full width with wrap-content height. These params replace the ones dropped
            // by inflating with a null root.
            this@CrgtTripNotifyView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            this.run {
                if (this == null) return
                initExceptValue(this, false)
                findViewById<LinearLayout>(R.id.mLocationView).visibility = View.GONE
                findViewById<TextView>(R.id.mTextNotify).visibility = View.GONE
                findViewById<TextView>(R.id.mTextNextDay).visibility = View.GONE
                findViewById<FrameLayout>(R.id.mRouteLine).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mTextTimeTitle).setText(context.getString(R.string.trip_card_reminder_time))
                findViewById<TextView>(R.id.mTextLocation).visibility = View.VISIBLE
                // Status 5 shows no warning and tints the head title with C_4FC480. Statuses 6 to
                // 8 show the manager's warning text and use C_FF7640. Any other value leaves the
                // warning and the title as the layout defines them.
                when (mNotifyManager.getCurrentRunningTripStatus()) {
                    5 -> {
                        findViewById<TextView>(R.id.mTextWarning).visibility = View.GONE
                        findViewById<TextView>(R.id.mTextRecommend).showCommendText(
                            mNotifyManager.getCardHeadTitle(),
                            ResUtil.getPluginColor(R.color.C_4FC480)
                        )
                    }
                    6,
                    7,
                    8 -> {
                        findViewById<TextView>(R.id.mTextWarning).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.mTextWarning).text =
                            mNotifyManager.getWarningString()

                        // 推荐语内容
                        findViewById<TextView>(R.id.mTextRecommend).showCommendText(
                            mNotifyManager.getCardHeadTitle(),
                            ResUtil.getPluginColor(R.color.C_FF7640)
                        )
                    }
                }

                // The route strip and the whole card both open the line page, but only the strip
                // reports the click event.
                findViewById<FrameLayout>(R.id.mRouteLine).setOnClickListener {
                    ReportStartService.reportEvent("c_click_service_388")
                    notifyCardCallBack?.goLinePage(mNotifyManager.getManagerData())
                }

                setOnClickListener {
                    notifyCardCallBack?.goLinePage(mNotifyManager.getManagerData())
                }
            }

        }
    }

    /**
     * 旅程开始前的引导 设置通知/进入路线详情
     */
    private fun showBeforeSuggestView() {
        // Clears the children here as well, so calling this builder directly does not stack a
        // second card under an old one.
        removeAllViews()
        LayoutInflater.from(context).inflate(R.layout.layout_trip_brgin_item, null).run {
            this@CrgtTripNotifyView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            this.run {
                if (this == null) return
                findViewById<TextView>(R.id.mTextRecommend).setFakeBoldText()
                initExceptValue(this, false)
                findViewById<LinearLayout>(R.id.mLocationView).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mTextNextDay).run {
                    // The next-day label appears only when the trip is not today, and it shows the
                    // manager's crossDaysDay text.
                    visibility = if (mNotifyManager.isToday()) View.GONE else View.VISIBLE
                }
                findViewById<TextView>(R.id.mTextNextDay).text = mNotifyManager.crossDaysDay()
                // The route strip is visible only when there is a start position and notifications
                // are on. INVISIBLE keeps its space in the layout, so the row does not shift.
                findViewById<FrameLayout>(R.id.mRouteLine).visibility =
                    if (mNotifyManager.isHaveStartPosition()) {
                        if (mNotifyManager.isOpenNotify()) View.VISIBLE
                        else View.INVISIBLE
                    } else View.INVISIBLE
                findViewById<TextView>(R.id.mTextNotify).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mTextWarning).visibility = View.GONE
                findViewById<TextView>(R.id.mTextLocation).visibility = View.VISIBLE
                findViewById<TextView>(R.id.mTextRecommend).text = mNotifyManager.getCardHeadTitle()
                // With a start position, the position is formatted into the location tag template.
                // Without one, the raw position text is shown with a trailing arrow icon.
                if (mNotifyManager.isHaveStartPosition()) {
                    findViewById<TextView>(R.id.mTextLocation).text =
                        ResUtil.getPluginString(R.string.trip_card_location_tag)
                            .format(mNotifyManager.getCurrentPosition())
                } else {
                    findViewById<TextView>(R.id.mTextLocation).text =
                        mNotifyManager.getCurrentPosition()
                    findViewById<TextView>(R.id.mTextLocation).run {
                        text = mNotifyManager.getCurrentPosition()
                        setDrawablesEnd(R.drawable.trip_icon_black_small_arrow)
                    }
                }
                // With notifications on, the label is a status line on a transparent background
                // and gets no click listener here. With them off, it becomes a filled button that
                // reports an event and opens the settings page.
                if (mNotifyManager.isOpenNotify()) {
                    findViewById<TextView>(R.id.mTextNotify).run {
                        setDrawablesStart(
                            R.drawable.trip_icon_small_open_notify,
                            ResUtil.getPluginString(R.string.trip_phone_reminder_time)
                        )
                        setTextColor(resources.getColor(R.color.c_FF4FC480))
                        setBackgroundColor(resources.getColor(R.color.transparent))
                    }

                } else {
                    findViewById<TextView>(R.id.mTextNotify).run {
                        setTextColor(resources.getColor(R.color.white))
                        setBackground(resources.getDrawable(R.drawable.shape_round_2dp_green))
                        setOnClickListener {
                            ReportStartService.reportEvent("c_click_service_376")
                            notifyCardCallBack?.goSettingPage(mNotifyManager.getManagerData())
                        }
                        setDrawablesStart(
                            R.drawable.trip_icon_white_small_notify,
                            ResUtil.getPluginString(R.string.trip_set_reminder_time)
                        )
                    }


                }
                // 去设置
                setOnClickListener {
                    notifyCardCallBack?.goSettingPage(mNotifyManager.getManagerData())
                }

                // The route strip opens the line page, while a click anywhere else on the card
                // opens the settings page.
                findViewById<FrameLayout>(R.id.mRouteLine).setOnClickListener {
                    ReportStartService.reportEvent("c_click_service_388")
                    notifyCardCallBack?.goLinePage(mNotifyManager.getManagerData())
                }
            }
        }
    }


    //未授权定位
    private fun showUnauthorizedLocationView() {
        LayoutInflater.from(context).inflate(R.layout.layout_trip_brgin_item,null).run {
            this@CrgtTripNotifyView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT))
            this?.run {
                // Passing true fills in placeholders, because this builder runs without any
                // location data.
                initExceptValue(this,true)
                findViewById<TextView>(R.id.mTextTimeTitle).setText(context.getString(R.string.trip_expected_time))
                findViewById<TextView>(R.id.mTextRecommend).setFakeBoldText(context.getString(R.string.trip_precisely_plan_out_time))
                findViewById<TextView>(R.id.mTextNotify).run {
                    setBackgroundResource(R.drawable.shape_round_2dp_gray)
                    setDrawablesStart(R.drawable.trip_icon_white_small_location,ResUtil.getPluginString(R.string.trip_authorized_positioning))
                }

                findViewById<LinearLayout>(R.id.mLocationView).visibility = View.GONE
                findViewById<TextView>(R.id.mTextWarning).visibility = View.GONE
                // INVISIBLE rather than GONE, so the card keeps the same height as the other
                // states.
                findViewById<FrameLayout>(R.id.mRouteLine).visibility = View.INVISIBLE
                // The whole card leads to the location permission flow, and no other listener is
                // set in this state.
                setOnClickListener {
                    notifyCardCallBack?.goLocationAuthor(mNotifyManager.getManagerData())
                }
            }
        }
    }

    // 没有常驻城市引导按钮
    private fun showNoCurrentCityView() {
        // Uses a separate init layout, whose only wiring is a card click that opens the settings
        // page.
        LayoutInflater.from(context).inflate(R.layout.layout_trip_init_item,null).run {
            this@CrgtTripNotifyView.addView(this, LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT))
            this?.run {
                setOnClickListener {
                    notifyCardCallBack?.goSettingPage(mNotifyManager.getManagerData())
                }
            }
        }
    }

    /**
     * A null title returns early and leaves the view's existing text unchanged. If the title
     * contains both marker strings, it colours from one past the first start marker's index up to
     * the first end marker's index. For example, markers at 4 and 9 colour the range 5..9. If
     * either marker is missing, the title is shown in plain text.
     */
    private fun TextView.showCommendText(cardHeadTitle: String?, pluginColor: Int) {
        if (null == cardHeadTitle) return
        if (cardHeadTitle.contains(ResUtil.getPluginString(R.string.trip_try_time_start)) &&
            cardHeadTitle.contains(ResUtil.getPluginString(R.string.trip_try_time_end))
        ) {
            val start = cardHeadTitle.indexOf(ResUtil.getPluginString(R.string.trip_try_time_start))
            val end = cardHeadTitle.indexOf(ResUtil.getPluginString(R.string.trip_try_time_end))
            changeColorText(
                cardHeadTitle, pluginColor, start + 1, end
            )
        } else {
            text = cardHeadTitle
        }
    }

    /**
     * May be called before or after updateViewStatus, since listeners already attached read the
     * field when clicked.
     */
    fun setNotifyCardCallBack(notifyCardCallBack: NotifyCardCallBack?) {
        this.notifyCardCallBack = notifyCardCallBack
    }

    /**
     * The old card is removed first, so a status outside 1 to 4 leaves this view empty.
     */
    fun updateViewStatus(notifyManager: NotifyManager) {
        removeAllViews()
        // Stored before the dispatch, because every builder reads the field rather than the
        // argument.
        mNotifyManager = notifyManager
        when (mNotifyManager.getCurrentTripStatus()) {
            1 -> {
                //未授权状态
                showUnauthorizedLocationView()
            }
            2 -> {
                //没有常驻城市状态
                showNoCurrentCityView()
            }
            3 -> {
                //旅程还没开始
                showBeforeSuggestView()
            }
            4 -> {
                //旅程已完成
                showAfterSuggestView()
            }
        }

    }

    /**
     * Changes the stored manager in place and then rebuilds the card from it. It needs an earlier
     * updateViewStatus to have set mNotifyManager.
     */
    fun updateNotifyManager(tripListItem: TripListItem, havePositionAuthority: Boolean) {
        mNotifyManager.updateManagerData(
            tripListItem,
            havePositionAuthority
        )
        updateViewStatus(mNotifyManager)
    }

    /**
     * 回调信息
     */
    interface NotifyCardCallBack {
        /**
         * 去首页设置页
         */
        fun goSettingPage(userTripModel: UserTripModel?)

        /**
         * 去地图页INFO
         */
        fun goLinePage(userTripModel: UserTripModel?)

        /**
         * 去定位授权
         */
        fun goLocationAuthor(userTripModel: UserTripModel?)
    }
}
