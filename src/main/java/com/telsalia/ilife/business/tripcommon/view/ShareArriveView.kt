/*
 * Builds the arrival share card. After inflation it sets custom typefaces on the time and
 * train-number views. setTripShareData stores the params and ShareDto, then renders them by
 * starting the controller's image load. On success the downloaded file becomes the background, the
 * arrival date, day, weekday in two forms, time, train number and station are filled, and the text
 * and divider colours follow the response's fontColor. Unlike the activity card, it is never
 * hidden and does no screen-size rescaling.
 */
package com.telsalia.ilife.business.tripcommon.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.telsalia.ilife.business.tripcommon.ITripShareView
import com.telsalia.ilife.business.tripcommon.R
import com.telsalia.ilife.business.tripcommon.ShareTripDialog
import com.telsalia.ilife.business.tripcommon.controller.AbsShareController
import com.telsalia.ilife.business.tripcommon.dto.ShareDto
import com.telsalia.ilife.business.tripcommon.dto.ShareParams
import com.telsalia.ilife.business.tripcommon.util.TripUtil
import com.telsalia.uilib.toast.CRGTToastUtil

import java.io.File

import unnamed.ResourceUtil

/**
 * 到站 分享内容界面
 */
class ShareArriveView(
  context: Context,
  shareController: AbsShareController
) : ConstraintLayout(context), ITripShareView<ShareDto> {

  lateinit var shareController: AbsShareController
  private var params: ShareParams? = null
  var mResponse: ShareDto? = null
  /**
   * These stay empty unless setTripShareData gets non-null params and a non-null response; the
   * getters below expose them.
   */
  private var mShareType: String? = ""
  private var mShareTitle: String? = ""

  init {
    initView(context, shareController)
  }

  private fun initView(context: Context, shareController: AbsShareController) {
    this.shareController = shareController
    View.inflate(context, setContentLayout(), this)

    // Typefaces are set once at inflation, independent of later data and colour updates.
    val shareTime = findViewById<TextView>(R.id.share_time)
    shareTime.typeface = TripUtil.getSemiboldTypeface(context)
    val shareTrainNumber = findViewById<TextView>(R.id.share_train_number)
    shareTrainNumber.typeface = TripUtil.getMediumTypeface(context)
  }

  override fun setContentLayout() = R.layout.trip_layout_share_arrive_item

  /**
   * 页面具体内容显示
   */
  private fun showShareContent(shareParams: ShareParams?) {
    // Copied to a local so the non-null smart cast survives into the callback.
    val response = mResponse
    if (shareParams != null && response != null) {
      mShareType = response.shareType
      mShareTitle = response.shareTitle

      // Fields are written only inside onSuccess with a non-null file; a null file changes
      // nothing, and onFail only shows a toast.
      shareController.loadImageView(context, response.picUrl, object : ITripShareView.LoadCallback {
        override fun onSuccess(localFile: File?) {
          if (localFile != null) {
            val reShareView = findViewById<FrameLayout>(R.id.re_share_view)
            reShareView.background = Drawable.createFromPath(localFile.path)
            val shareDate = findViewById<TextView>(R.id.share_date)
            shareDate.showDate(shareParams.arrivalTimes)
            val shareTime = findViewById<TextView>(R.id.share_time)
            shareTime.showDay(shareParams.arrivalTimes)
            val trainWeekly = findViewById<TextView>(R.id.train_weekly)
            trainWeekly.showWeekly(shareParams.arrivalTimes)
            val trainWeeklyEn = findViewById<TextView>(R.id.train_weekly_en)
            // The second showWeekly call passes true for the view with the _en id; both calls read
            // arrivalTimes.
            trainWeeklyEn.showWeekly(shareParams.arrivalTimes, true)

            val shareArriveTime = findViewById<TextView>(R.id.share_arrive_time)
            shareArriveTime.showTime(shareParams.arrivalTimes)
            val shareTrainNumber = findViewById<TextView>(R.id.share_train_number)
            // The "%s次" format appends the suffix to the train number, so G123 becomes G123次.
            shareTrainNumber.text = String.format("%s次", shareParams.trainNumber)

            val shareArriveStation = findViewById<TextView>(R.id.share_arrive_station)
            shareArriveStation.text = shareParams.arrivalStation

            // Unknown fontColor values leave the layout colours untouched.
            when (response.fontColor) {
              ShareTripDialog.COLOR_WHITE -> { // 白色字体
                updateViewColor(R.color.trip_white)
              }
              ShareTripDialog.COLOR_BLACK -> { // 黑色字体
                updateViewColor(R.color.trip_c_323233)
              }
            }
          }
        }

        override fun onFail() {
          CRGTToastUtil.showToast(ResourceUtil.getString(R.string.trip_share_create_image_fail))
        }
      })
    }
  }

  /**
   * Besides five text views, this also recolours the backgrounds of the two divider views;
   * train_help is coloured here but never given text in this class.
   */
  override fun updateViewColor(colorResId: Int) {
    findViewById<TextView>(R.id.train_weekly).setTextColor(resources.getColor(colorResId))
    findViewById<TextView>(R.id.train_weekly_en).setTextColor(resources.getColor(colorResId))
    findViewById<TextView>(R.id.share_date).setTextColor(resources.getColor(colorResId))
    findViewById<TextView>(R.id.share_time).setTextColor(resources.getColor(colorResId))
    findViewById<TextView>(R.id.train_help).setTextColor(resources.getColor(colorResId))
    findViewById<View>(R.id.line_top).setBackgroundColor(resources.getColor(colorResId))
    findViewById<View>(R.id.line_bottom).setBackgroundColor(resources.getColor(colorResId))
  }

  override fun setTripShareData(params: ShareParams?, response: ShareDto?) {
    this.params = params
    this.mResponse = response
    // Passes the field that was just stored; mResponse must be set first because showShareContent
    // reads it.
    showShareContent(this.params)
  }

  override val currentShareType: String? get() {
    return mShareType
  }

  override val currentShareTitle: String? get() {
    return mShareTitle
  }

  /**
   * The card container that holds the background image and all the filled views.
   */
  override val shareContentView: View get() {
    return findViewById<FrameLayout>(R.id.re_share_view)
  }
}
