/*
 * Base for location managers: it routes a start request through a permission request, a provider
 * check and, when needed, blocking dialogs, before it hands off to the subclass's
 * startIntervalLocateReal. It is itself a LocationListener, so results a subclass reports through
 * onSucceed, onFailed, onStarted and onStopped fan out to every listener in listenerSet. The last
 * known LocationInfo lives in locationInfo, is loaded lazily from the key-value store by
 * getLocation, and is written back as JSON by setLocation and when the app exits. Removing the
 * last listener stops interval locating.
 */
package com.telsalia.android.location.internal.wrapper

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.fastjson.JSON
import com.telsalia.android.location.LocateConfig
import com.telsalia.android.location.LocationInfo
import com.telsalia.android.location.LocationListener
import com.telsalia.android.location.internal.ILocationModuleConfig
import com.telsalia.android.location.internal.util.Constant
import com.telsalia.android.tools.SystemSettingUtls
import com.telsalia.ilife.common.location.R
import com.telsalia.ilife.framework.common.AppState
import com.telsalia.ilife.permission.CrgtPermissionHelper
import com.telsalia.ilife.sp.KV
import com.telsalia.uilib.dialog.builder.CRGTCommonDialogBuilder
import com.telsalia.uilib.dialog.listener.DialogTwoButtonClickListener
import java.util.concurrent.CopyOnWriteArraySet

abstract class AbstractLocationManager(var locationModuleConfig: ILocationModuleConfig) :
    ILocationManager, LocationListener {
    /**
     * Copy-on-write, so the dispatch loops iterate a snapshot: a listener may remove itself inside
     * a callback without breaking the loop, and adding the same listener twice keeps one entry.
     */
    @JvmField
    var listenerSet = CopyOnWriteArraySet<LocationListener>()
    /**
     * Memory cache of the last location; it stays null until setLocation sets it or getLocation
     * loads it from storage.
     */
    var locationInfo: LocationInfo? = null
    var locationIsStart = false


    init {
        // Saves the current location on app exit; when the cache is empty, getLocation here may
        // first read storage, and the same value is then saved back.
        AppState.addAppStateEventListener(Constant.TAG, object : AppState.EventListener {
            override fun onAppExit(activity: Activity?) {
                if (getLocation() != null) {
                    val json = JSON.toJSONString(getLocation())
                    KV.save(Constant.SP_KEY_LOCATION_INFO, "b-", json)
                }
            }

            override fun onAppEnter(activity: Activity?) {
            }
        })
    }


    override fun addListener(lifecycle: Lifecycle, locationListener: LocationListener) {
        addListener(locationListener)
        // Ties the listener to the owner's lifecycle: on ON_DESTROY it is removed, which also
        // stops interval locating if it was the last listener.
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun connectListener() {
                removeListener(locationListener)
            }
        })
    }

    override fun addListener(locationListener: LocationListener) {
        listenerSet.add(locationListener)
    }


    fun checkGpsAndNetwork(): Boolean {
        val locationManager =
            locationModuleConfig.context
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsEnabled =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkEnabled =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

        // Returns true if either provider is on; only both being off counts as no location
        // service.
        return isGpsEnabled || isNetworkEnabled
    }

    fun checkLocationService(locateConfig: LocateConfig, checkPermissionOnly: Boolean) {
        val locationManager =
            locationModuleConfig.context
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsEnabled =
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkEnabled =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)


        // With both providers off, the user is asked to turn location on; otherwise a
        // permission-only check ends here and a start request goes on to the subclass.
        if (!isGpsEnabled && !isNetworkEnabled) {
            remindOpenService(locateConfig, checkPermissionOnly)
        } else {
            if (checkPermissionOnly) {
                return
            }
            startIntervalLocateReal(locateConfig)
        }
    }

    /**
     * Does the actual locating; it is reached from startIntervalLocate directly when
     * checkPermission is false, or after permission is granted and a provider is on.
     */
    abstract fun startIntervalLocateReal(locateConfig: LocateConfig)

    override fun checkPermission(activity: Activity) {
        // Passes checkPermissionOnly = true, so the chain asks for permission and service but
        // never starts locating.
        checkPermission(LocateConfig.Builder(activity).build(), true)
    }

    override fun getLocation(): LocationInfo? {
        // Only an empty cache triggers a storage read; once a non-null value is parsed, later
        // calls return the cached object.
        if (locationInfo == null) {
            val s = KV.getString(Constant.SP_KEY_LOCATION_INFO, "b-")
            locationInfo = JSON.parseObject(s, LocationInfo::class.java)
        }
        return locationInfo
    }

    override fun release() {
        // Drops every listener but, unlike removeListener, does not call stopIntervalLocate.
        listenerSet.clear()
    }

    override fun removeListener(locationListener: LocationListener) {
        listenerSet.remove(locationListener)
        // This also runs when the removed listener was not present but the set is already empty,
        // so stopIntervalLocate may be called more than once.
        if (listenerSet.isEmpty()) {
            stopIntervalLocate()
        }
    }

    /**
     * Subclasses report results to this object; each callback here and below is forwarded to every
     * listener in the set.
     */
    override fun onFailed(code: Int, msg: String?) {
        for (listener in listenerSet) {
            listener.onFailed(code, msg)
        }
    }

    override fun onStarted() {
        for (listener in listenerSet) {
            listener.onStarted()
        }
    }

    override fun onStopped() {
        for (listener in listenerSet) {
            listener.onStopped()
        }
    }

    override fun onSucceed(locationInfo: LocationInfo?) {
        for (listener in listenerSet) {
            listener.onSucceed(locationInfo)
        }
    }

    override fun startIntervalLocate(activity: Activity) {
        startIntervalLocate(LocateConfig.Builder(activity).build())
    }

    private fun checkPermission(locateConfig: LocateConfig, checkPermissionOnly: Boolean) {
        // Requests fine location; a grant goes on to the provider check, while a denial and an
        // error both end in the permission dialog.
        CrgtPermissionHelper.requestPermission(
            locationModuleConfig.context,
            Manifest.permission.ACCESS_FINE_LOCATION,
            object : CrgtPermissionHelper.PermissionListener {
                override fun onGranted() {
                    checkLocationService(locateConfig, checkPermissionOnly)
                }

                override fun onDenied() {
                    remindOpenPermission(locateConfig)
                }

                override fun onError() {
                    remindOpenPermission(locateConfig)
                }
            })
    }

    /**
     * 提醒用户开启定位服务
     */
    private fun remindOpenService(locateConfig: LocateConfig, checkPermissionOnly: Boolean) {
        val activity = locateConfig.activity
        val checkTwoButtonClickListener: DialogTwoButtonClickListener =
            object : DialogTwoButtonClickListener {
                override fun onLeftClick() {
                    // Declining reports failure code -3 with an empty message to all listeners.
                    onFailed(-3, "")
                }

                override fun onRightClick() {
                    // If the settings screen could not be opened, no receiver is registered and
                    // nothing more happens.
                    if (!SystemSettingUtls.gotoLocationSetting(activity)) {
                        return
                    }
                    // Re-check the location service once the user changes the location mode
                    var registered = true
                    val receiver: BroadcastReceiver = object : BroadcastReceiver() {
                        override fun onReceive(context: Context, intent: Intent) {
                            val action = intent.action
                            if (LocationManager.MODE_CHANGED_ACTION == action) {
                                // The re-check runs before the unregister; if location is still
                                // off it shows this dialog again, and a fresh receiver is
                                // registered only if the user taps the right button again.
                                checkLocationService(locateConfig, checkPermissionOnly)
                                // Unregisters after the first mode change, so the re-check runs
                                // once. If the mode never changes, the receiver is unregistered
                                // when the activity is destroyed.
                                if (registered) {
                                    registered = false
                                    context.unregisterReceiver(this)
                                }
                            }
                        }
                    }
                    activity.registerReceiver(
                        receiver,
                        IntentFilter(LocationManager.MODE_CHANGED_ACTION)
                    )
                    activity.application.registerActivityLifecycleCallbacks(object :
                        Application.ActivityLifecycleCallbacks {
                        override fun onActivityDestroyed(a: Activity) {
                            // Callbacks fire for every activity of the application, so only the
                            // activity that showed the dialog triggers the cleanup.
                            if (a !== activity) return
                            activity.application.unregisterActivityLifecycleCallbacks(this)
                            if (registered) {
                                registered = false
                                activity.unregisterReceiver(receiver)
                            }
                        }

                        override fun onActivityCreated(a: Activity, savedInstanceState: Bundle?) {}
                        override fun onActivityStarted(a: Activity) {}
                        override fun onActivityResumed(a: Activity) {}
                        override fun onActivityPaused(a: Activity) {}
                        override fun onActivityStopped(a: Activity) {}
                        override fun onActivitySaveInstanceState(a: Activity, outState: Bundle) {}
                    })
                }
            }
        val dialog = CRGTCommonDialogBuilder(activity, 7)
            .buildContent(activity.getString(R.string.location_remind_location_service))
            .buildLeftText(activity.getString(R.string.location_remind_negative))
            .buildRightText(activity.getString(R.string.location_remind_positive))
            .buildTwoButtonClickListener(checkTwoButtonClickListener)
            .createDialog()
        // Not cancelable by back press or outside touch, so one of the two buttons must close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    private fun remindOpenPermission(locateConfig: LocateConfig) {
        val activity = locateConfig.activity
        val checkTwoButtonClickListener: DialogTwoButtonClickListener =
            object : DialogTwoButtonClickListener {
                override fun onLeftClick() {
                    onFailed(-3, "")
                }

                override fun onRightClick() {
                    // Opens the app settings only; nothing re-checks the permission on return, so
                    // locating starts only when a caller starts it again.
                    SystemSettingUtls.gotoAppDetailSetting(activity)
                }
            }
        val dialog = CRGTCommonDialogBuilder(activity, 7)
            .buildContent(activity.getString(R.string.location_remind_location_permission))
            .buildLeftText(activity.getString(R.string.location_remind_negative))
            .buildRightText(activity.getString(R.string.location_remind_positive))
            .buildTwoButtonClickListener(checkTwoButtonClickListener)
            .createDialog()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun startIntervalLocate(activity: Activity, checkPermission: Boolean) {
        // Maps the deprecated flag onto the config and follows the same path as
        // startIntervalLocate(locateConfig).
        startIntervalLocate(
            LocateConfig.Builder(activity)
                .setCheckPermission(checkPermission)
                .build()
        )
    }

    override fun startIntervalLocate(locateConfig: LocateConfig) {
        // With checkPermission set, the chain runs with checkPermissionOnly = false and ends in
        // startIntervalLocateReal once permission and a provider are available.
        if (locateConfig.checkPermission) {
            checkPermission(locateConfig, false)
            return
        }
        startIntervalLocateReal(locateConfig)
    }

    fun setLocation(locationInfo: LocationInfo?) {
        // Storage is written only when the cache was empty, for example on the first set after
        // launch when getLocation has loaded nothing; later updates stay in memory and reach
        // storage through the app-exit hook.
        if (this.locationInfo == null) {
            val json = JSON.toJSONString(locationInfo)
            KV.save(Constant.SP_KEY_LOCATION_INFO, "b-", json)
        }
        this.locationInfo = locationInfo
    }

    fun openPermissionDialog(activity: Activity, buttonClickListener: DialogTwoButtonClickListener) {
        // Public variant with caller-supplied buttons; a finishing or destroyed activity gets no
        // dialog, and the listener is never called.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val dialog = CRGTCommonDialogBuilder(
            activity,
            7
        )
            .buildContent(activity.getString(R.string.location_remind_location_permission))
            .buildLeftText(activity.getString(R.string.location_remind_negative))
            .buildRightText(activity.getString(R.string.location_remind_positive))
            .buildTwoButtonClickListener(buttonClickListener)
            .createDialog()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    fun openGpsDialog(activity: Activity, buttonClickListener: DialogTwoButtonClickListener) {
        // Uses the same guard and non-cancelable setup as openPermissionDialog, but with the
        // location service text.
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val builder = CRGTCommonDialogBuilder(
            activity,
            7
        )
        builder.buildContent(activity.getString(R.string.location_remind_location_service))
            .buildLeftText(activity.getString(R.string.location_remind_negative))
            .buildRightText(activity.getString(R.string.location_remind_positive))
            .buildTwoButtonClickListener(buttonClickListener)
        val dialog = builder.createDialog()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }
}
