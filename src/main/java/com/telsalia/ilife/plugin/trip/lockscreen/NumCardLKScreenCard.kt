/*
 * Lock-screen variant of the numbered-ticket trip card. Once the base view is created, it
 * recolours the header title and info icon white. The click, go, QR and save-ticket handlers are
 * overridden with empty bodies. Unlike the default card, it leaves the base setData unchanged.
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

import com.telsalia.ilife.plugin.trip.R
import com.telsalia.trip.tripcard.BTripCardNumView

class NumCardLKScreenCard @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defaultStyleAttr: Int = 0)
  : BTripCardNumView(context, attributeSet, defaultStyleAttr) {

  override fun onCreateView() {
    super.onCreateView()
    val infoView = findViewById<ImageView>(R.id.trip_card_header_titleinfo_iv)
    val titleTV = findViewById<TextView>(R.id.trip_card_header_titleinfo_tv)
    titleTV.setTextColor(Color.WHITE)
    // The copy gives a mutable ARGB_8888 bitmap, which the Canvas below needs in order to draw
    // into it.
    val bitmap = BitmapFactory.decodeResource(resources, R.drawable.trip_card_lib_info)
        .
        copy(Bitmap.Config.ARGB_8888, true)
    val canvas = Canvas(bitmap)
    val paint = Paint()
    // With SRC_IN and white, the icon's alpha shape is kept and every visible pixel is painted
    // white.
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
}
