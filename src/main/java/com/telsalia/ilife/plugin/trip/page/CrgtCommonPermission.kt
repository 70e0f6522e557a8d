/*
 * Runs a caller's action only once the app can write to shared storage, asking for access first
 * when it is missing. On Android 11 and later it checks all-files access and, if absent, opens the
 * system settings screen for this package; the action is not invoked in that branch. On older
 * versions it checks WRITE_EXTERNAL_STORAGE, runs the action at once if granted, and otherwise
 * shows an explanatory popup and requests the permission, running the action only on grant. The
 * calling Activity is held through a WeakReference so this singleton does not keep it alive.
 */
package com.telsalia.ilife.plugin.trip.page

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.LayoutInflater
import com.telsalia.ilife.permission.CrgtPermissionHelper
import java.lang.ref.WeakReference
import unnamed.LocationPermissionGuide
import unnamed.PopWindowUtil

object CrgtCommonPermission {
    /**
     * Overwritten by every call, and the permission callbacks below read this field, so they act
     * on whichever Activity called last.
     */
    var weakReference: WeakReference<Activity>? = null

    fun showWriteExtStorage(activity: Activity, method: () -> Unit) {
        weakReference = WeakReference(activity)
        // Under scoped storage the legacy write permission no longer grants broad file access, so
        // all-files access is checked instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                val uri = Uri.parse("package:${weakReference?.get()?.packageName}")
                intent.data = uri
                // Request code 100860 identifies this request in the Activity's onActivityResult.
                weakReference?.get()?.startActivityForResult(intent, 100860)
            } else {
                method.invoke()
            }
        } else {
            if (CrgtPermissionHelper.hasPermission(weakReference?.get(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) {
                method.invoke()
            } else {
                // Popup built from the activity_file_permission layout; the same layout is
                // inflated separately below as the view it displays.
                val popWindowUtil =
                    PopWindowUtil(com.tencent.qqpimsecure.R.layout.activity_file_permission,
                        weakReference?.get(), false, false)
                val popView = LayoutInflater.from(weakReference?.get())
                    .inflate(com.tencent.qqpimsecure.R.layout.activity_file_permission, null)
                // Only while PopWindowUtil.shownCount() is below 2 are the popup and the
                // permission request shown; at 2 or more the code goes straight to
                // LocationPermissionGuide.
                if (PopWindowUtil.shownCount() < 2) {
                    popWindowUtil.show(weakReference?.get()?.window?.decorView, popView)
                    CrgtPermissionHelper
                        .requestPermissions(weakReference?.get(),
                            object :
                                CrgtPermissionHelper.PermissionListener {
                                // Denial and error take the same path: close the popup, show
                                // LocationPermissionGuide and call PopWindowUtil.markDenied(true),
                                // without running the action.
                                override fun onDenied() {
                                    popWindowUtil.popupWindow().dismiss()
                                    weakReference?.get()?.let {
                                        LocationPermissionGuide.show(it)
                                    }
                                    PopWindowUtil.markDenied(true)
                                }

                                override fun onError() {
                                    popWindowUtil.popupWindow().dismiss()
                                    weakReference?.get()?.let {
                                        LocationPermissionGuide.show(it)
                                    }
                                    PopWindowUtil.markDenied(true)
                                }


                                // Only a grant runs the caller's action, after the popup is
                                // dismissed.
                                override fun onGranted() {
                                    popWindowUtil.popupWindow().dismiss()
                                    method.invoke()
                                }

                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    weakReference?.get()?.let {
                        LocationPermissionGuide.show(it)
                    }
                }

            }
        }
    }

}
