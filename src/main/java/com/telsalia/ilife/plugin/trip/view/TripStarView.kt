/*
 * Shows a trip star banner with an on/off button for star voice announcements, and tracks that
 * button in one of three states held in mOpeStatues. showStarView supplies the trip and play
 * entity and sizes the view. The button then opens a confirm dialog whose positive action notifies
 * OpenClickListener and schedules or deletes voice jobs through TripVoiceManager. A local
 * broadcast with action starSelected carries a newly chosen star's name, picture and audio URLs;
 * these update the play entity, switch the button to open and reschedule jobs for the current
 * trip. Tapping the banner itself routes to the star selection page.
 */
package com.telsalia.ilife.plugin.trip.view

import android.content.Context
import android.content.Intent
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.TripPlayEntity
import com.telsalia.ilife.plugin.trip.service.dialog.TripCommDialog
import com.telsalia.ilife.plugin.trip.star.TripVoiceManager

import java.util.HashMap

import unnamed.ScreenUtil2

class TripStarView : FrameLayout {
    private var mImageStar: ImageView? = null
    private var mContent: View? = null
    private var mDisplayWidth = 0
    /**
     * Button state: starts as close (-1), with open as 0 and openIng as 1; the button click
     * handler branches on it.
     */
    private var mOpeStatues = -1
    var open = 0
    val openIng = 1
    val close = -1
    private val mAction = "starSelected"
    /**
     * Set by showStarView; while it is null, dialogs, tracking and job changes do nothing.
     */
    private var mAllUserTrip: UserTripModel? = null
    /**
     * Kept for the broadcast receiver's image loading.
     */
    private var mImageContext: Context? = null
    private var mPlayEntity: TripPlayEntity? = null
    private var mBtnOpen: Button? = null
    private var mTripOpenCommDialog: TripCommDialog? = null
    private var mTripCloseCommDialog: TripCommDialog? = null
    private var mOpenClickListener: OpenClickListener? = null
    private val mPlayBroadcastReceiver = PlayBroadcastReceiver()
    /**
     * Height ratio: the view's height becomes screen width divided by 4.8, e.g. 1080 px gives 225
     * px.
     */
    private val scaleValue = 4.8

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    private fun initView(context: Context) {
        mContent = LayoutInflater.from(context).inflate(R.layout.trip_star_view, this)
        mContent?.let { v ->
            mImageStar = v.findViewById(R.id.img_star)
            mBtnOpen = v.findViewById(R.id.btn_open)
            // Screen width is read once at construction and reused by showStarView.
            mDisplayWidth = ScreenUtil2.screenWidth
            mBtnOpen?.setOnClickListener {
                // Clicks are ignored while in the opening state. In the close state the button
                // offers to turn announcements on; any other value, meaning open, offers to turn
                // them off.
                when (mOpeStatues) {
                    openIng -> {
                    }
                    close -> {
                        showOpenDialog()
                    }
                    else -> {
                        showCloseDialog()
                    }
                }
            }
        }

        // The button starts with the closed text, colour and background.
        showClose()

        setOnClickListener { v ->
            ReportStartService.reportEvent("c_click_service_178")
            // Routes only once a play entity exists; trip id and star name are appended to the
            // query as raw strings.
            mPlayEntity?.let {
                var url = "crgt://ccrgt.com/common/rn/StarsSelect?travelId=" + it.travelId + "&starName=" + it.starName
                CRGTRouter.to(v.context, url, null)
            }
        }

        mImageContext = context
        initPlayAction()
    }

    private fun initPlayAction() {
        val instance = LocalBroadcastManager.getInstance(context.applicationContext)
        val intentFilter = IntentFilter()
        intentFilter.addAction(mAction)
        // Unregistering first keeps a single registration when this runs from both initView and
        // onAttachedToWindow.
        instance.unregisterReceiver(mPlayBroadcastReceiver)
        instance.registerReceiver(mPlayBroadcastReceiver, intentFilter)
    }

    private fun showOpenDialog() {
        // The dialog is built once and reused. Its handler reads mAllUserTrip at click time, so
        // later showStarView calls take effect.
        if (null == mTripOpenCommDialog) {
            mTripOpenCommDialog = TripCommDialog(context)
            mTripOpenCommDialog?.let { dialog ->
                dialog.setContentText(context.getString(R.string.string_voice_tip))
                dialog.setTitleText(context.getString(R.string.string_star_arrive_tip))
                dialog.setPositiveButton(context.getString(R.string.star_konw), View.OnClickListener {
                    // Order: notify the listener, start star playback for the trip, then set the
                    // button state and save the scheduled voice jobs.
                    sendOpenBroadcast(true)
                    val planTrip = mAllUserTrip
                    tryStarAlarmPlan(planTrip)
                    addStarAlarmPlan()
                })

            }
        }
        mTripOpenCommDialog?.show()
        // Reported every time the dialog is shown, but only when a trip is set.
        trackOpenStarReportingStation()
    }

    private fun trackOpenStarReportingStation() {
        mAllUserTrip?.let {
            val hashMap = HashMap<String, String>(1)
            val tripId = it.tripId
            hashMap["tripId"] = tripId
            ReportStartService.reportEvent("c_click_service_142", hashMap)
        }
    }

    private fun tryStarAlarmPlan(allUserTrip: UserTripModel?) {
        allUserTrip?.let { plan ->
            mPlayEntity?.let { entity ->
                entity.travelId = plan.tripId
                // The trip id is written into the shared play entity before playback starts.
                TripVoiceManager.getInstance().starPlayServiceNoCache(context, entity)
            }
        }
    }

    private fun showCloseDialog() {
        if (null == mTripCloseCommDialog) {
            mTripCloseCommDialog = TripCommDialog(context)
            mTripCloseCommDialog?.let { dialog ->
                dialog.setTitleText(context.getString(R.string.sure_star_colse))
                dialog.setPositiveButton(context.getString(R.string.string_star_colse), View.OnClickListener {
                    // Jobs are deleted and the button set to close before the listener is told.
                    deleteStarAlarmPlan()
                    sendOpenBroadcast(false)
                })
				dialog.setNegativeButton(context.getString(R.string.cancel),View.OnClickListener {

				})
            }
        }
        mTripCloseCommDialog?.show()
    }

    /**
     * Calls OpenClickListener with the trip id, b and the star name, only when both the play
     * entity and the trip are set; otherwise nothing is reported.
     */
    private fun sendOpenBroadcast(b: Boolean) {
        val entity = mPlayEntity
        val userTrip = mAllUserTrip
        if (null != entity && null != userTrip) {
            val starName = entity.starName
            val tripId = userTrip.tripId
            mOpenClickListener?.clickStatueListener(tripId, b, starName)
        }
    }

    /**
     * Copies the trip's times into the play entity (startTicketTime also takes startTime) and
     * saves the voice jobs.
     */
    private fun addStarAlarmPlan(allUserTrip: UserTripModel?) {
        allUserTrip?.let { all ->
            mPlayEntity?.let { entity ->
                entity.endTime = all.endTime
                entity.startTime = all.startTime
                entity.startTicketTime = all.startTime
                entity.travelId = all.tripId
                TripVoiceManager.getInstance().saveAllVoiceJobScheduler(context, entity)
            }
        }
    }

    private fun addStarAlarmPlan() {
        // The button passes through opening and ends in open within this one call, before the jobs
        // are saved.
        showOpening()
        showOpen()
        addStarAlarmPlan(mAllUserTrip)
    }

    /**
     * Returns without change when no trip is set. With a trip but no play entity, the button still
     * turns to close but no jobs are deleted.
     */
    fun deleteStarAlarmPlan() {
        if (null == mAllUserTrip) return
        showOpening()
        showClose()
        deletedStarAlarmPlan(mAllUserTrip)
    }

    private fun deletedStarAlarmPlan(allUserTrip: UserTripModel?) {
        allUserTrip?.let { all ->
            mPlayEntity?.let { entity ->
                entity.travelId = all.tripId
                TripVoiceManager.getInstance().deletedAllVoiceJobSchedulerWithId(context, entity.travelId)
            }
        }
    }

    private fun showOpening() {
        // In this state button clicks are ignored and the button shows no text.
        mOpeStatues = openIng
        mBtnOpen?.let { bt ->
            bt.text = ""
            bt.background = bt.resources.getDrawable(R.drawable.bg_star_opening)
        }
    }

    internal fun showOpen() {
        mOpeStatues = open
        mBtnOpen?.let { bt ->
            bt.text = bt.resources.getString(R.string.star_opened)
            bt.setTextColor(bt.resources.getColor(R.color.c_266eff))
            bt.background = bt.resources.getDrawable(R.drawable.bg_star_open)
        }
    }

    private fun showClose() {
        mOpeStatues = close
        mBtnOpen?.let { bt ->
            bt.text = bt.resources.getString(R.string.star_open)
            bt.setTextColor(bt.resources.getColor(R.color.white))
            bt.background = bt.resources.getDrawable(R.drawable.bg_star_close)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initPlayAction()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // LocalBroadcastManager keeps one instance per process, so this reaches the same manager
        // initPlayAction registered with, even though a different context is passed.
        val instance = LocalBroadcastManager.getInstance(context)
        instance.unregisterReceiver(mPlayBroadcastReceiver)
    }

    inner class PlayBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any starSelected broadcast switches the button to open before its extras are read.
            showOpen()
            intent.let { intents ->
                val starName = intents.getStringExtra("starName")

                val demoUrl = intents.getStringExtra("demoUrl")
                val startUrl = intents.getStringExtra("startUrl")
                val ticketUrl = intents.getStringExtra("ticketUrl")
                val arriveUrl = intents.getStringExtra("arriveUrl")
                // The picture changes only for a non-empty picUrl. The other extras overwrite
                // entity fields even when absent, leaving them null.
                if (!TextUtils.isEmpty(intents.getStringExtra("picUrl"))) {
                    val picUrl = intents.getStringExtra("picUrl")
                    mImageContext?.let { ImageLoader.with(it).load(picUrl).show(mImageStar) }
                }

                if (mPlayEntity == null) {
                    // Created on the first broadcast if showStarView has not supplied an entity.
                    mPlayEntity = TripPlayEntity()
                }
                mPlayEntity?.let { entity ->
                    entity.starName = starName
                    entity.demoUrl = demoUrl
                    entity.arriveUrl = arriveUrl
                    entity.ticketUrl = ticketUrl
                    entity.startUrl = startUrl
                }
                // Jobs are rescheduled only when a trip is known; otherwise the updated entity
                // waits for a later action.
                mAllUserTrip?.let { addStarAlarmPlan(it) }
            }
        }
    }

    fun showStarView(tripPlayEntity: TripPlayEntity?, userTrip: UserTripModel?, openClickListener: OpenClickListener) {
        // Both are required; otherwise nothing changes, not even visibility.
        if (userTrip == null || tripPlayEntity == null) {
            return
        }

        mAllUserTrip = userTrip
        mOpenClickListener = openClickListener
        mPlayEntity = tripPlayEntity
        val tripId = userTrip.tripId
        // Mutates the caller's entity, which this view then keeps and shares.
        tripPlayEntity.travelId = tripId
        visibility = View.VISIBLE
        ImageLoader.with(context).load(tripPlayEntity.picUrl).show(mImageStar)
        // Requires layout params to exist already, meaning the view has been added to a parent.
        val layoutParams = layoutParams
        val i = mDisplayWidth / scaleValue
        layoutParams.height = i.toInt()
        setLayoutParams(layoutParams)

        // Turns the button to open only when the manager reports the trip's star as on; otherwise
        // the button keeps its current state.
        val currentTripStar = TripVoiceManager.getInstance().getCurrentTripStar(tripId)
        if (currentTripStar) {
            showOpen()
        }
    }

    interface OpenClickListener {
        /**
         * travelId is the trip id, and open is true when turning announcements on, false when
         * turning them off.
         */
        fun clickStatueListener(travelId: String, open: Boolean, starName: String?)
    }
}
