/*
 * Builds the data for the station picker screen and answers its searches and location requests.
 * loadAllStation asks BnTrip for the station list, then reads the stored result from FileStorage
 * and passes it to dealData. dealData fills a StationListBuilder with sections and hands it to the
 * view. dealData also keeps the station map and a flat station list, which searchStationForResult
 * and getLoactionCode read later, so searching returns nothing until dealData has run. As a
 * location listener, the presenter forwards LocationManager results to the callback saved when the
 * location button starts.
 */
package com.telsalia.ilife.plugin.trip.mvppresenter

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import com.telsalia.ilife.common.location.LocationInfo
import com.telsalia.ilife.common.location.LocationManager
import com.telsalia.ilife.common.service.Callback
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpBasePresenter
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.api.BnTrip
import com.telsalia.ilife.plugin.trip.entity.StationListEntity
import com.telsalia.ilife.plugin.trip.mvpview.TicketSelectStationView
import com.telsalia.ilife.plugin.trip.storage.db.TicketStationStore
import com.telsalia.ilife.plugin.trip.storage.db.model.TicketStationModel
import com.telsalia.ilife.plugin.trip.storage.file.FileStorage
import com.telsalia.ilife.plugin.trip.util.StationConvertUtil
import com.telsalia.ilife.protocol.trip.base.TicketStation
import com.telsalia.ilife.protocol.trip.response.TicketTrainGetIndexesResponse
import com.telsalia.ilife.xlog.CRGTLog
import com.obvidor.cementadapter.CementModel
import uilib.city.viewmodel.GridItemModel
import uilib.city.viewmodel.selection.SelectionGridModel
import uilib.city.viewmodel.selection.SelectionLocationBtnModel
import unnamed.LocationCallback
import unnamed.LocationStarter
import unnamed.PopWindowUtil
import unnamed.SearchItemFactory
import unnamed.SearchResultProvider
import unnamed.SelectionModel
import unnamed.SelectionModelFactory
import unnamed.StationListBuilder

class TicketSelectStationPresenter : MvpBasePresenter<TicketSelectStationView>(), LocationManager.ILocationListener {

    /**
     * Saved by startLocation and used by onSuccess and onFailed; it stays null until the location
     * button first starts a lookup, and each later start replaces it.
     */
    private var mLocationListener: LocationCallback<StationListEntity>? = null
    /**
     * Index key to its stations, replaced on every dealData. Each key becomes one pinned header in
     * the list.
     */
    private var mCityStation: Map<String, ArrayList<TicketStation>>? = null
    /**
     * All stations from mCityStation in map iteration order. dealData clears and refills it, so
     * repeated loads do not pile up duplicates.
     */
    private var mSortCity: ArrayList<TicketStation>? = null
    /**
     * The result list and the four bucket lists are reused by every search. The list returned by
     * searchStationForResult is this same instance, so the next search changes its contents.
     */
    private val resultList = arrayListOf<StationListEntity>()
    private val equalKeyList = arrayListOf<StationListEntity>()
    private val startKeyList = arrayListOf<StationListEntity>()
    private val middleKeyList = arrayListOf<StationListEntity>()
    private val endKeyList = arrayListOf<StationListEntity>()
    var popWindowUtil: PopWindowUtil? = null
    /**
     * While false, a start without location permission only sets it to true and starts nothing.
     * getLocationModel overwrites it with the caller's flag each time the list is built.
     */
    var clicked = false
    /**
     * The order of builder.add calls sets the section order on screen: current city, location
     * button, history, hot stations, letter groups, and then the search provider.
     */
    fun dealData(dataResponse: TicketTrainGetIndexesResponse.DataResponse, view: TicketSelectStationView, isclicked: Boolean) {

        val stationList = java.util.ArrayList<StationListEntity?>()
        val builder = StationListBuilder()
        // current city
        builder.add(SelectionModelFactory.INSTANCE.createCurrentCityModel())
        // location
        builder.add(getLocationModel(isclicked))
        // history
        val data = TicketStationStore.getInstance().getData(6)
        // The history header and grid are added only when the store returns a non-empty list, so a
        // user with no history sees no history section.
        if (data != null && data.size != 0) {
            builder.add(SelectionModelFactory.INSTANCE.createSearchHistoryModel())
            val model: SelectionModel<*>? = getHistoryModel(view.getActivity(), data)
            if (model != null) {
                builder.add(model)
            }
        }
        // hot city
        builder.add(SelectionModelFactory.INSTANCE.createHotCityModel())
        // hot grid
        val hotModel: SelectionModel<*>? = getHotModel(view.getActivity(), dataResponse.hotStations)
        if (hotModel != null) {
            builder.add(hotModel)
        }
        mCityStation = dataResponse.mstationMap
        // The list is created once and reused across loads, which keeps the reference that
        // searches read.
        if (mSortCity == null) {
            mSortCity = java.util.ArrayList<TicketStation>()
        }
        mSortCity!!.clear()
        mCityStation?.let { mutableMapOf ->
            for (c in mCityStation!!.keys) {
                // The same key is passed as both arguments of the pinned header, and every station
                // under it becomes a grid item that selects that station.
                builder.add(SelectionModelFactory.INSTANCE.createPinnedCharModel(c, c))
                mCityStation!![c]?.let { cityStations ->
                    mSortCity!!.addAll(cityStations)
                    for (cityStation in cityStations) {
                        val city = StationConvertUtil.convertFromTicketStation(cityStation)
                        builder.add(
                                SelectionModelFactory.INSTANCE.createGridItemModel(city) { station -> station?.let { selectStation(it) } }
                        )
                        stationList.add(city)
                    }
                }

            }
        }

        // The provider is called with each typed key, so results always come from the station data
        // loaded most recently.
        builder.add(object : SearchResultProvider {
            override fun getSearchResult(key: String): List<CementModel<*>> {
                return getSearchModels(key)
            }
        })
        view.setStations(builder)
    }

    /**
     * A grid item is built for every history entry, but null is returned when there is no context,
     * and the history grid is then skipped.
     */
    private fun getHistoryModel(context: Context?, list: List<TicketStationModel>): SelectionModel<*>? {
        val models: MutableList<GridItemModel<*>> = java.util.ArrayList<GridItemModel<*>>()
        for (model in list) {
            models.add(
                    SelectionModelFactory.INSTANCE.createGridItemModel(model) { ticketStationModel ->
                        ifViewAttached { view ->
                            view.selectStation(ticketStationModel.stationName, ticketStationModel.stationCode)
                        }
                    }
            )
        }
        return context?.let { SelectionModelFactory.INSTANCE.createGridModel(it, models) }
    }

    /**
     * Without a context there is no hot grid. A null station list still gives an empty grid, which
     * is added after the hot-city header.
     */
    private fun getHotModel(context: Context?, list: ArrayList<TicketStation>?): SelectionModel<*>? {
        if (context != null) {
            val model = SelectionGridModel<GridItemModel<TicketStation>>(context)
            val gridList = ArrayList<GridItemModel<TicketStation>>()
            if (list != null) {
                for (station in list) {
                    val item = GridItemModel<TicketStation>()
                    item.setModel(station)
                    item.clickListener = { ticketStation: TicketStation ->
                        ifViewAttached { view -> view.selectStation(ticketStation.stationName, ticketStation.stationCode) }
                    }
                    gridList.add(item)
                }
            }
            model.setData(gridList)
            return model
        }
        return null
    }

    /**
     * Scans mSortCity for the first station whose name exactly equals the entity name. It returns
     * an empty string when nothing matches, when the list is null, or when the matched code is
     * null.
     */
    private fun getLoactionCode(stationListEntity: StationListEntity): String {
        var code: String? = ""
        if (mSortCity != null) {
            for (ticketStation in mSortCity!!) {
                if (ticketStation.stationName == stationListEntity.name) {
                    code = ticketStation.stationCode;
                    break
                }
            }
        }
        return code ?: ""
    }

    private fun getLocationModel(isclicked: Boolean): SelectionLocationBtnModel<StationListEntity> {
        clicked = isclicked
        return SelectionModelFactory.INSTANCE.createLocationBtnModel(
                object : LocationStarter<StationListEntity> {
                    override fun startLocation(listener: LocationCallback<StationListEntity>) {
                        mLocationListener = listener
                        ifViewAttached { view ->
                            if (CrgtPermissionHelper.hasPermission(view.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                                LocationManager.getInstance().startLocation(view.getActivity(), true, this@TicketSelectStationPresenter)
                            } else {
                                // Without permission, a permission popup is shown only when
                                // popState.count() is below 2, and the lookup is started anyway.
                                // onFailed and onSuccess with an empty city call
                                // popState.update(true).
                                if (clicked) {
                                    popWindowUtil = PopWindowUtil(R.layout.activity_location_permission, view.getActivity(), false, false);
                                    val inflater = LayoutInflater.from(view.getActivity())
                                    val contentView = inflater.inflate(R.layout.activity_location_permission, null)
                                    if (PopWindowUtil.popState.count() < 2) {
                                        popWindowUtil?.show(view.getActivity()?.currentFocus, contentView)
                                    }
                                    LocationManager.getInstance().startLocation(view.getActivity(), true, this@TicketSelectStationPresenter)
                                } else {
                                    clicked = true
                                }
                            }
                        }
                    }
                },
                { stationListEntity: StationListEntity ->
                    stationListEntity.stationCode = getLoactionCode(stationListEntity)
                    selectStation(stationListEntity)
                }
        )
    }

    private fun getSearchModels(key: String): List<CementModel<*>> {
        val stations = searchStationForResult(key)
        val models: MutableList<CementModel<*>> = ArrayList<CementModel<*>>()
        for (station in stations) {
            // The entity is dereferenced with !!, so a null entity from the search item throws.
            models.add(
                    SearchItemFactory.createSearchItemModel(station) { entity -> selectStation(entity!!) }
            )
        }
        return models
    }


    /**
     * Ranks the stations that searchKey accepts into buckets, checked in this order: exact match
     * on name, pinyin or short pinyin; prefix of any of them; suffix of the name or pinyin;
     * anything else goes to middle. The output order is equal, start, middle, end. Example: for
     * key "bj", a station whose pinyinShort is "bj" ranks first. For "bei", pinyin "beijing" goes
     * to start. Stations with an empty name, pinyin or pinyinShort pass the filter but are never
     * added.
     */
    private fun searchStationForResult(key: String): List<StationListEntity> {
        var key:String = key
        resultList.clear()
        equalKeyList.clear()
        startKeyList.clear()
        middleKeyList.clear()
        endKeyList.clear()
        // Nothing has been loaded yet, so an empty list is returned.
        if (mCityStation == null) {
            return resultList
        }

        if (mSortCity != null) {
            for (cityTS in mSortCity!!) {
                // The key is lowercased for every station, but the ranking compares it with the
                // raw pinyin fields, while searchKey lowercases them.
                key = key.lowercase()
                if (searchKey(key, cityTS)) {
                    val station = StationListEntity()
                    station.name = cityTS.stationName
                    val result = station.name
                    station.stationCode = cityTS?.stationCode
                    if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(cityTS.pinyin) && !TextUtils.isEmpty(cityTS.pinyinShort)) {
                        if (cityTS.stationName == key || cityTS.pinyin == key || cityTS.pinyinShort == key) {
                            equalKeyList.add(station)
                        } else if (cityTS.pinyinShort.startsWith(key) || cityTS.pinyin.startsWith(key) || cityTS.stationName.startsWith(key)) {
                            startKeyList.add(station)
                        } else if (cityTS.stationName.endsWith(key) || cityTS.pinyin.endsWith(key)) {
                            endKeyList.add(station)
                        } else {
                            middleKeyList.add(station)
                        }
                    }
                }
            }
        }

        resultList.addAll(equalKeyList)
        resultList.addAll(startKeyList)
        resultList.addAll(middleKeyList)
        resultList.addAll(endKeyList)
        return resultList
    }

    private fun selectStation(stationListEntity: StationListEntity) {
        ifViewAttached { view ->
            view.selectStation(stationListEntity.name, stationListEntity.stationCode)
        }
    }

    /**
     * Sorts by weight in descending order, for example weights 5 and 3 give -1, so 5 comes first.
     * If either side is null the two count as equal.
     */
    class WeightComparator : java.util.Comparator<StationListEntity> {
        override fun compare(l: StationListEntity?, r: StationListEntity?): Int {
            if (l != null && r != null) {
                val lw: Long = l.weight.toLong()
                val rw: Long = r.weight.toLong()
                if (lw == rw) return 0
                return if (lw < rw) 1 else -1
            }
            return 0
        }
    }

    /**
     * The callback payload is ignored. On success the stations are read back from FileStorage, and
     * a null read is shown as a load failure. isclicked is passed on to dealData, where it
     * controls the location permission flow.
     */
    fun loadAllStation(isclicked: Boolean) {
        BnTrip.getInstance().get12306AllTrainStations(object : Callback<Any?> {
            override fun onFailed(errorCode: Int, errMsg: String) {
                ifViewAttached { view ->
                    view.showLoadFail()
                }
            }

            override fun onSuccess(data: Any?) {
                val response: TicketTrainGetIndexesResponse.DataResponse?
                response = FileStorage.load12306AllStations()
                ifViewAttached { view ->
                    if (response == null) {
                        view.showLoadFail()
                    } else {
                        dealData(response, view,isclicked)
                    }
                }
            }
        })
    }

    /**
     * Closes any permission popup and updates popState before passing the error code to the saved
     * callback.
     */
    override fun onFailed(errCode: Int) {
        CRGTLog.e("permissiontest", "onFailed$errCode")
        popWindowUtil?.popupWindow?.dismiss()
        PopWindowUtil.popState.update(true)
        if (mLocationListener != null) {
            mLocationListener?.onFailed(errCode)
        }
    }

    /**
     * The permission request itself is starting, so the explanatory popup is closed.
     */
    override fun onPermissionStart() {
        popWindowUtil?.popupWindow?.dismiss()

    }

    /**
     * A null info forwards nothing. An info with an empty city is reported to the callback as
     * failure code -1 and updates popState.
     */
    override fun onSuccess(info: LocationInfo?) {
        popWindowUtil?.popupWindow?.dismiss()
        CRGTLog.e("permissiontest", "onSuccess回掉")
        if (mLocationListener != null) {
            if (info != null) {
                if (!TextUtils.isEmpty(info.getCity())) {
                    mLocationListener?.onSuccess(StationConvertUtil.convertFromLocation(info))
                } else {
                    PopWindowUtil.popState.update(true)
                    mLocationListener?.onFailed(-1)
                }
            }
        }
    }

    /**
     * Orders stations by pinyin. It returns 0 when either station is null or when the left pinyin
     * is null.
     */
    class LetterComparator : java.util.Comparator<TicketStation?> {
        override fun compare(l: TicketStation?, r: TicketStation?): Int {
            if (l != null && r != null && l.pinyin != null) {
                return l.pinyin.compareTo(r.pinyin)
            }
            return 0
        }
    }

    /**
     * The key is expected in lower case. A one-character key matches when it appears anywhere in
     * the name, or when it starts the pinyin or short pinyin. A longer key matches when it appears
     * anywhere in any of the three. Example: "b" does not match pinyin "hubei", but "ub" does.
     */
    fun searchKey(key: String, cityTS: TicketStation): Boolean {
        if (key.length == 1) {
            if (!TextUtils.isEmpty(cityTS.stationName) && cityTS.stationName.contains(key)) {
                return true
            } else if (!TextUtils.isEmpty(cityTS.pinyin) && cityTS.pinyin.lowercase().startsWith(key)) {
                return true
            } else if (!TextUtils.isEmpty(cityTS.pinyinShort) && cityTS.pinyinShort.lowercase().startsWith(key)) {
                return true
            }
            return false
        } else {
            if (!TextUtils.isEmpty(cityTS.stationName) && cityTS.stationName.contains(key)) {
                return true
            } else if (!TextUtils.isEmpty(cityTS.pinyin) && cityTS.pinyin.lowercase().contains(key)) {
                return true
            } else if (!TextUtils.isEmpty(cityTS.pinyinShort) && cityTS.pinyinShort.lowercase().contains(key)) {
                return true
            }
        }
        return false
    }
}
