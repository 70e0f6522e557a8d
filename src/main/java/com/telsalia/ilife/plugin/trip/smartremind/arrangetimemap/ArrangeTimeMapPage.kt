/*
 * Shows one trip on a map screen: the view model loads the trip from the launching intent and
 * publishes UI states, and the activity draws the trip info, route polyline and end marker from
 * them. Orientation sensor readings and fixes from the shared location manager update the user
 * marker and feed location changes back to the view model. The map view is driven through the
 * activity's lifecycle callbacks; location listening runs from resume to pause and sensor
 * listening from create to destroy.
 */
package com.telsalia.ilife.plugin.trip.smartremind.arrangetimemap

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.telsalia.ilife.common.location.LocationInfo
import com.telsalia.ilife.common.location.LocationManager
import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.framework.presentation.ui.BaseLitheActivity
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.ilife.plugin.trip.smartremind.SmartRemindUtil
import com.telsalia.ilife.plugin.trip.smartremind.arrangetime.view.ArrangeTimeMap
import com.telsalia.ilife.plugin.trip.smartremind.arrangetimemap.view.ArrangeTimeMapInfoView
import com.telsalia.router.RouterPath
import com.telsalia.uilib.dialog.dialog.CRGTLoadingDialog
import com.telsalia.uilib.toast.CRGTToastUtil
import com.telsalia.uilib.view.titlebar.CustomTitleBar
import com.tencent.tencentmap.mapsdk.maps.model.LatLng

@RouterPath(path = "trip/arrangetimemap")
class ArrangeTimeMapPage : BaseLitheActivity() {
    private lateinit var viewModel: ArrangeTimeMapViewModel

    private var loadingDialog: CRGTLoadingDialog? = null
    private var mSensorManager: SensorManager? = null
    private var curLocation: LocationInfo? = null
    /**
     * Last sensor heading; null until the first sensor event, and while null a location fix keeps
     * its own direction.
     */
    private var direction: Float? = null
    private var locationListener: LocationManager.ILocationListener? = null


    private val sensorListener by lazy {
        object : SensorEventListener {
            override fun onSensorChanged(sensorEvent: SensorEvent?) {
                if (sensorEvent != null) {
                    val values: FloatArray? = sensorEvent.values
                    if (values != null && values.isNotEmpty()) {
                        direction = values[0]
                        // A heading that arrives before any location fix is only stored, since the
                        // marker needs a position to draw.
                        val location = curLocation
                        if (location != null) {
                            findViewById<ArrangeTimeMap>(R.id.map_view)
                                .addUserLocation(
                                    LatLng(
                                        location.latitude, location.longitude
                                    ), values[0]
                                )
                        }
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
    }


    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    private fun initData() {
        viewModel.onInitData(intent)
    }

    private fun initView() {
        setStatusBarStyle(
            findViewById<ViewGroup>(R.id.actionbar_padding_viewgroup),
            true
        )
        val titleBar = findViewById<CustomTitleBar>(R.id.toolbar)
        titleBar.addLeftImageButton(R.drawable.icon_left_back, R.id.icon_left_button1)
            .setOnClickListener { finish() }
        titleBar.setBackgroundDividerEnabled(false)
        titleBar.setTitle("实时时间详情")
        showLoading()
        findViewById<ArrangeTimeMap>(R.id.map_view).initMap()

    }

    private fun listenSensor() {
        mSensorManager = getSystemService(SENSOR_SERVICE) as SensorManager
        mSensorManager?.run {
            // Uses the default orientation sensor at UI rate; values[0] of its events is taken as
            // the heading.
            this.registerListener(
                sensorListener,
                mSensorManager?.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

    private fun showLoading() {
        // A dialog shown on a finishing or destroyed activity has no usable window, so the request
        // is dropped.
        if (isFinishing || isDestroyed) {
            return
        }
        // One dialog instance is reused, so repeated calls show the same dialog rather than
        // stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = CRGTLoadingDialog(this)
        }
        loadingDialog?.show()
    }

    private fun startObserve() {

        // Each field of a UI model is handled on its own and null fields are skipped, so one
        // emission can show an error, trip details and a route together.
        viewModel.uiState.observe(this) { uimodel ->
            uimodel.showError?.run {
                CRGTToastUtil.showError(this)
                dismissLoadingDialog()
            }
            uimodel.userTrip?.run {
                findViewById<ArrangeTimeMapInfoView>(R.id.trip_info_view)
                    .setData(this)
            }
            // The loading dialog is dismissed when a location plan or an error arrives. A trip
            // update alone leaves it showing.
            uimodel.locationPlan?.run {
                findViewById<ArrangeTimeMapInfoView>(R.id.trip_info_view)
                    .setData(this)
                //绘制轨迹
                val posList: List<LatLng> = SmartRemindUtil.convertGps(this.roadInfo?.polylines)
                findViewById<ArrangeTimeMap>(R.id.map_view).addPolyLine(posList)
                // The end marker goes on the last converted point; an empty list still reaches
                // addPolyLine but gets no marker.
                if (posList.isNotEmpty())
                    findViewById<ArrangeTimeMap>(R.id.map_view).addEndMark(posList[posList.size - 1])

                dismissLoadingDialog()
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ArrangeTimeMapViewModel::class.java)
        // LiveData delivers values only once the owner is started, which is after onCreate, so the
        // observer's findViewById calls see the layout set below.
        startObserve()
        setContentView(R.layout.page_arrangetime_map)
        // setContentView runs before this check, so when the page closes for lack of a trip,
        // onDestroy still finds the map view to clear.
        if (intent.getParcelableExtra<UserTripModel?>("trip") == null) {
            finish()
            return
        }
        initView()
        initData()
        listenSensor()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The sensor listener is removed before the map is torn down, so no heading event tries to
        // draw on a destroyed map.
        mSensorManager?.run {
            this.unregisterListener(sensorListener)
        }
        findViewById<ArrangeTimeMap>(R.id.map_view).clear()

        findViewById<ArrangeTimeMap>(R.id.map_view).onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        findViewById<ArrangeTimeMap>(R.id.map_view).onPause()
        // Location updates stop while the page is not in the foreground; onResume registers the
        // same listener instance again.
        LocationManager.getInstance().removeListener(locationListener)

    }

    public override fun onResume() {
        super.onResume()
        findViewById<ArrangeTimeMap>(R.id.map_view).onResume()
        // The listener is built once and kept, so the instance removed in onPause is the one that
        // was registered.
        if (locationListener == null) {
            locationListener = object : LocationManager.ILocationListener {
                override fun onPermissionStart() {}
                override fun onSuccess(info: LocationInfo?) {
                    curLocation = info
                    if (curLocation != null) {
                        // A stored sensor heading replaces the fix's own direction before the
                        // location is passed to the view model.
                        curLocation?.direction = direction?.toDouble() ?: curLocation?.direction!!
                        viewModel.onLocationChange(curLocation!!)
                    }
                }

                override fun onFailed(errCode: Int) {}
            }
        }

        LocationManager.getInstance().startLocation(this, false, locationListener)
    }

    public override fun onStart() {
        super.onStart()
        findViewById<ArrangeTimeMap>(R.id.map_view).onStart()
    }

    public override fun onStop() {
        super.onStop()
        findViewById<ArrangeTimeMap>(R.id.map_view).onStop()
    }
}
