/*
 * Shows one medal passed in through the intent and lets the user light it or share it. The button
 * label doubles as the page state: showView, showSuccessMedal and showLightFail each set it, and
 * the click handler picks an action by comparing the current label to plugin strings. Lighting
 * sets isLighting and starts a looping Lottie animation, then sends a request through
 * LightMedalViewModel. The LiveData observer registered in initModel feeds handleMedalClock, which
 * clears the flag and switches the page to the success or failure view. Sharing builds MedalParams
 * from mMedalData and the owned-date label, then opens a city or achieve dialog depending on
 * mMedalType.
 */
package com.telsalia.ilife.plugin.trip.page

import android.animation.ValueAnimator
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.business.tripcommon.MedalAchieveDialog
import com.telsalia.ilife.business.tripcommon.MedalCityDialog
import com.telsalia.ilife.business.tripcommon.dto.MedalParams
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.framework.common.AppHolder
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.LightMedalEntity
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.telsalia.ilife.plugin.trip.request.LightMedalRequest
import com.telsalia.ilife.plugin.trip.share.MedalAchieveController
import com.telsalia.ilife.plugin.trip.usecase.LightMedalModelFactory
import com.telsalia.ilife.plugin.trip.usecase.LightMedalViewModel
import com.telsalia.ilife.plugin.trip.usecase.TripWrapper
import com.telsalia.ilife.plugin.trip.util.DateUtil
import com.telsalia.ilife.sp.KV
import com.telsalia.router.RouterPath
import com.telsalia.uilib.view.CrgtLottieView
import com.telsalia.util.DensityUtil
import unnamed.StatusBarUtil

/**
 * Opened through the router path above and reads a MedalMainEntity from the MEDAL_DATA extra.
 */
@RouterPath(path = "trip/medal_clock_page")
class TripMedalClockPage : BaseLitheActivity() {

    /**
     * Null when the extra is missing or has another type; lightMedal and shareMedal then return at
     * once. After a successful light, its iconUrl is replaced by the server's, so a later share
     * uses the new icon.
     */
    private var mMedalData: MedalMainEntity? = null
    /**
     * Set in lightMedal before the request and cleared in handleMedalClock, so repeated taps while
     * a request is pending are ignored.
     */
    private var isLighting = false
    /**
     * Overwritten by showView; only "3" changes behaviour (city dialog and arrive-count text when
     * sharing).
     */
    private var mMedalType = "2"
    private lateinit var mLightMedalViewModel: LightMedalViewModel
    /**
     * Created on first share and passed to whichever dialog is shown.
     */
    private val mMedalAchieveController: MedalAchieveController by lazy {
        MedalAchieveController(this)
    }

    override fun getStatusBarStyle(): Int {
        return 2
    }

    /**
     * initView can run before initModel because the view model is only used from the click
     * handler, which cannot fire until onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_medal_clock)
        initView()
        initModel()
    }

    private fun initHedaView(){
        val rootView = findViewById<FrameLayout>(R.id.head_view)
        // Falls back to 30dp when the helper reports zero or less.
        var height = StatusBarUtil.getStatusBarHeight(this)
        if (height <= 0) {
            height = DensityUtil.dip2px(this, 30f)
        }
        // Only ConstraintLayout params get the top margin; any other params type leaves the header
        // where the layout puts it.
        when (val param = rootView.layoutParams) {
            is ConstraintLayout.LayoutParams -> {
                param.topMargin = height
            }
        }
    }

    private fun initView() {
        initHedaView()
        findViewById<ImageView>(R.id.mBackBtn).setOnClickListener {
                finish()
        }
        // The safe cast yields null instead of throwing on a wrong type.
        mMedalData = intent.getSerializableExtra("MEDAL_DATA") as? MedalMainEntity
        mMedalData?.let {
            showView(it)
        }
        initLottieAnimator()
        findViewById<TextView>(R.id.bind_view).setOnClickListener {
            if (it is TextView) {
                // The label text decides the action. After a failure it reads the retry string, so
                // a tap lights again; after success it reads the share string. A label matching
                // none of these does nothing.
                when (it.text) {
                    ResUtil.getPluginString(R.string.trip_medal_achieve_light),
                    ResUtil.getPluginString(R.string.trip_medal_achieve_light_retry) -> {
                        lightMedal(mMedalData?.medalNO)
                    }
                    ResUtil.getPluginString(R.string.trip_medal_achieve_share) -> {
                        shareMedal()
                    }
                }
            }
        }
    }

    private fun initModel() {
        val application = AppHolder.getApplication()
        mLightMedalViewModel = ViewModelProviders.of(
                this,
                LightMedalModelFactory.create(application)
        ).get(LightMedalViewModel::class.java)
        // The observer is bound to this activity's lifecycle, and each posted result runs
        // handleMedalClock on the main thread.
        mLightMedalViewModel.lightMedalResult.observe(this, Observer {
            handleMedalClock(it)
        })
    }

    /**
     * 点亮勋章
     */
    private fun lightMedal(medalNO: String?) {
        // A null or empty number, or a request already in flight, skips the call entirely.
        if (medalNO.isNullOrEmpty() || isLighting) {
            return
        }
        isLighting = true
        // Restores the name and message that showLightFail replaced with the error text, so a
        // retry shows the medal's own text again.
        mMedalData?.let { showRetryMedal(it) }
        playLottieAnimator()
        val lightMedalRequest = LightMedalRequest()
        lightMedalRequest.params.medalNO = medalNO
        mLightMedalViewModel.lightMedal(lightMedalRequest)
    }

    private fun handleMedalClock(result: TripWrapper<LightMedalEntity>) {
        // Cleared for both outcomes so the user can act again.
        isLighting = false
        val lightMedalEntity = result.data
        // A result without data counts as failure; on success the icon is reloaded from the URL
        // the server returned.
        if (lightMedalEntity != null) {
            KV.save("trip_kv_face_success_key", "t-", true)
            KV.save("trip_kv_medal_refresh_key", "t-", true)
            mMedalData?.iconUrl = lightMedalEntity.iconUrl
            ImageLoader.with(this).load(lightMedalEntity.iconUrl).show(findViewById(R.id.img_medal))
            trackLightEvent(mMedalData?.medalNO)
            // The current time is used as the owned date, so the label reads today's date.
            showSuccessMedal(System.currentTimeMillis())
        } else {
            showLightFail()
        }
    }

    private fun showRetryMedal(medalMainEntity: MedalMainEntity) {
        findViewById<TextView>(R.id.text_content).visibility = View.VISIBLE
        findViewById<TextView>(R.id.text_name).text = medalMainEntity.name
        findViewById<TextView>(R.id.text_content).text = medalMainEntity.message
    }

    private fun showSuccessMedal(date: Long) {
        findViewById<TextView>(R.id.text_have).apply {
            visibility = View.VISIBLE
            // This label text is later copied into the share params as the trip times for non-city
            // medals.
            text = DateUtil.formatYYMMDDPoint(date) + " 获得"
        }
        findViewById<TextView>(R.id.bind_view).apply {
            text = ResUtil.getPluginString(R.string.trip_medal_achieve_share)
            setBackgroundResource(R.drawable.shape_bind_btn_bg)
        }
    }

    private fun showLightFail() {
        // INVISIBLE rather than GONE keeps the layout from shifting while the error name is shown.
        findViewById<TextView>(R.id.text_content).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.text_name).text = ResUtil.getPluginString(R.string.trip_medal_achieve_light_error)
        findViewById<CrgtLottieView>(R.id.light_Lottie_view).cancelAnimation()
        findViewById<CrgtLottieView>(R.id.light_Lottie_view).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.bind_view).text = ResUtil.getPluginString(R.string.trip_medal_achieve_light_retry)
    }

    private fun showView(medalMainEntity: MedalMainEntity) {
        findViewById<TextView>(R.id.text_name).text = medalMainEntity.name
        findViewById<TextView>(R.id.text_content).text = medalMainEntity.message
        mMedalType = medalMainEntity.medalType
        findViewById<CrgtLottieView>(R.id.light_Lottie_view).visibility = View.INVISIBLE
        ImageLoader.with(this).load(medalMainEntity.iconUrl).show(findViewById(R.id.img_medal))
        // 0 shows the yellow light button and hides the owned date. 1 shows the owned state with
        // the entity's date. Any other value leaves the label and button as the layout defines
        // them.
        when (medalMainEntity.ownType) {
            0 -> {
                findViewById<TextView>(R.id.text_have).visibility = View.GONE
                findViewById<TextView>(R.id.bind_view).apply {
                    this.text = ResUtil.getPluginString(R.string.trip_medal_achieve_light)
                    setBackgroundResource(R.drawable.shape_bind_btn_bg_yellow)
                }
            }
            1 -> {
                showSuccessMedal(medalMainEntity.date)
            }
        }
    }

    private fun shareMedal() {
        if (mMedalData == null) {
            return
        }
        // The event is reported and the dialog opened only inside the callback passed here.
        CrgtCommonPermission.showWriteExtStorage(this) {
            trackShareEvent(mMedalData?.medalNO)
            if (mMedalType == "3") {
                MedalCityDialog(this, buildMedalParams(), mMedalAchieveController).show()
            } else {
                MedalAchieveDialog(this, buildMedalParams(), mMedalAchieveController).show()
            }
        }
    }

    private fun buildMedalParams() = MedalParams.Builder().let {
        it.setTitle(mMedalData?.name)
        it.setUrl(mMedalData?.iconUrl)
        it.setDescription(mMedalData?.message)
        // For medal type "3" this value is replaced just below, e.g. arriveCount 5 gives "5次".
        it.setTripTimes(findViewById<TextView>(R.id.text_have).text.toString())
        it.setIsWxMini(false)
        it.isImage(true)
        if (mMedalType == "3") {
            it.setTripTimes(mMedalData?.arriveCount.toString() + "次")
        }
        it.build()
    }

    private fun initLottieAnimator() {
        val lightLottie = findViewById<CrgtLottieView>(R.id.light_Lottie_view)
        // Image assets referenced by the animation JSON files are resolved under this assets
        // folder.
        lightLottie.setImageAssetsFolder("medal_achieve_images/")
    }

    private fun playLottieAnimator() {
        findViewById<CrgtLottieView>(R.id.light_Lottie_view).apply {
            visibility = View.VISIBLE
            setAnimation("medal_achieve_step_first.json")
            setAnimation("medal_achieve_step_last.json")
            speed = 1.2f
            // Loops until cancelAnimation is called, which happens in showLightFail and onDestroy.
            repeatCount = ValueAnimator.INFINITE
            playAnimation()
        }
    }

    private fun trackLightEvent(medalNO: String?) {
        // Both tracking methods send a single ACTID entry holding the medal number (possibly null)
        // with a different event name.
        val paramMap = ArrayMap<String, String?>(1)
        paramMap["ACTID"] = medalNO
        ReportStartService.reportEvent("s_status_service_58", paramMap)
    }

    private fun trackShareEvent(medalNO: String?) {
        val paramMap = ArrayMap<String, String?>(1)
        paramMap["ACTID"] = medalNO
        ReportStartService.reportEvent("c_click_service_440", paramMap)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops the infinite loop and drops listeners so the view holds no running animator after
        // the activity is destroyed.
        findViewById<CrgtLottieView>(R.id.light_Lottie_view).cancelAnimation()
        findViewById<CrgtLottieView>(R.id.light_Lottie_view).removeAllAnimatorListeners()
    }
}
