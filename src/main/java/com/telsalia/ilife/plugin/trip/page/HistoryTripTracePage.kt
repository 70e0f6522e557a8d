/*
 * Activity hosting a HistoryTripFragment built from the trip count passed under TRIP_COUNT, with a
 * title bar and a bottom summary of mileage, cities, travel time and train types. The share button
 * goes through CrgtCommonPermission, so the fragment's share() runs only once storage write access
 * is available. showBottomViewData fills the summary from a MedalRankEntity and looks up views in
 * this Activity's layout, so it must run after onCreate has set the content view. startPage opens
 * the page by router path with a single-top flag and passes no trip count.
 */
package com.telsalia.ilife.plugin.trip.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.framework.utils.ResUtil
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.entity.MedalRankEntity
import com.telsalia.ilife.plugin.trip.fragment.HistoryTripFragment
import com.telsalia.ilife.plugin.trip.util.changeColorText
import com.telsalia.ilife.plugin.trip.util.formatToInt
import com.telsalia.ilife.plugin.trip.util.setFakeBoldText
import com.telsalia.ilife.xlog.CRGTLog
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath

@RouterPath(path = "manager/HistoryTripTracePage")
class HistoryTripTracePage : BaseLitheActivity() {
    /**
     * Assigned in onCreate; the share click handler relies on it being set by then.
     */
    lateinit var mHistoryNativeFragment: HistoryTripFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_history)
        // Defaults to 0 when the extra is absent, as it is when the page is opened through
        // startPage.
        val number: Long = intent.getLongExtra(TRIP_COUNT, 0)
        mHistoryNativeFragment = HistoryTripFragment.newInstance(number)
        // commitAllowingStateLoss lets the commit go through even after state has been saved; an
        // IllegalStateException from the transaction is only logged.
        try {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragment_container,
                    mHistoryNativeFragment,
                    "javaClass")
                .setTransition(FragmentTransaction.TRANSIT_NONE)
                .commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            CRGTLog.e("HistoryTripTracePage", e.toString())
        }

        setFakeBoldText(findViewById(R.id.text_title))
        findViewById<ImageView>(R.id.mBackBtn).setOnClickListener { finish() }

        findViewById<ImageView>(R.id.mShareBtn).setOnClickListener {
            CrgtCommonPermission.showWriteExtStorage(this) {
                mHistoryNativeFragment.share()
            }
        }
    }


    /**
     * 展示各种数据信息
     */
    fun showBottomViewData(mMedalRankEntity: MedalRankEntity?) {
        // A null entity leaves every summary view unchanged.
        if (mMedalRankEntity == null) {
            return
        }

        // Start 2 skips the two-character prefix and end milePer.length + 2 falls right after the
        // percentage; e.g. milePer "12%" gives the range 2 to 5 inside "超过12%的用户".
        if (!TextUtils.isEmpty(mMedalRankEntity.milePer)) {
            val textView = findViewById<TextView>(R.id.text_milePer)
            val str: String = "超过" + mMedalRankEntity.milePer + "的用户"
            changeColorText(textView,
                str,
                ResUtil.getPluginColor(R.color.c_FFFF7640),
                2,
                mMedalRankEntity.milePer.length + 3 - 1)
        }
        var textContentView = findViewById<TextView>(R.id.text_mileage_content)
        val mileage = mMedalRankEntity.totalMile.formatToInt()
        textContentView.text = mileage


        textContentView = findViewById(R.id.text_city_count_content)
        textContentView.text = mMedalRankEntity.totalCity

        // At 60 or more the value shows as totalTime / 60 truncated with the long label, e.g. 150
        // shows 2; below 60 it shows as is, e.g. 45, with trip_train_travel_time_min.
        if (mMedalRankEntity.totalTime >= 60) {
            findViewById<TextView>(R.id.text_time).text =
                getString(R.string.trip_train_travel_time_long)
            textContentView = findViewById(R.id.text_time_content)
            textContentView.text = (mMedalRankEntity.totalTime / 60).toInt().toString() + ""
        } else {
            findViewById<TextView>(R.id.text_time).text =
                getString(R.string.trip_train_travel_time_min)
            textContentView = findViewById(R.id.text_time_content)
            textContentView.text = mMedalRankEntity.totalTime.toInt().toString() + ""
        }

        textContentView = findViewById(R.id.text_type_content)
        textContentView.text = mMedalRankEntity.trainTypeNum
    }

    override fun getStatusBarStyle(): Int {
        return 2
    }

    companion object {
        /**
         * Intent extra key read in onCreate for the trip count handed to the fragment.
         */
        const val TRIP_COUNT="TRIP_COUNT"
        fun startPage(context: Context?) {
            val builder = ParamBuilder()
            // SINGLE_TOP reuses the page when it is already on top of the task instead of stacking
            // another copy.
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            CRGTRouter.to(context, "manager/HistoryTripTracePage", builder)
        }
    }
}
