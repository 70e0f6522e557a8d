/*
 * Holds one passenger's electronic ticket for display and for passing between screens as a
 * Parcelable. It is built either from an EticketQrcodeResponse, which replaces null fields with
 * defaults, or from a Parcel written by writeToParcel. getSeat formats the seat line from three of
 * its fields.
 */
package com.telsalia.checkface.qrcode

import android.os.Parcel
import android.os.Parcelable
import com.telsalia.checkface.repository.entity.EticketQrcodeResponse

data class ETicketModel(
    var needSelfCheck: Boolean = false,  //需要自检
    var qrCode: String? = "", //电子票二维码
    var name: String? = "", //乘客姓名
    var passengerType: Int = -1,  //旅客类型
    var seatType: String? = "", //座位类型
    var trainNumber: String? = "",  //g123
    var seatNo: String? = "",   //座位号
    var date: String? = "",     //时间
    var price: String? = "",    //价格
    var carriageNo: String? = "",   //车厢信息
    var certType: String? = ""  //证件类型
) : Parcelable{
    /**
     * When the response has no data, every field keeps its default. Otherwise nulls become empty
     * strings, false or -1, and planStartTime and mount fill date and price.
     */
    constructor(eticket: EticketQrcodeResponse): this(){
        eticket.data?.let {
            needSelfCheck = it.needSelfCheck ?: false
            qrCode = it.qrCode ?: ""
            name = it.name ?: ""
            passengerType = it.passengerType ?: -1
            seatType = it.seatType ?: ""
            trainNumber= it.trainNumber ?: ""
            seatNo= it.seatNo ?: ""
            date = it.planStartTime ?: ""
            price = it.mount ?: ""
            carriageNo= it.carriageNo ?: ""
            certType = it.certType ?: ""
        }
    }


    fun getSeat(): String{
        val carriage = carriageNo
        //无车厢信息时只显示座位类型和座位号
        return if(carriage != null && carriage.isBlank())
            String.format("%s %s", seatType, seatNo)
        else
            String.format("%s %s车 %s", seatType, carriageNo, seatNo)
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the flag stored as one
     * byte where any non-zero value means true. Changing the order on only one side shifts every
     * later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (needSelfCheck) 1 else 0)
        parcel.writeString(qrCode)
        parcel.writeString(name)
        parcel.writeInt(passengerType)
        parcel.writeString(seatType)
        parcel.writeString(trainNumber)
        parcel.writeString(seatNo)
        parcel.writeString(date)
        parcel.writeString(price)
        parcel.writeString(carriageNo)
        parcel.writeString(certType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ETicketModel> {
        override fun createFromParcel(parcel: Parcel): ETicketModel {
            return ETicketModel(parcel)
        }

        override fun newArray(size: Int): Array<ETicketModel?> {
            return arrayOfNulls(size)
        }
    }
}
