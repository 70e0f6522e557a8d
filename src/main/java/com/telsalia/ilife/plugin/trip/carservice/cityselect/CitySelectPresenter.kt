/*
 * Runs a city picker. It reads its arguments, loads a city list from one of three CityApi queries
 * chosen by city type, builds a sectioned list and passes it to the view. The list holds a
 * location button, history, hot cities, cities under letter headers and a search provider. Each
 * city pick goes to mProxyCitySelectListener, which saves history when allowed and then calls
 * citySelectListener. initArguments must run before start, since loadData does nothing while
 * mCityType is null.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.telsalia.ilife.common.carbooking.ApiRequestCallback
import com.telsalia.ilife.common.location.LocationInfo
import com.telsalia.ilife.common.location.LocationManager
import com.telsalia.ilife.common.service.entities.CityEntity
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.ilife.plugin.trip.carservice.cityselect.api.CityApi
import com.telsalia.ilife.plugin.trip.carservice.cityselect.db.CityDbConvertUtil
import com.telsalia.ilife.plugin.trip.carservice.cityselect.db.CitySelectHistoryStore
import com.telsalia.ilife.plugin.trip.carservice.cityselect.db.SelectCityDBModel
import com.telsalia.ilife.plugin.trip.carservice.taxi.api.protocol.response.CommonCityListResponse
import com.obvidor.cementadapter.CementModel
import com.obvidor.service.filesdownload.common.tools.CommonUtil
import com.tencent.tmmp.plugin.carservice.R
import uilib.city.viewmodel.GridItemModel
import uilib.city.viewmodel.search.SearchSimpleModel
import uilib.city.viewmodel.selection.SelectionGridModel
import uilib.city.viewmodel.selection.SelectionLocationBtnModel
import unnamed.LocationCallback
import unnamed.LocationService
import unnamed.PopWindowUtil
import unnamed.SearchItemFactory
import unnamed.SearchResultProvider
import unnamed.SelectionModelFactory
import unnamed.StationListBuilder
import java.util.Locale
import java.util.regex.Pattern

class CitySelectPresenter : MvpBasePresenter<ICitySelectView>() {
    /**
     * Outer callback, called only after the optional history insert in mProxyCitySelectListener.
     */
    var citySelectListener: ((CitySelectEntity) -> Unit)? = null
    private var mCityCode: String? = null
    private var mCityType: String? = null
    private var mPointType: String? = "1"
    private val mCityApi: CityApi = CityApi()
    private var mProxyCitySelectListener: (CitySelectEntity) -> Unit
    /**
     * The lambda reads mProxyCitySelectListener when it is called, not when it is built, so it
     * works even though that property is only assigned later in init.
     */
    private val mProxyCityClick: (CitySelectEntity) -> Unit = { mProxyCitySelectListener(it) }
    /**
     * Decides whether a location start without permission shows the permission popup;
     * getLocationModel sets it, and the no-permission branch sets it to true.
     */
    var clicked = false

    init {
        mProxyCitySelectListener = { input: CitySelectEntity ->
            saveToDbIfNeed(input)
            citySelectListener?.invoke(input)
        }
    }

    /**
     * A null bundle keeps the current values; point_type falls back to "1" when the key is absent.
     */
    fun initArguments(bundle: Bundle?) {
        if (bundle != null) {
            mCityCode = bundle.getString("city_code")
            mCityType = bundle.getString("city_type")
            mPointType = bundle.getString("point_type", "1")
        }
    }

    fun start() {
        initConfig()
        loadData(false)
    }

    fun loadData(isclicked: Boolean) {
        if (mCityType == null) {
            return
        }
        ifViewAttached { it.showLoading() }
        // "20" and "12" select the hotel and share-car queries, and any other type uses the
        // generic query; isclicked is passed through to getLocationModel.
        when (mCityType) {
            "20" -> loadCityForHotel(isclicked)
            "12" -> loadCityForShareCar(isclicked)
            else -> loadCity(isclicked)
        }
    }

    private fun initConfig() {
        ifViewAttached { it.initConfig(mCityType, mPointType) }
    }

    /**
     * False only for share-car arrival, which is type "12" with point type "2"; needHistory uses
     * the same test.
     */
    fun needLocation(): Boolean {
        return !(isShareCarArrive())
    }

    fun needHistory(): Boolean {
        return !(isShareCarArrive())
    }

    /**
     * Parses the type for the history table, so "12" gives 12, and a null type gives -1, which
     * turns off saving; a non-numeric type makes toInt throw.
     */
    private val saveType: Int
        get() {
            var result = -1
            if (mCityType != null) {
                result = mCityType!!.toInt()
            }
            return result
        }

    private fun isShareCarArrive(): Boolean {
        return mCityType != null && mCityType == "12" && mPointType != null && mPointType == "2"
    }

    /**
     * History is written only when history is shown and the type is known, so share-car arrival
     * picks are never stored.
     */
    private fun saveToDbIfNeed(input: CitySelectEntity) {
        if (needHistory() && saveType != -1) {
            val saveModel = CityDbConvertUtil.toDbModel(input, saveType)
            CitySelectHistoryStore.getInstance().insert(saveModel)
        }
    }

    private fun handleResult(commonCityListResponse: CommonCityListResponse?, isclicked: Boolean) {
        // Nothing is built if the view has no context or the response is null; an empty city list
        // shows the empty state for this type instead.
        ifViewAttached { it: ICitySelectView ->
            val context = it.viewContext
            if (context == null || commonCityListResponse == null) {
                return@ifViewAttached
            }
            val citys = commonCityListResponse.toCityList()
            val hotCitys = commonCityListResponse.toHotCityList()
            if (commonCityListResponse == null || CommonUtil.isListEmpty(citys)) {
                it.showEmpty(mCityType)
                return@ifViewAttached
            }
            val builder = StationListBuilder()
            // Sections are added in a fixed order: location, history, hot cities, the full list,
            // then the search provider; the view shows them in the order the builder gets them.
            if (needLocation()) {
                builder.add(SelectionModelFactory.INSTANCE.createCurrentCityModel())
                builder.add(getLocationModel(isclicked))
            }
            // History is queried by saveType every time, but it is shown only when needHistory
            // allows it and the list is not empty.
            val historys = CitySelectHistoryStore.getInstance().queryCityHistory(saveType)
            if (needHistory() && historys != null && historys.isNotEmpty()) {
                builder.add(SelectionModelFactory.INSTANCE.createSearchHistoryModel())
                builder.add(getHistoryModel(context, historys))
            }
            if (hotCitys != null && !hotCitys.isEmpty()) {
                builder.add(SelectionModelFactory.INSTANCE.createHotCityModel())
                builder.add(getHotCityModel(context, hotCitys))
            }
            if (citys != null) {
                // Starting from "" makes the first city with a letter emit a header. A header is
                // added each time the letter changes, so "beijing", "baoding", "chengdu" give B,
                // two cities, C, one city. Cities with no letter get no header and sit under the
                // previous one.
                var lastSection: String? = ""
                for (cityCement in citys) {
                    val section = getSection(cityCement.entity?.quanpin)
                    if (lastSection != section && !TextUtils.isEmpty(section)) {
                        lastSection = section
                        builder.add(SelectionModelFactory.INSTANCE.createPinnedCharModel(section, section))
                    }
                    builder.add(SelectionModelFactory.INSTANCE.createDisplayModel(cityCement, mProxyCityClick))
                }
            }
            builder.add(object : SearchResultProvider {
                override fun getSearchResult(key: String): List<CementModel<*>> {
                    // Search covers only the full city list, not the history or hot cities.
                    return searchCityForResult(key, citys)
                }
            })
            it.showResult(builder)
        }
    }

    fun getLocationModel(isclicked: Boolean): SelectionLocationBtnModel<CitySelectEntity> {
        clicked = isclicked
        return SelectionModelFactory.INSTANCE.createLocationBtnModel(object : LocationService<CitySelectEntity> {
            override fun startLocation(listener: LocationCallback<CitySelectEntity>) {
                ifViewAttached {
                    // With fine location granted, a fix with a null info or an empty city name is
                    // reported as failure code -1.
                    if (CrgtPermissionHelper.hasPermission(it.viewContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        LocationManager.getInstance().startLocation(it.viewContext as Activity, true, object : LocationManager.ILocationListener {
                            override fun onSuccess(info: LocationInfo?) {
                                if (info != null && !TextUtils.isEmpty(info.city)) {
                                    val entity = CityConvertUtil.convertFromLocation(info)
                                    listener.onSuccess(entity)
                                } else {
                                    listener.onFailed(-1)
                                }
                            }

                            override fun onFailed(errCode: Int) {
                                listener.onFailed(errCode)
                            }

                            override fun onPermissionStart() {}
                        })
                    } else {
                        // Without permission, the first start when not clicked only sets clicked
                        // to true. A later start then shows the permission popup, at most while
                        // showCount is below 2, and asks for a location.
                        if (clicked) {
                            val popwindowUtil = PopWindowUtil(R.layout.activity_location_permission, it.viewContext as Activity, false, false)
                            val view = LayoutInflater.from(it.viewContext).inflate(R.layout.activity_location_permission, null)
                            if (PopWindowUtil.showCount < 2) {
                                popwindowUtil.show((it.viewContext as Activity).currentFocus, view)
                            }
                            LocationManager.getInstance().startLocation(it.viewContext as Activity, true, object : LocationManager.ILocationListener {
                                override fun onSuccess(info: LocationInfo?) {
                                    if (info != null && !TextUtils.isEmpty(info.city)) {
                                        val entity = CityConvertUtil.convertFromLocation(info)
                                        listener.onSuccess(entity)
                                        // The popup is dismissed on every result; it is marked
                                        // shown only on failure.
                                        popwindowUtil.popupWindow.dismiss()
                                    } else {
                                        listener.onFailed(-1)
                                        popwindowUtil.popupWindow.dismiss()
                                        PopWindowUtil.markShown(true)
                                    }
                                }

                                override fun onFailed(errCode: Int) {
                                    listener.onFailed(errCode)
                                    popwindowUtil.popupWindow.dismiss()
                                    PopWindowUtil.markShown(true)
                                }

                                override fun onPermissionStart() {}
                            })
                        } else {
                            clicked = true
                        }
                    }
                }
            }
        }, mProxyCityClick)
    }

    /**
     * Converts stored history rows to city entities; a null conversion gives an empty grid.
     */
    fun getHistoryModel(context: Context, list: List<SelectCityDBModel?>): SelectionGridModel<*> {
        val citys = CityDbConvertUtil.toCitySelectModel(list)
        val models: MutableList<GridItemModel<*>> = ArrayList()
        if (citys != null) {
            for (city in citys) {
                models.add(SelectionModelFactory.INSTANCE.createGridItemModel(city, mProxyCityClick))
            }
        }
        return SelectionModelFactory.INSTANCE.createGridModel(context, models)
    }

    fun getHotCityModel(context: Context, list: List<CitySelectEntity>): SelectionGridModel<*> {
        val models: MutableList<GridItemModel<*>> = ArrayList()
        for (city in list) {
            models.add(SelectionModelFactory.INSTANCE.createGridItemModel(city, mProxyCityClick))
        }
        return SelectionModelFactory.INSTANCE.createGridModel(context, models)
    }

    private fun searchCityForResult(key: String, cities: List<CitySelectEntity>): List<SearchSimpleModel<*>> {
        val result: MutableList<SearchSimpleModel<*>> = ArrayList()
        // An empty key or an empty city list returns an empty list without scanning.
        if (TextUtils.isEmpty(key) || CommonUtil.isListEmpty(cities)) {
            return result
        }
        for (city in cities) {
            if (isMatch(city.entity, key)) {
                result.add(SearchItemFactory.createSearchModel(city, mProxyCitySelectListener))
            }
        }
        return result
    }

    /**
     * Uppercase first letter used as the pinned header: "beijing" gives "B", while "1abc", "" and
     * null give "".
     */
    fun getSection(quanpin: String?): String {
        if (quanpin == null || quanpin.isEmpty()) {
            return ""
        }
        val c = quanpin.substring(0, 1)
        val p = Pattern.compile("[a-zA-Z]")
        val m = p.matcher(c)
        return if (m.matches()) {
            c.uppercase(Locale.getDefault())
        } else {
            ""
        }
    }

    /**
     * The key is lowercased for the quanpin prefix test, but quanpin itself is not. jianpin is
     * lowercased on both sides, and name uses a case-sensitive contains. Key "BJ" with jianpin
     * "BJ" matches through "bj".
     */
    private fun isMatch(entity: CityEntity?, value: String): Boolean {
        /**
         * 1. city 匹配 quanpin 的 startwith
         * 2. city 匹配 jianpin 的 startwith
         * 3. city 匹配 name 包括
         */
        if (entity == null) return false
        if (!TextUtils.isEmpty(entity.quanpin)) {
            if (entity.quanpin.indexOf(value.lowercase(Locale.getDefault())) == 0) return true
        }
        if (!TextUtils.isEmpty(entity.jianpin)) {
            if (entity.jianpin.lowercase(Locale.getDefault()).indexOf(value.lowercase(Locale.getDefault())) == 0) return true
        }
        if (!TextUtils.isEmpty(entity.name)
                && entity.name.contains(value)) return true
        return false
    }

    private fun loadCity(isclicked: Boolean) {
        mCityApi.queryCity(mCityType, object : ApiRequestCallback<CommonCityListResponse?> {
            override fun success(bean: CommonCityListResponse?) {
                handleResult(bean, isclicked)
            }

            override fun fail(code: Int, msg: String?) {
                ifViewAttached { it.showNetError() }
            }
        })
    }

    // city_code 为 undefined 时不传城市编码
    private fun loadCityForShareCar(isclicked: Boolean) {
        // The sentinel "undefined" is sent as null, so no city code goes to the share-car query.
        mCityApi.queryCityForShareBus(if (mCityCode == TEXT_UNDEFINED) null else mCityCode, object : ApiRequestCallback<CommonCityListResponse?> {
            override fun success(bean: CommonCityListResponse?) {
                handleResult(bean, isclicked)
            }

            override fun fail(code: Int, msg: String?) {
                ifViewAttached { it.showNetError() }
            }
        })
    }

    private fun loadCityForHotel(isclicked: Boolean) {
        mCityApi.queryCityForHotel(object : ApiRequestCallback<CommonCityListResponse?> {
            override fun success(bean: CommonCityListResponse?) {
                handleResult(bean, isclicked)
            }

            // All three load paths route failures to the same network error view and ignore code
            // and message.
            override fun fail(code: Int, msg: String) {
                ifViewAttached { it.showNetError() }
            }
        })
    }

    companion object {
        /**
         * City-code value that loadCityForShareCar treats as no code at all.
         */
        const val TEXT_UNDEFINED = "undefined"
    }
}
