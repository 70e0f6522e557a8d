/*
 * Renders a train-ticket search form: start and end stations with their codes, a travel date,
 * high-speed-only and student toggles, and a horizontal list of recent station pairs. Taps open
 * router pages for stations and dates, and the host passes the results back through setStationName
 * and setTime. The history list is loaded and saved by background tasks, which report back through
 * getAllResult, and the history-save listener registered at init is removed on detach. Search
 * first checks both stations, then login, then an optional auth step and a one-time phone-state
 * permission prompt, and finally routes to the tiny-app page with the form values in its query
 * string.
 */
package com.telsalia.ilife.plugin.sessionmanager.view

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telsalia.android.tools.DeviceUtils
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.safety.ZenbeDex
import com.telsalia.ilife.geek.GeekSdkConfig
import com.telsalia.ilife.mpass.plugin.SaveTicketSearchHistoryApi
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.ilife.plugin.sessionmanager.R
import com.telsalia.ilife.plugin.sessionmanager.fg.home.util.DateUtils
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil
import com.telsalia.ilife.plugin.sessionmanager.home.adapter.HomeHistoryStationAdapter
import com.telsalia.ilife.plugin.sessionmanager.home.bean.HomeHistoryStationModel
import com.telsalia.ilife.threadpool.CThreadUtils
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.uilib.toast.CRGTToastUtil
import com.umeng.analytics.MobclickAgent

import unnamed.PopWindowUtil
import unnamed.ResUtil2
import unnamed.TinyAppJumper

class BuyTicketsView : LinearLayout, View.OnClickListener, TinyAppJumper,
        BuyTicketsPresenter.BuyTicketsListener {
    private var mContent: View? = null
    /**
     * Shown station name only; the code that goes with it is kept separately in fromStationCode.
     */
    private var startStation: TextView? = null // 出发站
    private var endStation: TextView? = null // 终点站
    private var selectTime: LinearLayout? = null // 选择日期
    private var time: TextView? = null // 选择的日期时间
    private var week: TextView? = null // 选择的日期的星期几
    private var selectTrain: TextView? = null // 只看高铁动车
    private var selectStudent: TextView? = null // 学生票
    private var queryTickets: TextView? = null // 查询火车票
    private var frExchange: ImageView? = null // 交换按钮
    private var trainIcon: ImageView? = null

    private var startStationAnim: TextView? = null
    private var endStationAnim: TextView? = null

    private var buyTicketsPresenter: BuyTicketsPresenter? = null

    private val START_STATION = "startStation"
    private val END_STATION = "endStation"
    /**
     * Offset in days from today for the first bookable date; setSelectTime sets it and sends it to
     * the calendar page as a negative "early" value.
     */
    private var earlyDay: Int = 0 // 提前天数
    /**
     * Last selectable day sent to the calendar; setSelectTime adds earlyDay to it, so the defaults
     * 29 and 0 stay 29.
     */
    private var preSaleDay: Int = 29 // 可选天数默认是29
    private val SOURCE = 1
    /**
     * Records which station field was tapped last, so setStationName knows which field a returned
     * station belongs to.
     */
    private var flag: String? = ""
    private var fromStationCode = ""
    private var toStationCode = ""
    /**
     * Date string that DateUtils parses; setTime overwrites it and it goes unchanged into the
     * tiny-app query.
     */
    private var trainDate: String = ""
    /**
     * Backing list for the history adapter: up to five stored pairs followed by the clear-history
     * sentinel entry.
     */
    private val historyList = ArrayList<HomeHistoryStationModel>()
    /**
     * Sentinel entry appended to the history list; initView sets its from text, and onRVItemClick
     * compares against that text to detect a clear request.
     */
    private val homeHistoryStationModel = HomeHistoryStationModel()
    // 标志是否点击过时间，如未点击过  需要下发日期
    private var isClickDate: Boolean = false
    /**
     * Toggle states start false; they are flipped in onClick and sent as fastTrainOnly and
     * studentTicket in the query.
     */
    private var isSelectTrain: Boolean = false
    private var isSelectStudent: Boolean = false
    /**
     * Theme colour from setButtonColor; when it is null or empty the default blue is used for
     * tints.
     */
    private var selectDarkColor: String? = null
    /**
     * Invoked each time the history row is shown or hidden, so the host can re-measure this view.
     */
    var heightListener: (() -> Unit)? = null

    /**
     * Absolute rotation target for the exchange icon; it grows by 180 on each swap so each tap
     * adds another half turn.
     */
    private var mRotation: Float = 0F
    var ll_history: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var timeTipContent: RelativeLayout? = null
    private var lunarTime: TextView? = null
    private var solarTime: TextView? = null
    /**
     * 是否可以点击登陆按钮
     */
    private val watcher: BuyTicketsViewWatcher = BuyTicketsViewWatcher(this)
    private var homeHistoryStationAdapter: HomeHistoryStationAdapter? = null
    /**
     * The init block runs before every constructor body, so views and listeners exist whichever
     * constructor is used.
     */
    init {
        initView()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private fun initView() {
        orientation = LinearLayout.VERTICAL
        // Passing this as the root attaches the inflated layout as a child of this LinearLayout,
        // and the return value is this view itself.
        mContent = LayoutInflater.from(context).inflate(R.layout.layout_buy_tickets, this)
        buyTicketsPresenter = BuyTicketsPresenter(context)
        buyTicketsPresenter?.setListener(this)
        homeHistoryStationModel.from = "清除历史"
        mContent?.run {
            startStation = findViewById(R.id.tv_start_station) as TextView

            startStationAnim = findViewById(R.id.tv_start_station_anim) as TextView
            endStation = findViewById(R.id.tv_end_station) as TextView
            endStationAnim = findViewById(R.id.tv_end_station_anim) as TextView
            selectTime = findViewById(R.id.ll_select_time) as LinearLayout
            time = findViewById(R.id.tv_time) as TextView
            week = findViewById(R.id.tv_week) as TextView
            selectTime = findViewById(R.id.ll_select_time) as LinearLayout
            selectTrain = findViewById(R.id.tv_select_train) as TextView
            selectStudent = findViewById(R.id.tv_select_student) as TextView
            frExchange = findViewById(R.id.view_exchange) as ImageView
            trainIcon = findViewById(R.id.train_icon) as ImageView
            queryTickets = findViewById(R.id.tv_query_tickets) as TextView
            timeTipContent = findViewById(R.id.rl_time_tip) as RelativeLayout
            lunarTime = findViewById(R.id.tv_lunar_time) as TextView
            solarTime = findViewById(R.id.tv_solar_time) as TextView
            recyclerView = findViewById(R.id.recycler_view) as RecyclerView
            ll_history = findViewById(R.id.ll_history) as LinearLayout

            startStation?.setOnClickListener(this@BuyTicketsView)
            selectTime?.setOnClickListener(this@BuyTicketsView)
            endStation?.setOnClickListener(this@BuyTicketsView)
            selectTrain?.setOnClickListener(this@BuyTicketsView)
            selectStudent?.setOnClickListener(this@BuyTicketsView)
            frExchange?.setOnClickListener(this@BuyTicketsView)
            queryTickets?.setOnClickListener(this@BuyTicketsView)

            // Both station texts feed the same watcher, so any text change, including the clearing
            // and refilling during a swap, updates it.
            startStation?.addTextChangedListener(watcher)
            endStation?.addTextChangedListener(watcher)
            // The adapter is created before setDate(0) starts the history load whose result is
            // handed to it.
            initRecycle()
            // Offset 0 shows today's date and also starts the first history load.
            setDate(0)
        }
        // External saves refill the fields from the newest history entry (needUpdateView is true),
        // and external date updates replace the shown date.
        SaveTicketSearchHistoryApi.setListener(object : SaveTicketSearchHistoryApi.Listener{
            override fun onSaveStationInfo(fromStation: String?, fromStationCode: String?, toStation: String?, toStationCode: String?) {
                insert(fromStation, fromStationCode, toStation, toStationCode, true)
            }

            override fun onUpdateDate(date: String) {
                setTime(date)
            }
        })
    }

    /**
     * Saving runs as an urgent pool task; needUpdateView defaults to false, so a search started
     * here does not reload the fields from history.
     */
    private fun insert(from: String?, fromCode: String?, to: String?, toCode: String?, needUpdateView: Boolean = false) {
        CThreadUtils.addUrgentTask(InsertHistoryStationTask(this, from, fromCode, to, toCode, needUpdateView),
                "insertHistoryStationData")
    }

    /**
     * Converts a day offset into a date through DateUtils, shows it, and reloads the history list.
     */
    private fun setDate(dayNum: Int) {
        val date = DateUtils.getAfterDayDate(dayNum)
        CRGTLog.d("currentDate", date)
        setTime(date)
        getHistoryStationDataAndUpdateView()
    }

    /**
     * Shows the month as DateUtils.getMonth plus one: a value of 4 with day 9 is shown as "5月9日 ",
     * followed by the weekday in its own field.
     */
    fun setTime(date: String) {
        val priceBilder = StringBuilder()
        trainDate = date
        val dayForWeek = DateUtils.dayForWeek(trainDate)
        val month = DateUtils.getMonth(trainDate)
        val day = DateUtils.getDay(trainDate)
        priceBilder.delete(0, priceBilder.length)
        val showDate = priceBilder.append(month + 1).append("月").append(day).append("日 ")
        time?.text = showDate.toString()
        week?.text = dayForWeek
    }

    /**
     * 历史查询站数据结果
     * 因为这里考虑到有异步的情况发生，需要判空
     */
    private fun getHistoryStationDataAndUpdateView() {
        // The task is built with this view; results come back through getAllResult.
        CThreadUtils.addTask(GetHistoryStationDataTask(this), "getHistoryStationData")
    }

    /**
     * Trims the stations to at most five: seven stored pairs give five pairs plus the sentinel,
     * six items in all. A null or empty result hides the history row. With needUpdateView, the
     * first entry fills both fields and both codes.
     */
    internal fun getAllResult(stations: List<HomeHistoryStationModel>?, needUpdateView: Boolean) {
        var nstation = stations
        nstation?.run {
            // subList is a view over the incoming list, so addAll below copies it into historyList
            // before the incoming list could change.
            nstation = if (this.size > 5) this.subList(0, 5) else stations
        }
        if (nstation == null || nstation!!.isEmpty()) {
            ll_history?.visibility = View.GONE
        } else {
            if (needUpdateView) {
                val showStation = nstation!![0]
                startStation?.text = showStation.from
                endStation?.text = showStation.to
                fromStationCode = showStation.fromCode
                toStationCode = showStation.toCode
            }
            historyList.clear()
            historyList.addAll(nstation!!)
            historyList.add(homeHistoryStationModel)
            ll_history?.visibility = View.VISIBLE
            homeHistoryStationAdapter?.setDatas(historyList)
        }
        // Runs on both branches, because hiding and showing the history row both change the view's
        // height.
        heightListener?.invoke()
    }

    /**
     * Puts the selected icon at the end (right) drawable slot, index 2 of the four compound
     * drawables, then tints it with fixed blue #266FFF, or with the parsed theme colour falling
     * back to home_default_blue.
     */
    private fun setTextViewDrawableColor(tv: TextView?) {
        tv?.run {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_select_icon, 0)
        }
        if (selectDarkColor == null || selectDarkColor.isNullOrEmpty()) {
            tv?.run {
                val drawables = tv.compoundDrawables
                if (drawables != null && drawables.size > 3) {
                    val drawableLeft = drawables[2]
                    if (drawableLeft != null) {
                        val blue = Color.parseColor("#266FFF")
                        drawableLeft.setColorFilter(blue, PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
        } else {
            tv?.run {
                val drawables = tv.compoundDrawables
                if (drawables != null && drawables.size > 3) {
                    val drawableLeft = drawables[2]
                    if (drawableLeft != null) {
                        drawableLeft.setColorFilter(ColorUtil.parse(selectDarkColor, R.color.home_default_blue), PorterDuff.Mode.SRC_ATOP)
                    }
                }
            }
        }
    }

    private fun showRotationAnimator(v: View?) {
        mRotation += 180F
        // Animating to an absolute angle: the first swap turns 0 to 180 and the second 180 to 360.
        val animator = ObjectAnimator.ofFloat(v, "rotation", mRotation)
        animator.duration = 600
        animator.start()
    }

    /**
     * Slides copies of the two names past each other, then swaps the real texts and codes. The
     * codes are read first because fromStationCode and toStationCode are overwritten in the end
     * callback.
     */
    private fun stationExchangeAnimation(chufadi: TextView, mudidi: TextView, chufadiAnim: TextView, mudidiAnim: TextView) {
        val chufaString = chufadi.text.toString()
        val mudiString = mudidi.text.toString()
        val chufaCode = fromStationCode
        val mudiCode = toStationCode
        if (!TextUtils.isEmpty(chufaString) && !TextUtils.isEmpty(mudiString)) {
            val location1 = IntArray(2)
            chufadi.getLocationOnScreen(location1)
            val location2 = IntArray(2)
            mudidi.getLocationOnScreen(location2)
            // Horizontal distance between the fields: a start at x=40 and an end at x=400 give
            // 360, so one copy moves +360 and the other moves -360 over 150 ms.
            val offset = location2[0] - location1[0]

            // Hints and texts are cleared so that during the slide only the moving copies are
            // visible, with no hint text in the empty fields.
            chufadi.hint = ""
            mudidi.hint = ""
            chufadi.text = ""
            mudidi.text = ""

            chufadiAnim.visibility = View.VISIBLE
            mudidiAnim.visibility = View.VISIBLE
            chufadiAnim.text = chufaString
            mudidiAnim.text = mudiString

            val translateAnimation1 = TranslateAnimation(0f, offset.toFloat(), 0f, 0f)
            translateAnimation1.duration = 150
            chufadiAnim.startAnimation(translateAnimation1)

            val translateAnimation2 = TranslateAnimation(0f, -offset.toFloat(), 0f, 0f)
            translateAnimation2.duration = 150
            translateAnimation2.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {

                }

                // Only the second animation has a listener; both have the same duration, so its
                // end stands for both. The copies go back to INVISIBLE and the swapped values are
                // written.
                override fun onAnimationEnd(animation: Animation) {
                    chufadiAnim.visibility = View.INVISIBLE
                    mudidiAnim.visibility = View.INVISIBLE
                    chufadi.text = mudiString
                    fromStationCode = mudiCode
                    mudidi.text = chufaString
                    toStationCode = chufaCode
                }

                override fun onAnimationRepeat(animation: Animation) {

                }

            })
            mudidiAnim.startAnimation(translateAnimation2)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
        // 切换出发地
                R.id.tv_start_station -> {
                    // flag must be set before routing, because setStationName uses it to place the
                    // returned station. Start and end share requestCode 9 and differ only in
                    // "from" 1 or 2.
                    flag = START_STATION
                    val param = ParamBuilder()
                    param.withBoolean("history", false)
                    param.withBoolean("historyStation", false)
                    param.withInt("from", 1)
                    param.withInt("source", SOURCE)
                    param.requestCode = 9
                    CRGTRouter.to(context, "ticket/StationSelectPage", param)
                }
            // 选择日期
                R.id.ll_select_time -> {
                    isClickDate = true
                    val param = ParamBuilder()
                    // The calendar receives the current trainDate with month plus one, the window
                    // from -earlyDay to preSaleDay, and requestCode 10. isClickDate stops later
                    // setSelectTime calls from overwriting the date the user picked.
                    val timeYear = DateUtils.getTimeYear(trainDate).toInt()
                    param.withInt("YEAR", timeYear)
                    val timeMonth = DateUtils.getTimeMonth(trainDate) + 1
                    param.withInt("MONTH", timeMonth)
                    val timeDay = DateUtils.getTimeDay(trainDate)
                    param.withInt("DAY", timeDay)
                    param.withInt("early", -earlyDay)
                    param.withInt("last", preSaleDay)
                    param.withInt("source", SOURCE)
                    param.requestCode = 10
                    CRGTRouter.to(context, "trip/CalendarPage", param)
                    CRGTLog.d("selectTime", "${DateUtils.getTimeYear(trainDate)}----${DateUtils.getTimeMonth(trainDate)}-----${DateUtils.getTimeDay(trainDate)}")
                }
            // 选择目的地
                R.id.tv_end_station -> {
                    flag = END_STATION
                    val param = ParamBuilder()
                    param.withBoolean("history", false)
                    param.withBoolean("historyStation", false)
                    param.withInt("from", 2)
                    param.withInt("source", SOURCE)
                    param.requestCode = 9
                    CRGTRouter.to(context, "ticket/StationSelectPage", param)
                }
                R.id.tv_select_train -> {
                    isSelectTrain = !isSelectTrain
                    if (isSelectTrain) {
                        setTextViewDrawableColor(selectTrain)
                    } else {
                        selectTrain?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_unselect_icon, 0)
                    }
                }
                R.id.tv_select_student -> {
                    isSelectStudent = !isSelectStudent
                    if (isSelectStudent) {
                        setTextViewDrawableColor(selectStudent)
                    } else {
                        selectStudent?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_unselect_icon, 0)
                    }
                }
            // 切换站点
                R.id.view_exchange -> {
                    // The swap runs only when both fields have text; otherwise the tap does
                    // nothing and the icon stays still.
                    when {
                        TextUtils.isEmpty(startStation?.text)
                                || TextUtils.isEmpty(endStation?.text) -> {
                        }
                        else -> {
                            showRotationAnimator(v)
                            if (startStation != null && endStation != null &&
                                    startStationAnim != null && endStationAnim != null) {
                                stationExchangeAnimation(startStation!!, endStation!!, startStationAnim!!, endStationAnim!!)
                            }
                        }
                    }
                }
            // 查询
                R.id.tv_query_tickets -> {
                    when {
                        // The checks run in order: a missing start returns before the end is
                        // checked, so only one toast appears.
                        startStation?.text.toString().isEmpty() -> {
                            CRGTToastUtil.showToast("请选择出发地")
                            return
                        }
                        endStation?.text.toString().isEmpty() -> {
                            CRGTToastUtil.showToast("请选择目的地")
                            return
                        }
                        else -> {
                            val map = HashMap<String, String>()
                            map["START_STATION"] = startStation?.text.toString()
                            map["END_STATION"] = endStation?.text.toString()
                            ReportStartService.reportEvent("c_click_ticket_31", map)
                            MobclickAgent.onEvent(AppHolder.getContext(), "mpaas_ticket_1")
                            // A logged-in user may first be sent to the presenter's auth step,
                            // which ends this tap without searching. A logged-out user is routed
                            // to login, and the search is not resumed here.
                            if (AccountTools.isLogin()) {
                                if (buyTicketsPresenter != null && buyTicketsPresenter!!.isShowWxAuthDialog()) {
                                    buyTicketsPresenter?.getWxAuth()
                                    return
                                }
                                goTinyApp()
                            } else {
                                // 去登陆
                                val params = ParamBuilder()
                                params.withString("loginType", "12306")
                                params.withString("from", "TS1001")
                                CRGTRouter.to(context, "account/login", params)
                            }
                        }
                    }
                }
            }
        }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the listener registered in initView.
        SaveTicketSearchHistoryApi.removeListener()
    }

    private fun initRecycle() {
        homeHistoryStationAdapter = HomeHistoryStationAdapter(context)
        val lm = LinearLayoutManager(context)
        // Horizontal layout so the recent pairs scroll in a single row.
        lm.orientation = LinearLayoutManager.HORIZONTAL
        homeHistoryStationAdapter?.run {
            setOnRVItemClickListener(this@BuyTicketsView)
        }
        recyclerView?.layoutManager = lm
        recyclerView?.adapter = homeHistoryStationAdapter
    }

    /**
     * Checks that the position is in range. The sentinel clears historyList and runs
     * ClearHistoryStationTask at that position. Any other entry fills the fields and codes and
     * reports the chosen pair.
     */
    override fun onRVItemClick(parent: ViewGroup?, rootView: View?, position: Int) {
        homeHistoryStationAdapter.run {
            if (position < this?.itemCount ?: 0 && position >= 0) {
                val data = this?.getItem(position) as HomeHistoryStationModel
                if (data.from == "清除历史") {
                    historyList.clear()
                    // Reuses the same task tag as the insert task.
                    CThreadUtils.addUrgentTask(ClearHistoryStationTask(this@BuyTicketsView, position),
                            "insertHistoryStationData")
                } else {
                    startStation?.text = data.from
                    endStation?.text = data.to
                    fromStationCode = data.fromCode
                    toStationCode = data.toCode
                    val map = HashMap<String, String>()
                    map["START_STATION"] = data.from
                    map["END_STATION"] = data.to
                    ReportStartService.reportEvent("c_click_ticket_33", map)
                }
            }
        }
    }

    /**
     * 根据出发站和目的站是否已填写更新查询按钮状态
     */
    internal fun updateLoginBtnStatus() {
        // The button is enabled only when both texts are non-blank: start "A" with an empty end
        // gives isNullOrBlank false, then !endBlank false, so the button is disabled; a blank
        // start gives false straight away.
        queryTickets?.isEnabled = startStation?.text.isNullOrBlank()
                .let {
                    if (!it) {
                        !endStation?.text.isNullOrBlank()
                    } else {
                        false
                    }
                }
    }

    /**
     * When READ_PHONE_STATE is missing and DevicePermissionKv.showDevice is still false, the flag
     * is set first, so the explanation popup and request appear only while that flag reads false.
     * Every callback dismisses the popup and continues to goTinyApp2. Only onGranted also runs the
     * ZenbeDex upload and the Geek SDK setup.
     */
    private fun goTinyApp() {
        if (!CrgtPermissionHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE) &&
                !DevicePermissionKv.showDevice) {
            DevicePermissionKv.showDevice = true
            // Casting context to Activity means this path requires the view to be hosted directly
            // in an Activity context.
            val popWindowUtil = PopWindowUtil(R.layout.activity_device_permission, context as Activity, false, false)
            val contentView = LayoutInflater.from(context).inflate(R.layout.activity_device_permission, null)
            popWindowUtil.show((context as Activity?)?.currentFocus, contentView)
            CrgtPermissionHelper.requestPermission(context, Manifest.permission.READ_PHONE_STATE,
                    object : CrgtPermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            goTinyApp2()
                            ZenbeDex.upload()
                            GeekSdkConfig().initGeekSdk(DeviceUtils.getImei(AppHolder.getContext()))
                            popWindowUtil.popupWindow().dismiss()
                        }

                        override fun onDenied() {
                            popWindowUtil.popupWindow().dismiss()
                            goTinyApp2()
                        }

                        override fun onError(error: CrgtPermissionHelper.Error?) {
                            popWindowUtil.popupWindow().dismiss()
                            goTinyApp2()
                        }
                    })
        } else {
            goTinyApp2()
        }
    }

    private fun goTinyApp2() {
        // The pair is saved to history before routing, so the next history load includes it.
        insert(startStation?.text.toString(), fromStationCode, endStation?.text.toString(), toStationCode)
        // Values are joined straight into the query string. Booleans appear as "true" or "false",
        // and trainClass and station are sent empty.
        val page = "pages/select-ticket/index?" + "fromStation=" +
                startStation?.text.toString() + "&fromStationCode=" + fromStationCode +
                "&studentTicket=" + isSelectStudent + "&toStation=" +
                endStation?.text.toString() + "&toStationCode=" + toStationCode +
                "&fastTrainOnly=" + isSelectTrain + "&trainDate=" + trainDate +
                "&trainClass=&station=&from=native"
        CRGTLog.d("12306url", page)
        val param = ParamBuilder()
        param.withString("page", page)
        param.withString("appid", "8888888888888888")
        param.withBoolean("redirectFromHomepage", true)
        CRGTRouter.to(context, "common/tinyapp", param)
    }

    fun setHeightChangeListener(listener: () -> Unit) {
        heightListener = listener
    }

    /**
     * Stores the dark colour first, since setTextViewDrawableColor reads it. A null or empty value
     * uses fixed default gradient colours and the home_default_blue tint. Otherwise the three
     * given colours build the button selector.
     */
    fun setButtonColor(unSelectColor: String?, selectDarkColor: String?, selectLightColor: String?) {
        this.selectDarkColor = selectDarkColor
        if (selectDarkColor == null || selectDarkColor.isNullOrEmpty()) {
            GradientColor.setSelectorBackground(context,
                    "#ffd3e2ff",
                    "#FF266EFF",
                    "#FF4DA5FF",
                    0,
                    2,
                    queryTickets)
            trainIcon?.setColorFilter(ResUtil2.getColor2(R.color.home_default_blue))
            frExchange?.setColorFilter(ResUtil2.getColor2(R.color.home_default_blue))
        } else {
            GradientColor.setSelectorBackground(context,
                    unSelectColor,
                    selectDarkColor,
                    selectLightColor,
                    0,
                    2,
                    queryTickets)
            trainIcon?.setColorFilter(ColorUtil.parse(selectDarkColor, R.color.home_default_blue))
            frExchange?.setColorFilter(ColorUtil.parse(selectDarkColor, R.color.home_default_blue))
        }
        // Re-tints any toggle that is already selected, so it matches the new theme.
        if (isSelectTrain) setTextViewDrawableColor(selectTrain)
        if (isSelectStudent) setTextViewDrawableColor(selectStudent)
    }

    /**
     * A null duration falls back to 29 and a null start to 0. For example, 29 and 2 give earlyDay
     * 2 and preSaleDay 31. The shown date moves to the first bookable day only if the user has not
     * yet picked a date.
     */
    fun setSelectTime(presaleDuration: Int?, startSaleDate: Int?) {
        earlyDay = startSaleDate ?: 0
        preSaleDay = presaleDuration ?: 29
        preSaleDay += earlyDay
        if (!isClickDate) {
            setDate(earlyDay)
        }
    }

    /**
     * Does nothing while flag is still its initial empty string, that is, before any station field
     * has been tapped.
     */
    fun setStationName(name: String, code: String?) {
        when (flag) {
            START_STATION -> {
                startStation?.text = name
                fromStationCode = code + ""
            }
            END_STATION -> {
                endStation?.text = name
                toStationCode = code + ""
            }
        }
    }

    /**
     * Shows or hides the history row from historyList's current contents without reloading from
     * storage, then reports the height change.
     */
    fun notifyHistoryAdapter() {
        if (historyList.isNotEmpty()) {
            ll_history?.visibility = View.VISIBLE
            homeHistoryStationAdapter?.setDatas(historyList)
        } else {
            ll_history?.visibility = View.GONE
        }
        heightListener?.invoke()
    }

    fun setTicketsButtonContent(content: String?) {
        // A null or empty value restores the default button label.
        if (content == null || content.isNullOrEmpty()) {
            queryTickets?.text = "查询火车票"
        } else {
            queryTickets?.text = content
        }
    }
    /**
     * Only an explicit true shows the tip; its solar and lunar dates are computed from preSaleDay,
     * so they follow the last setSelectTime call.
     */
    fun setTimeTagEnable(enable: Boolean?) {
        if (enable != null && enable) {
            timeTipContent?.visibility = View.VISIBLE
            solarTime?.text = DateUtils.getSolarDate(preSaleDay)
            lunarTime?.text = DateUtils.getLunarDate(preSaleDay)
        } else {
            timeTipContent?.visibility = View.GONE
        }
    }
    /**
     * The TinyAppJumper entry point goes through the same permission flow as the search button.
     */
    override fun jumpTinyApp() {
        goTinyApp()
    }
}
