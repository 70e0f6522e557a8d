/*
 * Lets the user pick a city, then opens the address picker through the router with that city's
 * name and coordinates, and finishes with a JSON string holding the city and the chosen address.
 * mCityEntity is shared state: it is set on the city pick, may be replaced by a city the address
 * screen returns, and is read when the result is built.
 */
package com.telsalia.ilife.plugin.trip.carservice.cityselect

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.telsalia.ilife.common.router.CRGTRouter
import com.telsalia.ilife.common.service.entities.CityEntity
import com.telsalia.ilife.common.service.entities.CityWithAddressEntity
import com.telsalia.ilife.common.service.entities.PickupAddressEntity
import com.telsalia.router.ParamBuilder
import com.telsalia.router.RouterPath
import com.telsalia.uilib.toast.CRGTToastUtil

import unnamed.EntityJsonHelper

/**
 * @desc 选择城市和上车地址
 */
@RouterPath(path = "netcar/selectedCityAndAddress")
class CityAddressSelectActivity : BaseCitySelectActivity() {

    private var mCityEntity: CityEntity? = null

    /**
     * Stays 0 unless the launching intent carries a non-empty address type string.
     */
    private var mAddressType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The address type arrives as a string and is parsed, so "2" becomes 2.
        intent.getStringExtra(ADDRESS_TYPE).let {
            if (!TextUtils.isEmpty(it)) {
                mAddressType = Integer.valueOf(it)
            }
        }
    }

    /**
     * A pick without a city shows a toast and keeps this screen open. Otherwise the city's name
     * and coordinates, converted to strings, go to the address picker.
     */
    override fun onCitySelect(selectEntity: CitySelectEntity) {
        mCityEntity = selectEntity.entity
        if (mCityEntity == null) {
            CRGTToastUtil.showToast("当前城市未开通服务")
            return
        }
        mCityEntity?.run {
            selectAddress(name, latitude.toString(), longitude.toString(), mAddressType)
        }
    }

    /**
     * 跳转选择上车地址的activity
     */
    private fun selectAddress(region: String, latitude: String, longitude: String, addressType: Int) {
        // The request code set here is the one onActivityResult matches when the address screen
        // returns.
        val bundle = ParamBuilder().also {
            it.withString(REGION, region)
            it.withString(LATITUDE, latitude)
            it.withString(LONGITUDE, longitude)
            it.withInt(ADDRESS_TYPE, addressType)
            it.withString(CITY_TYPE, mCityType)
            it.withInt("page_transition_style", 3)
            it.setRequestCode(REQUEST_CODE_ADDRESS)
        }
        CRGTRouter.to(this, "netcar/selctedAddress", bundle)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is used only when the request code is 3, the result code is 0, data is non-null
        // and it carries a selected address. Anything else is ignored and this screen stays open.
        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == 0 && data != null && data.hasExtra(SELECTED_ADDRESS)) {
            // A city sent back by the address screen replaces the one picked here, so the final
            // result names the address's city.
            if (data.hasExtra(CitySelectConstants.SELECTED_CITY)) {
                mCityEntity = data.getParcelableExtra<CityEntity>(CitySelectConstants.SELECTED_CITY)
            }
            onAddressSelected(data.getParcelableExtra(SELECTED_ADDRESS))
        }
    }

    /**
     * 选完地址后返回
     */
    fun onAddressSelected(addressEntity: PickupAddressEntity?) {
        // The launching intent is reused as result data, so its original extras go back too. With
        // a null address the activity still finishes, but without the combined entry.
        val intent = intent ?: Intent()
        if (addressEntity != null) {
            val cityAndAddress = CityWithAddressEntity()
            // The city is attached only when a city type was supplied, so a launch without one
            // returns the address alone.
            if (mCityEntity != null && mCityType != null) {
                cityAndAddress.city = mCityEntity
            }
            // title is replaced by fullTitle before serialization.
            addressEntity.title = addressEntity.fullTitle
            cityAndAddress.addr = addressEntity
            intent.putExtra(SELECTED_CITY_ADDR_ENTITY, EntityJsonHelper.toJson(cityAndAddress))
        }
        setResult(0, intent)
        finish()
    }

    /**
     * CITY_TYPE holds the same key string as CitySelectConstants.CITY_TYPE.
     */
    companion object {
        const val REGION = "region"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
        const val SELECTED_ADDRESS = "selected_taxi_address"
        const val ADDRESS_TYPE = "address_type"
        const val REQUEST_CODE_ADDRESS = 3
        const val CITY_TYPE = "city_type"
        const val SELECTED_CITY_ADDR_ENTITY = "selected_city_and_address"
    }


}
