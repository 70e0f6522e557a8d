/*
 * Shows the details of one medal passed in through the launching intent: its icon, name, rule
 * text, an optional description image and an action button. initView reads the intent extras,
 * reports an open event, fills the views according to the source and medal number, and wires the
 * button and back arrow. The button's label decides what a tap does, so the label setters and the
 * click listener must stay in step. The description image's height is derived from the screen
 * width and a per-medal ratio.
 */
package com.telsalia.ilife.plugin.trip.page

import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.telsalia.android.image.ImageLoader
import com.telsalia.ilife.common.account.AccountTools
import com.telsalia.ilife.common.report.ReportStartService
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.util.DensityUtil

import unnamed.ScreenUtil2

/**
 * @category 行程服务页面
 *
 */
@RouterPath(path = "trip/medal_achieve_page")
class TripAchieveMedalPage : BaseLitheActivity() {

    /**
     * Target width in pixels for the description image: screen width minus 64dp. It is set in
     * initView before any call to loadDescImageView, which divides it by the image ratio.
     */
    var mImageWidth: Int = 0

    /**
     * Sets the shared button to the bind label when enabled, otherwise to the not-yet-met label
     * and disables it. Defaults to disabled.
     */
    private fun bindBtnView(enable: Boolean = false) {
        val btn = findViewById<TextView>(R.id.bind_view)
        btn.text = ResUtil.getPluginString(if (enable) R.string.trip_medal_achieve_bind_now else R.string.trip_medal_achieve_discontent)
        btn.isEnabled = enable
    }

    /**
     * Sets the shared button to the check label and enables it. The click listener recognises this
     * exact string.
     */
    private fun bindCheckView() {
        val btn = findViewById<TextView>(R.id.bind_view)
        btn.text = ResUtil.getPluginString(R.string.trip_medal_achieve_check_now)
        btn.isEnabled = true
    }

    /**
     * Runs once from onCreate after the layout is set, since every findViewById here needs the
     * inflated views.
     */
    private fun initView() {
        mImageWidth = ScreenUtil2.screenWidth -
                DensityUtil.dip2px(this, 64f)
        // If the extra is missing or not a MedalMainEntity, info is null and only the listeners
        // below are set up.
        val info = intent.getSerializableExtra("MEDAL_DATA") as? MedalMainEntity
        val medalSource = intent.getStringExtra("MEDAL_SOURCE")
        trackOpenEvent(medalSource)
        info?.let {
            val imageView = findViewById<ImageView>(R.id.img_medal)
            ImageLoader.with(this)
                .load(it.iconUrl)
                .show(imageView)
            findViewById<TextView>(R.id.text_train_name).text = it.name//name
            // For source "3", the entity's own message replaces the per-medal rule text, no
            // description image is loaded, and the button is disabled whatever the medal number
            // is.
            if (medalSource == "3") {
                findViewById<TextView>(R.id.text_have).text = it.message
                bindBtnView(false)
            } else {
                // Each known medal number selects a rule string, an optional description image
                // with its width-to-height ratio, and the button state. Any other number leaves
                // the rule text, description image and button as the layout defines them.
                when (it.medalNO) {
                    "achievement-001" -> {
                        findViewById<TextView>(R.id.text_have).text =
                            ResUtil.getPluginString(R.string.trip_medal_achieve_rule_001)
                        loadDescImageView(
                            "https://static.media.example/images/8f6b105b-25be-4b8f-acbb-bc82aeeda2d2.png", 1.26
                        )
                        bindBtnView(true)
                    }
                    "achievement-002" -> {
                        bindCheckView()//人脸
                        loadDescImageView(
                            "https://static.media.example/images/8a2ff430-7249-4bea-b924-d128917c3b1c.png", 1.26
                        )
                        findViewById<TextView>(R.id.text_have).text =
                            ResUtil.getPluginString(R.string.trip_medal_achieve_rule_002)
                    }
                    "achievement-003" -> {
                        bindBtnView(false)
                        loadDescImageView(
                            "https://static.media.example/images/b1bcc772-fae0-4491-819f-05bda1e6a1d8.png", 0.67
                        )
                        findViewById<TextView>(R.id.text_have).text =
                            ResUtil.getPluginString(R.string.trip_medal_achieve_rule_003)
                    }
                    "achievement-004" -> {
                        bindBtnView(false)
                        loadDescImageView(
                            "https://static.media.example/images/b1d61b55-84f9-4648-b8db-b4092113f036.png", 1.59
                        )
                        findViewById<TextView>(R.id.text_have).text =
                            ResUtil.getPluginString(R.string.trip_medal_achieve_rule_004)
                    }
                    "achievement-005" -> {
                        bindBtnView(false)
                        findViewById<TextView>(R.id.text_have).text =
                            ResUtil.getPluginString(R.string.trip_medal_achieve_rule_005)
                    }
                    "achievement-006" -> {
                        bindBtnView(false)
                        loadDescImageView(
                            "https://static.media.example/images/c904fc9e-644f-42c1-a86d-f52fcefca4a7.png", 0.85
                        )
                        findViewById<TextView>(R.id.text_have).text =
                            ResUtil.getPluginString(R.string.trip_medal_achieve_rule_006)
                    }
                    "achievement-007" -> {
                        bindBtnView(false)
                        findViewById<TextView>(R.id.text_have).text =
                            ResUtil.getPluginString(R.string.trip_medal_achieve_rule_007)
                    }
                    "achievement-008" -> {
                        bindBtnView(false)
                        findViewById<TextView>(R.id.text_have).text =
                            ResUtil.getPluginString(R.string.trip_medal_achieve_rule_008)
                    }
                }
            }
        }
        findViewById<TextView>(R.id.bind_view).setOnClickListener {
            if (it !is TextView) return@setOnClickListener
            // The action is chosen by comparing the current label with the plugin strings set
            // earlier. A disabled button with the not-yet-met label does not get clicks.
            if (it.text == ResUtil.getPluginString(R.string.trip_medal_achieve_check_now)) {
                val bundle = ParamBuilder()
                bundle.withString("sync_source", "sync_source_medal")
                CRGTRouter.to(
                    this,
                    "crgt://ccrgt.com/trip/precheckface",
                    bundle
                )
                // The page closes after routing, so going back does not return to it.
                finish()
            } else if (it.text == ResUtil.getPluginString(R.string.trip_medal_achieve_bind_now)) {
                AccountTools.startNumberAuthPage(this, "62")
                finish()
            }
        }

        findViewById<ImageView>(R.id.mBackBtn).setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * The height is fixed before the load starts, so the view already has its final size when the
     * image arrives.
     */
    private fun loadDescImageView(achievementDescImg: String, achievementDescScale: Double) {
        val descImageView = findViewById<ImageView>(R.id.img_medal_desc)
        reLayoutViewHeight(descImageView, achievementDescScale)
        ImageLoader.with(this)
            .load(achievementDescImg)
            .show(findViewById<ImageView>(R.id.img_medal_desc))
    }

    private fun reLayoutViewHeight(
        mImageView: View,
        achievementDescScale: Double
    ) {
        // The height is the width divided by the ratio. For example, a 1080px screen at density 3
        // gives 1080 - 192 = 888px, and a ratio of 1.26 gives 704.76, stored as 704.
        val originWidth = mImageWidth / achievementDescScale
        // Only LinearLayout params are changed in place. Any other parent type keeps the view's
        // layout height unchanged.
        if (mImageView.layoutParams is LinearLayout.LayoutParams) {
            (mImageView.layoutParams as LinearLayout.LayoutParams).height =
                originWidth.toInt()
        }
    }

    /**
     * Sends one event whose single SOURCE entry is the intent's source string, which may be null.
     */
    private fun trackOpenEvent(medalSource: String?) {
        val map = ArrayMap<String, String?>(1)
        map["SOURCE"] = medalSource
        ReportStartService.reportEvent("p_open_service_166", map)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trip_medal_achieve)
        initView()
    }

    /**
     * Supplies a fixed status bar style value to the base activity.
     */
    override fun getStatusBarStyle(): Int {
        return 2
    }
}
