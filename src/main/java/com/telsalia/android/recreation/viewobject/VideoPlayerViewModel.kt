/*
 * Exposes three MutableLiveData<Boolean> fields in a view model, and none of them gets a value
 * here.
 */
package com.telsalia.android.recreation.viewobject

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class VideoPlayerViewModel(application: Application) : AndroidViewModel(application) {

	val logInLiveData = MutableLiveData<Boolean>()

	val couponGetLiveData = MutableLiveData<Boolean>()

	/**
	 * Sets the JVM getter name to willGetCouponLiveData instead of the default
	 * getWillGetCouponLiveData.
	 */
	@get:JvmName("willGetCouponLiveData")
	val willGetCouponLiveData = MutableLiveData<Boolean>()

}
