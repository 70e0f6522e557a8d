/*
 * Shows a departure-time plan for the trip passed in the "trip" intent extra: the driving route on
 * a map, the time for each step before boarding, a suggested leave time and a voice reminder that
 * can be switched on or off. onCreate registers the view model observers, then initView wires the
 * clicks, and initData hands the intent to the view model. Every later screen change comes back
 * through uiState, including plans, reminder saves, errors and progress, while uiResult closes the
 * page with a result. User actions (picking an address with request code 100, picking a time,
 * closing the reminder) call view model request methods and only change the screen through those
 * observers. The map view is driven from the activity lifecycle, and one location fix is requested
 * on each resume.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetime

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.ArrayMap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.telsalia.ilife.common.location.LocationInfo
import com.telsalia.ilife.common.location.LocationManager
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.service.entities.AddrEntity
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.config.KDispatchers
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.smartremind.SmartRemindUtil
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.repo.model.TripInfo
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view.ArrangeTimeBottomView
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view.ArrangeTimeMap
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view.TimePickerDialog
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view.TripInfoView
import com.telsalia.ilife.plugin.trip.task.FontAssetsManager
import com.telsalia.ilife.plugin.trip.tripcenter.SettingStore
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.dialog.CRGTCommonDialog
import com.telsalia.uilib.dialog.dialog.CRGTLoadingDialog
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.bubble.BubbleLayout
import com.telsalia.uilib.view.titlebar.CustomTitleBar
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

import java.util.ArrayList
import java.util.HashMap

import kotlin.math.abs

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import pelmelix.common.utils.DateUtils

/**
 * 智能时间规划
 */
@RouterPath(path = "trip/arrangetime")
class ArrangeTimePage : BaseLitheActivity() {
    private lateinit var viewModel: ArrangeTimeViewModel
    /**
     * Set in onCreate and read by trackPageClose; while it is 0 no close event is sent.
     */
    private var mOpenTime = 0L
    /**
     * Created once in onResume and kept, so the same instance can be removed in onPause and in its
     * own onSuccess.
     */
    private var locationListener: LocationManager.ILocationListener? = null
    /**
     * Each dialog field is built lazily on first use and then reused, so its listeners are
     * attached only once.
     */
    private var timePickerDialog: TimePickerDialog? = null
    private var loadingDialog: CRGTLoadingDialog? = null
    private var addrConfirmDialog: CRGTCommonDialog? = null
    private var closeNotifyConfirmDialog: CRGTCommonDialog? = null
    private var needChangeTimeDialog: CRGTCommonDialog? = null
    /**
     * The start address from the last plan checked by showChangeTimeNotice; the first plan only
     * records it, so a notice appears only when a later plan has a different start address.
     */
    private var noticedAddress: String? = null

    /**
     * Keys for boolean flags in SettingStore that persist across page openings.
     */
    companion object {
        private const val SP_SAVE_TIME_SUCC = "trip_arrangetime_save_time_succ"
        private const val SP_MAP_TIPS_CLOSED = "trip_arrangetime_map_tips_closed"
    }

    /**
     * Needs the layout already set; onCreate calls it only after checking that the trip extra
     * exists.
     */
    fun initView() {

        setStatusBarStyle(findViewById(R.id.actionbar_padding_viewgroup), true)
        findViewById<CustomTitleBar>(R.id.toolbar).addLeftImageButton(
            R.drawable.icon_left_back,
            R.id.icon_left_button1
        ).setOnClickListener {
            onBackPressed()
        }
        findViewById<CustomTitleBar>(R.id.toolbar).setBackgroundDividerEnabled(false)
        findViewById<CustomTitleBar>(R.id.toolbar).setTitle("智能时间规划")
        val font = FontAssetsManager.getManropeMedium()
        if (font != null) {
            findViewById<TextView>(R.id.tv_start_address_header).setTypeface(font)
            findViewById<TextView>(R.id.tv_safecheck_header).setTypeface(font)
            findViewById<TextView>(R.id.tv_walking_header).setTypeface(font)
            findViewById<TextView>(R.id.tv_on_board).setTypeface(font)
        }
        // Opens the address selector; its answer comes back in onActivityResult, which reads the
        // "addresses_common" array.
        findViewById<TextView>(R.id.tv_start_address).setOnClickListener {
            val pb2 = ParamBuilder()
            pb2.withInt("focus_index", 1)
            pb2.setRequestCode(100)
            pb2.withInt("ability", 17)
            val destMap: MutableMap<String, Any> = HashMap()
            destMap["addr_ability"] = 16.0
            destMap["policy"] = 11.0
            val destAddr = ArrayList<Any>()
            destAddr.add(destMap)
            pb2.withSerializable("addresses", destAddr)
            CRGTRouter.to(
                this,
                "crgt://ccrgt.com/netcar/selectedNAddress",
                pb2
            )
            ReportStartService.reportEvent("c_click_service_378")
        }
        // The same row does two jobs: with the reminder off (state false) it opens the time picker
        // to turn the reminder on, and with it on it asks before turning it off.
        findViewById<LinearLayout>(R.id.ll_state_container).setOnClickListener {
            if (!findViewById<ArrangeTimeBottomView>(R.id.bottom_container).state) {
                showTimePicker()
                ReportStartService.reportEvent("c_click_service_381")
            } else {
                ReportStartService.reportEvent("c_click_service_382")
                showCloseNotifyConfirmDialog()
            }
        }
        findViewById<LinearLayout>(R.id.ll_setting_container).setOnClickListener {
            ReportStartService.reportEvent("c_click_service_383")
            goNotifyPage()
        }
        // Changing the time here works only while the reminder is on; with it off the tap does
        // nothing.
        findViewById<View>(R.id.v_set_time).setOnClickListener {
            if (findViewById<ArrangeTimeBottomView>(R.id.bottom_container).state) {
                showTimePicker()
                ReportStartService.reportEvent("c_click_service_384")
            }
        }
        // Fill and border get the same colour, so the bubble shows no separate outline.
        findViewById<BubbleLayout>(R.id.tv_suggest_time_bubble).setFillColor(
            Color.parseColor(
                "#ff93a7c2"
            )
        )
        findViewById<BubbleLayout>(R.id.tv_suggest_time_bubble).setBorderColor(
            Color.parseColor(
                "#ff93a7c2"
            )
        )
        findViewById<ArrangeTimeMap>(R.id.v_map).initMap()
        // The map tips show until the user closes them once; the stored flag then hides them on
        // every later opening.
        if (SettingStore.getInstance().getBoolean(SP_MAP_TIPS_CLOSED)) {
            findViewById<FrameLayout>(R.id.ll_map_tips_container).visibility = View.GONE
        } else {
            findViewById<FrameLayout>(R.id.ll_map_tips_container).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_close_map_tips).setOnClickListener {
                findViewById<FrameLayout>(R.id.ll_map_tips_container).visibility = View.GONE
                SettingStore.getInstance().putBoolean(SP_MAP_TIPS_CLOSED, true)
            }
        }

    }

    private fun goNotifyPage() {
        CRGTRouter.to(this, "travel/notify", null)
    }

    /**
     * Only the first successful save of all time opens the notify page and sets the flag; every
     * save after that shows only a toast.
     */
    private fun showSaveTimeSuccess() {
        if (SettingStore.getInstance().getBoolean(SP_SAVE_TIME_SUCC)) {
            CRGTToastUtil.showToast("小铁将在提醒时间给您打电话，防止误车")
        } else {
            SettingStore.getInstance().putBoolean(SP_SAVE_TIME_SUCC, true)
            goNotifyPage()
        }
    }

    /**
     * Puts one step row into its loading look by hiding the duration and tips and showing the
     * spinner; the row's own visibility is left alone.
     */
    private fun showPlanProgress(view: View) {
        view.findViewById<View>(R.id.tv_time_duration).visibility = View.GONE
        view.findViewById<View>(R.id.tv_tips).visibility = View.GONE
        view.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
    }

    /**
     * Suspends so the callers can reveal rows one after another. The wait is 0 ms while the
     * driving row is still GONE, otherwise 800 ms. On a first load the driving row appears at
     * once, then the check and safe rows each follow 800 ms later. On later plans the driving row
     * is already visible, so all three wait 800 ms. An empty tips value hides the tips text.
     */
    suspend fun setStepTime(
        view: View,
        iconRes: Int,
        timeTyppe: String,
        timeDuration: String,
        tips: String = ""
    ) {
        showPlanProgress(view)
        val delayTime =
            if (findViewById<View>(R.id.ll_driving_time_container).visibility == View.GONE) {
                0L
            } else {
                800L
            }
        delay(delayTime)

        view.visibility = View.VISIBLE
        view.findViewById<ImageView>(R.id.iv_icon).setImageResource(iconRes)
        view.findViewById<TextView>(R.id.tv_time_type).setText(timeTyppe)
        view.findViewById<TextView>(R.id.tv_time_duration).apply {
            setText(timeDuration)
            this.visibility = View.VISIBLE
        }
        if (tips.isEmpty()) {
            view.findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
        } else {
            view.findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_tips).setText(tips)
        }
        view.findViewById<View>(R.id.progressBar).visibility = View.GONE
    }

    /**
     * The three setStepTime calls run in order inside one coroutine, so each row waits for the one
     * before it. A null duration gives just the "预计" prefix with no time. After the rows comes the
     * total, then a scroll 200 ms later, then the change notice 300 ms after that. It runs once
     * for every locationPlan emission.
     */
    private fun setStepTimeWithAnimation(plan: TripInfo) {
        launch(KDispatchers.main) {
            setStepTime(
                findViewById(R.id.ll_driving_time_container),
                R.drawable.ic_trip_car,
                "驾车",
                "预计${plan.roadTime ?: ""}",
                "(含等车时间)"
            )
            setStepTime(
                findViewById(R.id.ll_check_time_container),
                R.drawable.ic_trip_station_check,
                "安检进站",
                "预计${plan.inTime ?: ""}"
            )
            setStepTime(
                findViewById(R.id.ll_safe_time_container),
                R.drawable.ic_trip_wait,
                "预留排队检票时间",
                plan.safeTime ?: ""
            )
            findViewById<LinearLayout>(R.id.ll_totaltime_container).apply {
                visibility = View.VISIBLE
                this@ArrangeTimePage.findViewById<TextView>(R.id.tv_total_time).setText(
                    getString(
                        R.string.trip_arrangetime_totaltime,
                        plan.totalTime
                    )
                )
            }
            delay(200)
            scrollStep(findViewById<LinearLayout>(R.id.ll_totaltime_container))
            delay(300)
            showChangeTimeNotice(plan)
        }
    }

    /**
     * Runs only when a plan's start address differs from the last one seen. The check counts as a
     * time change when the new suggested time and the saved notify time are at least 30 minutes
     * apart (1,800,000 ms). For example, a suggestion at 08:00 against a reminder at 07:40 is 20
     * minutes apart, so it is not a change and only a toast asks to edit the time. A 45-minute gap
     * opens the dialog instead. With the reminder off, a toast suggesting to turn it on is shown
     * whatever the gap is.
     */
    private fun showChangeTimeNotice(plan: TripInfo) {
        if (noticedAddress.isNullOrEmpty()) {
            noticedAddress = plan.startAddress
            return
        } else {
            if (noticedAddress != null && noticedAddress == plan.startAddress) {
                return
            }
            noticedAddress = plan.startAddress
        }
        val timeChanged = abs(plan.suggestTime - findViewById<ArrangeTimeBottomView>(R.id.bottom_container).notifyTimeStamp) >= 30 * 60 * 1000L
        if (!findViewById<ArrangeTimeBottomView>(R.id.bottom_container).state) {
            CRGTToastUtil.showToast("出发时间已更新,建议您开启提醒")
        } else {
            if (!timeChanged) {
                CRGTToastUtil.showToast("建议出发时间已更新,建议您修改提醒时间")
            } else if (timeChanged) {
                showNeedChangeTimeDialog()
            }
        }
        // Reported for every gap under 30 minutes, whether the reminder is on or off.
        if (!timeChanged) {
            ReportStartService.reportEvent("c_show_service_46")
        }
    }

    /**
     * Does nothing while there is no suggested time (0 or less), so the bubble keeps its earlier
     * state. The bubble shows only while the reminder is on, with the suggestion formatted as
     * HH:mm.
     */
    private fun setSuggestTimeBubble() {
        if (findViewById<ArrangeTimeBottomView>(R.id.bottom_container).suggestTimeStamp > 0) {
            findViewById<BubbleLayout>(R.id.tv_suggest_time_bubble).visibility =
                if (findViewById<ArrangeTimeBottomView>(R.id.bottom_container).state) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            findViewById<TextView>(R.id.tv_suggest_time_tips).setText(
                getString(
                    R.string.trip_arrangetime_suggest_time_tips,
                    DateUtils.formartHHmm(findViewById<ArrangeTimeBottomView>(R.id.bottom_container).suggestTimeStamp)
                )
            )
        }
    }

    /**
     * Uses the view's bottom edge, measured in its parent's coordinates, as the vertical scroll
     * offset.
     */
    private fun scrollStep(view: View) {
        findViewById<ScrollView>(R.id.scroll_view).smoothScrollTo(0, view.bottom)
    }

    private fun initData() {
        viewModel.onInitData(intent)
    }

    /**
     * The observers are registered before setContentView, but LiveData delivers values only once
     * the activity is started, so their view lookups run after the layout exists. The layout is
     * also set before the trip check, so onDestroy can still find the map view after an early
     * finish.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ArrangeTimeViewModel::class.java]
        mOpenTime = System.currentTimeMillis()
        startObserve()
        setContentView(R.layout.activity_arrangetime)
        if (intent.getParcelableExtra<UserTripModel?>("trip") == null) {
            finish()
            return
        }
        initView()
        initData()
        ReportStartService.reportEvent("p_open_service_152")
    }

    /**
     * The map is cleared before it is destroyed; the close event then reports how long the page
     * was open.
     */
    override fun onDestroy() {
        super.onDestroy()
        findViewById<ArrangeTimeMap>(R.id.v_map).clear()
        findViewById<ArrangeTimeMap>(R.id.v_map).onDestroy()
        trackPageClose()
    }

    /**
     * Removing the listener stops location callbacks from arriving while the page is paused.
     */
    override fun onPause() {
        super.onPause()
        findViewById<ArrangeTimeMap>(R.id.v_map).onPause()
        LocationManager.getInstance().removeListener(locationListener)
    }

    /**
     * A new location request starts on every resume. The listener removes itself on its first
     * success, so each resume handles at most one fix. That fix goes to the view model and appears
     * as a user marker with its heading. A permission start or a failure is ignored.
     */
    override fun onResume() {
        super.onResume()
        findViewById<ArrangeTimeMap>(R.id.v_map).onResume()
        if (locationListener == null) {
            locationListener = object : LocationManager.ILocationListener {
                override fun onPermissionStart() {
                }

                override fun onSuccess(info: LocationInfo?) {
                    LocationManager.getInstance().removeListener(locationListener)
                    info?.let {
                        viewModel.onLocationChange(info)
                        findViewById<ArrangeTimeMap>(R.id.v_map).addUserLocation(
                            LatLng(
                                info.latitude, info.longitude
                            ), info.direction.toFloat()
                        )
                    }
                }

                override fun onFailed(errCode: Int) {
                }
            }
        }
        LocationManager.getInstance().startLocation(this, false, locationListener)
    }

    override fun onStart() {
        super.onStart()
        findViewById<ArrangeTimeMap>(R.id.v_map).onStart()
    }

    override fun onStop() {
        super.onStop()
        findViewById<ArrangeTimeMap>(R.id.v_map).onStop()
    }

    /**
     * Only the first entry of the returned array is used; a missing or empty array changes
     * nothing. The request code is not checked. A chosen address replaces the current-location
     * hint, so that label is hidden.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val result: Array<Parcelable>? =
            data?.getParcelableArrayExtra("addresses_common")

        if (result != null && result.isNotEmpty()) {
            val entity = result[0] as AddrEntity
            viewModel.onAddressChange(entity)
            findViewById<TextView>(R.id.tv_cur_location).visibility = View.GONE
        }
    }

    /**
     * The dialog and its listener are made once. A picked time is saved with the reminder switched
     * on. Each time the dialog opens, it is given the current suggested time and the trip start
     * time. userTrip is force-unwrapped, so the view model must already hold the trip.
     */
    private fun showTimePicker() {
        if (timePickerDialog == null) {
            timePickerDialog = TimePickerDialog(this)
            timePickerDialog?.setTimeListener(object : TimePickerDialog.TimeListener {
                override fun onTimePicked(timeStamp: Long) {
                    viewModel.saveLocationAndNotifySettingHttp(timeStamp, true)
                }
            })
        }
        timePickerDialog?.setTime(
            findViewById<ArrangeTimeBottomView>(R.id.bottom_container).suggestTimeStamp,
            viewModel.userTrip!!.startTime
        )
        timePickerDialog?.show()
        ReportStartService.reportEvent("c_show_service_45")
    }

    /**
     * Each uiState field is applied only when it is non-null, so one emission can carry just part
     * of the update. The cur-location label shows when the trip's isSetStartLocation is 0, and an
     * explicit isSetStartLocation in the same emission overrides that because it is applied later.
     */
    private fun startObserve() {
        viewModel.uiState.observe(this) {
            if (it.showProgress) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
             if(it.showPlanProgress){
                 showPlanProgress(findViewById(R.id.ll_driving_time_container))
             }
            it.userTrip?.let {
                findViewById<TripInfoView>(R.id.tripinfo_container).setData(it)
                findViewById<TextView>(R.id.tv_safecheck_header).text =
                    getString(R.string.trip_arrangetime_format_station, it.startStation)

                findViewById<TextView>(R.id.tv_cur_location).visibility =
                    if (it.locationInfo?.isSetStartLocation == 0) View.VISIBLE else View.GONE
            }
            it.isSetStartLocation?.let {
                findViewById<TextView>(R.id.tv_cur_location).visibility =
                    if (it) View.GONE else View.VISIBLE
            }
            it.locationPlan?.let {
                findViewById<TextView>(R.id.tv_start_address).setTextColor(resources.getColor(R.color.C_FF323233))
                findViewById<TextView>(R.id.tv_start_address).paint.apply {
                    this.isFakeBoldText = true
                }
                findViewById<TextView>(R.id.tv_start_address).text = it.startAddress
                findViewById<LinearLayout>(R.id.ll_driving_info).visibility = View.VISIBLE
                // The road distance is divided by 1000 before formatting, so 12500 becomes 12.5;
                // with no roadInfo, null is passed to the format.
                findViewById<TextView>(R.id.tv_driving_miles).text = getString(
                    R.string.trip_arrangetime_distance,
                    it.roadInfo?.distance?.div(1000.toFloat())
                )
                findViewById<TextView>(R.id.tv_traffic_light_count).text =
                    (it.roadInfo?.trafficLights ?: 0).toString()
                setStepTimeWithAnimation(it)
                // The plan's reminder is treated as on only when isOpenVoiceNotify equals 1.
                findViewById<ArrangeTimeBottomView>(R.id.bottom_container).setState(
                    it.suggestTime,
                    it.voiceNotifyTime,
                    it.isOpenVoiceNotify == 1
                )
                setSuggestTimeBubble()
                val locations =
                    SmartRemindUtil.convertGps(it.roadInfo?.polylines)
                findViewById<ArrangeTimeMap>(R.id.v_map).addPolyLine(locations)
                // The start mark goes on the first point and the end mark on the last; a one-point
                // route puts both on the same place.
                if (locations.isNotEmpty()) {
                    findViewById<ArrangeTimeMap>(R.id.v_map).addStartMark(locations.get(0))
                    findViewById<ArrangeTimeMap>(R.id.v_map).addEndMark(locations.get(locations.size - 1))
                }
            }
            // When the reminder is on, success is shown only if the returned time is null or
            // differs from the bottom view's current time. That comparison must happen before
            // setState below replaces the stored time. Missing fields default to 0 and false.
            it.notifySettingUiModel?.let {
               if(it.isOpenVoiceNotify == true){
                   if(it.notifyTime == null || it.notifyTime != findViewById<ArrangeTimeBottomView>(R.id.bottom_container).notifyTimeStamp){
                       showSaveTimeSuccess()
                   }

               }
               if(it.isOpenVoiceNotify == false){
                   CRGTToastUtil.showToast("已关闭行程提醒")
               }
                findViewById<ArrangeTimeBottomView>(R.id.bottom_container).setState(
                    it.suggestTime?:0L,
                    it.notifyTime?:0L,
                    it.isOpenVoiceNotify?:false
                )
                setSuggestTimeBubble()
            }
            it.showError?.let {
                CRGTToastUtil.showToast(it)
            }

        }
        viewModel.uiResult.observe(this, Observer {
            setResult()
        })
    }

    /**
     * Returns viewModel.result under "location" with RESULT_OK and closes the page; it is used
     * both when the address is unchanged and when uiResult fires.
     */
    private fun setResult() {
        val back = Intent()
        back.putExtra("location", viewModel.result)
        setResult(Activity.RESULT_OK, back)
        finish()
    }

    /**
     * Does not call super. An unchanged start address closes with a result at once, and a changed
     * one must be confirmed first.
     */
    override fun onBackPressed() {
        if (viewModel.isSameAddr()) {
            setResult()
        } else {
            showAddrConfirmDialog()
        }
    }

    /**
     * Non-cancelable, so only the buttons close it. Cancel finishes the page without setting a
     * result. Save sends the address with the flag true but does not finish the page here.
     */
    private fun showAddrConfirmDialog() {
        if (addrConfirmDialog == null) {
            addrConfirmDialog =
                CRGTCommonDialogBuilder(this, 7)
                    .buildContent("您已修改出发地，是否保存线路设置？")
                    .buildLeftText("取消")
                    .buildRightText("保存")
                    .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                        override fun onLeftClick() {
                            finish()
                        }

                        override fun onRightClick() {
                            ReportStartService.reportEvent("c_click_service_380")
                            viewModel.saveLocationHttp(true)
                        }
                    }).createDialog()

            addrConfirmDialog?.setCanceledOnTouchOutside(false)
            addrConfirmDialog?.setCancelable(false)
        }
        addrConfirmDialog?.show()
        ReportStartService.reportEvent("c_show_service_43")
    }

    /**
     * Confirming keeps the current notify time and sends the reminder as off; the outcome arrives
     * as notifySettingUiModel, which shows the closed toast.
     */
    private fun showCloseNotifyConfirmDialog() {
        if (closeNotifyConfirmDialog == null) {
            closeNotifyConfirmDialog = CRGTCommonDialogBuilder(
                this,
                7
            )
                .buildContent("确认关闭行程提醒")
                .buildLeftText("再看看")
                .buildRightText("关闭提醒")
                .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                    override fun onLeftClick() {
                    }

                    override fun onRightClick() {
                        viewModel.setVoiceNotifyHttp(
                            findViewById<ArrangeTimeBottomView>(R.id.bottom_container).notifyTimeStamp,
                            false
                        )
                    }
                }).createDialog()
            closeNotifyConfirmDialog?.setCanceledOnTouchOutside(false)
            closeNotifyConfirmDialog?.setCancelable(false)
        }
        closeNotifyConfirmDialog?.show()
    }

    /**
     * Going to settings reopens the time picker, which is preset to the new suggested time.
     */
    private fun showNeedChangeTimeDialog() {
        if (needChangeTimeDialog == null) {
            needChangeTimeDialog =
                CRGTCommonDialogBuilder(this, 7)
                    .buildContent("建议出发时间已变更，请修改出发提醒时间")
                    .buildLeftText("取消")
                    .buildRightText("去设置")
                    .buildTwoButtonClickListener(object : DialogTwoButtonClickListener {
                        override fun onLeftClick() {
                        }

                        override fun onRightClick() {
                            showTimePicker()
                        }
                    }).createDialog()
            needChangeTimeDialog?.setCanceledOnTouchOutside(false)
            needChangeTimeDialog?.setCancelable(false)
        }
        needChangeTimeDialog?.show()
    }

    /**
     * Skipped while the activity is finishing or destroyed, because a dialog cannot be shown on a
     * window that is going away.
     */
    private fun showProgressDialog() {
        if (isFinishing || isDestroyed) return
        if (loadingDialog == null) {
            loadingDialog = CRGTLoadingDialog(this)
        }
        loadingDialog?.show()
    }

    private fun dismissProgressDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Sends the open duration in milliseconds under "TIME"; opening at 10:00:00.000 and closing at
     * 10:02:30.500 sends "150500".
     */
    private fun trackPageClose() {
        if (mOpenTime == 0L) return
        val now = System.currentTimeMillis()
        val extendsMap = ArrayMap<String?, String?>(1)
        extendsMap["TIME"] = (now - mOpenTime).toString()
        ReportStartService.reportEvent("s_status_service_63", extendsMap as MutableMap<String, String>?)
    }
}
