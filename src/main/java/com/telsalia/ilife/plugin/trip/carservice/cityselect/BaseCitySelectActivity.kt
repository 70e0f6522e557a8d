/*
 * Reads the city code, point type, city type and source flag from the launching intent's extras,
 * then hosts a city-selection fragment built from those values. The fragment's pick is passed to
 * the abstract onCitySelect, which subclasses implement to return a result. initArguments runs
 * before super.onCreate, so getPageTitle already sees the values from the extras. The fragment is
 * committed after setContentView, so its container view exists.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager

import com.telsalia.ilife.framework.presentation.ui.BaseToolBarActivity
import com.telsalia.ilife.framework.utils.ResUtil
import com.tencent.tmmp.plugin.carservice.R

abstract class BaseCitySelectActivity : BaseToolBarActivity() {

    /* 选中的城市id */
    private var mCityCode: String? = null

    /**
     * Defaults to "1", but when the extras bundle is present initArguments overwrites it, and a
     * missing key then leaves it null.
     */
    private var mPointType: String? = "1"

    var mCityType: String? = null

    var mFromNative: Boolean = false

    abstract fun onCitySelect(selectEntity: CitySelectEntity)

    /**
     * Example: city type "12" with point type "1" gives the start-city title. "12" with any other
     * point type, null included, gives the arrival-city title. Any other non-null city type gives
     * the hotel city title, and a null city type gives the base title.
     */
    override fun getPageTitle(): String? {
        if (mCityType == null) {
            return super.getPageTitle()
        }
        return when(mCityType){
            "12" -> {
                if (mPointType == "1") {
                    ResUtil.getPluginString(R.string.shared_car_start_city)
                } else {
                    ResUtil.getPluginString(R.string.shared_car_can_arrival_city)
                }
            }
            else -> {
                ResUtil.getPluginString(R.string.shared_car_hotel_city_select_title)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initArguments()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_city)

        // The window neither resizes nor pans when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // On recreation onCreate runs again and replace swaps in a fresh fragment.
        // commitAllowingStateLoss lets the commit go through even if state was already saved.
        supportFragmentManager.beginTransaction().replace(R.id.fl_frag_container, createFragment()).commitAllowingStateLoss()
    }

    /**
     * Passes the three string values on under the same keys they were read with. The listener is
     * attached before commit, because the fragment copies it to its presenter during its own
     * onCreate.
     */
    private fun createFragment(): CitySelectFragment {
        val fragment = CitySelectFragment()
        val bundle = Bundle()
        bundle.putString(CitySelectConstants.CITY_CODE, mCityCode)
        bundle.putString(CitySelectConstants.POINT_TYPE, mPointType)
        bundle.putString(CitySelectConstants.CITY_TYPE, mCityType)
        fragment.arguments = bundle
        fragment.setCitySelectListener {
            onCitySelect(it)
        }
        return fragment
    }

    private fun initArguments() {
        val intent = intent
        if (intent != null) {
            val bundle = intent.extras
            if (null != bundle) {
                mCityCode = bundle.getString(CitySelectConstants.CITY_CODE)
                mPointType = bundle.getString(CitySelectConstants.POINT_TYPE)
                mCityType = bundle.getString(CitySelectConstants.CITY_TYPE)
                // Stays false when the source key is absent.
                mFromNative = bundle.getBoolean(CitySelectConstants.SOURCE_TYPE,false)
            }
        }
    }

}
