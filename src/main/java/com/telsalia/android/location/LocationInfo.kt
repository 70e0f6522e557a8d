/*
 * Plain data holder for one location fix: coordinates, an administrative address down to street
 * number, indoor building data, fix type, accuracy, direction and time. Most fields are nullable
 * but start as 0, 0.0 or an empty string rather than null, so an unfilled field and an unknown one
 * look the same. direction is the only non-nullable field.
 */
package com.telsalia.android.location

import com.telsalia.ilife.common.http.DontObfuscateInterface

class LocationInfo : DontObfuscateInterface {
    // 纬度
    var latitude: Double? = 0.0
    // 经度
    var longitude: Double? = 0.0
    // 海拔
    var altitude: Double? = 0.0
    // 国家
    var nation: String? = ""
    // 省份
    var province: String? = ""
    // 区域
    var areaStat: Int? = 0
    // 城市
    var city: String? = ""
    // 城市代码
    var cityCode: String? = ""
    // 城市区号
    var cityPhoneCode: String? = ""
    // 乡镇
    var town: String? = ""
    // 村
    var village: String? = ""
    // 区县
    var district: String? = ""
    // 地址
    var address: String? = ""
    // 名称
    var name: String? = ""
    // 街道
    var street: String? = ""
    // 门牌号
    var streetNo: String? = ""
    // 楼层
    var indoorBuildingFloor: String? = ""
    // 楼信息Id
    var indoorBuildingId: String? = ""
    // 定位类型
    var gps: Int? = 0
    // 精度
    var accuracy: Float? = 0.0f
    // 方向
    var direction: Double =  0.0
    // 时间
    var time: Long? = 0

    /**
     * Prints every field by name in declaration order. Nullable fields that were set to null
     * appear as the text "null".
     */
    override fun toString(): String {
        return "LocationInfo(latitude=$latitude, longitude=$longitude, " +
                "altitude=$altitude, nation=$nation, province=$province, areaStat=$areaStat, " +
                "city=$city, cityCode=$cityCode, cityPhoneCode=$cityPhoneCode, " +
                "town=$town, village=$village, " +
                "district=$district, address=$address, " +
                "name=$name, street=$street, streetNo=$streetNo, "+
                "indoorBuildingFloor=$indoorBuildingFloor, indoorBuildingId=$indoorBuildingId, "+
                "gps=$gps, accuracy=$accuracy, direction=$direction, time=$time)"
    }
}
