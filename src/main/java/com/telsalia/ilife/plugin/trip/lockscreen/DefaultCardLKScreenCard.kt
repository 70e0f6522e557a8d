/*
 * Lock-screen variant of the default trip card. After the base view is created, it turns the
 * header title text and info icon white. The click, go, QR and save-ticket handlers are overridden
 * with empty bodies, so none of them acts here, and setData hides the bottom view after the base
 * binding.
 */
package com.telsalia.ilife.plugin.trip.lockscreen

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telsalia.ilife.common.service.entities.trip.UserTripModel
import com.telsalia.ilife.plugin.trip.R
import com.telsalia.trip.tripcard.BTripCardDefaultView

class DefaultCardLKScreenCard @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyleAttr: Int = 0)
    : BTripCardDefaultView(context, attributeSet, defaultStyleAttr) {

  override fun onCreateView() {
    super.onCreateView()
    val infoView = findViewById<ImageView>(R.id.trip_card_header_titleinfo_iv)
    val titleTV = findViewById<TextView>(R.id.trip_card_header_titleinfo_tv)
    titleTV.setTextColor(Color.WHITE)
    // Canvas can only draw into a mutable bitmap, and decoded resources are not guaranteed
    // mutable, so a mutable ARGB_8888 copy is used.
    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.trip_card_lib_info)
        .
        copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    // SRC_IN keeps each pixel's alpha but replaces its colour with white, so drawing the bitmap
    // onto itself leaves a white silhouette of the icon.
    paint.colorFilter = PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(bitmap, 0f, 0f, paint)
    infoView.setImageBitmap(bitmap)
  }

  override fun onClick(v: View?) {
  }

  override fun onGoClick() {
  }

  override fun onQrClick() {
  }

  override fun onSaveTicketClick() {
  }
  override fun setData(all: List<UserTripModel>?, data: UserTripModel?) {
    super.setData(all, data)
    // Set after super.setData, so this GONE overrides any visibility the base binding assigned.
    getBottomView().visibility = View.GONE
  }
}
