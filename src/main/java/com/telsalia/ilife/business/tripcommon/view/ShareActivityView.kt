/*
 * Builds the shareable trip card for a journey. The card stays invisible until the controller's
 * loadImageView callback reports success; then the downloaded file becomes the card background and
 * the ShareParams fields fill the text views. setTripShareData is the entry point: it stores the
 * params and ShareDto, then renders. The share type and title copied from the response are exposed
 * for the sharing step. Separately, a one-shot global-layout listener rescales the inner ticket
 * block to the screen width and the card's measured height.
 */
package com.telsalia.ilife.business.tripcommon.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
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
 * 来源行程 分享动态内容界面
 */
class ShareActivityView(
  context: Context,
  shareController: AbsShareController
) : ConstraintLayout(context), ITripShareView<ShareDto> {

  /**
   * Set in initView from the constructor argument before the layout is inflated, so it is
   * initialized before any render call uses it.
   */
  lateinit var shareController: AbsShareController
  private var params: ShareParams? = null
  var mResponse: ShareDto? = null
  /**
   * Both start empty and are replaced by the response's values only when setTripShareData receives
   * non-null params and a non-null response; the overridden getters below return them.
   */
  private var mShareType: String? = ""
  private var mShareTitle: String? = ""

  /**
   * Reference sizes in dp: resizeTicketLayout converts each one to px through getLayoutExactly and
   * scales it against the real screen width and card height.
   */
  private val standardWidth = 270F
  private val ticketWidth = 190F
  private val ticketHeight = 116F
  private val paddingWidth = 100F
  private val standardHeight = 412.5F
  private val marginsTop = 66F
  private val contentPaddingWidth = 10F
  /**
   * Multiplier on the ticket's scaled content padding that enlarges the top padding only.
   */
  private val mWidthPaddingRate = 1.6F

  init {
    initView(context, shareController)
  }

  /**
   * Converts a dp value to px using the display density; for example, 190 at density 2 gives 380.
   */
  private fun getLayoutExactly(width: Float): Float {
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP, width, context.resources.displayMetrics
    )
  }

  private fun initView(context: Context, shareController: AbsShareController) {
    // Kept invisible until an image load succeeds, so a card without its background is not shown.
    visibility = View.INVISIBLE
    this.shareController = shareController
    View.inflate(context, setContentLayout(), this)
    val reShareView = findViewById<FrameLayout>(R.id.re_share_view)
    // The card's height is known only after layout, so sizing waits for the first global layout
    // pass.
    reShareView.viewTreeObserver.addOnGlobalLayoutListener(object :
      ViewTreeObserver.OnGlobalLayoutListener {
      override fun onGlobalLayout() {
        val reShareView = findViewById<FrameLayout>(R.id.re_share_view)
        // If this first pass reports a zero height, resizeTicketLayout returns early, and because
        // the listener is removed right after, no later pass resizes the ticket.
        resizeTicketLayout(reShareView)
        // 只调整一次，随即移除监听
        findViewById<FrameLayout>(R.id.re_share_view)
          .viewTreeObserver
          .removeOnGlobalLayoutListener(this)
      }
    })
  }

  /**
   * 不同手机屏幕大小自适应
   */
  private fun resizeTicketLayout(view: View) {
    // 如果屏幕相关参数为空 则算不出来所以直接返回不进行微调
    if (TripUtil.getScreenWidth(view.context.applicationContext) == 0 || view.height == 0) return
    // dp 转 px
    val standardWidth = getLayoutExactly(standardWidth)
    // Example at density 2 with a screen width of 1080: standardWidth is 540 and paddingWidth 200,
    // so widthRate is (1080-200)/540 ≈ 1.63, the ticket becomes 619 by 378, and contentPadding is
    // 32 (20 × 1.63, truncated).
    val ticketWidth = getLayoutExactly(ticketWidth)
    val standardHeight = getLayoutExactly(standardHeight)
    val ticketHeight = getLayoutExactly(ticketHeight)
    val marginsTop = getLayoutExactly(marginsTop).toInt()
    val contentPaddingWidth = getLayoutExactly(contentPaddingWidth)
    // 宽度比例
    val widthRate = (TripUtil.getScreenWidth(view.context.applicationContext) -
      getLayoutExactly(paddingWidth)) / standardWidth
    // 高度比例
    val exactlyHeightRate = view.height / standardHeight
    // 内容的padding
    val contentPadding = (widthRate * contentPaddingWidth).toInt()

    // 刷新锁定大小布局
    val mTicketView: ViewGroup = view.findViewById<ConstraintLayout>(R.id.mTicketView)
    val mTicketViewParams = FrameLayout.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )
    mTicketViewParams.width = (ticketWidth * widthRate).toInt()
    // Both ticket dimensions use the width ratio, so the ticket keeps its 190:116 proportion;
    // these values replace the MATCH_PARENT/WRAP_CONTENT passed to the constructor.
    mTicketViewParams.height = (ticketHeight * widthRate).toInt()
    // Top padding is contentPadding × 1.6, so 32 becomes 51 after truncation; the other three
    // sides use contentPadding unchanged.
    mTicketView.setPadding(
      contentPadding, (contentPadding * mWidthPaddingRate).toInt(),
      contentPadding, contentPadding
    )
    // The top margin scales with card height rather than width: a 900 px tall card against the 825
    // px standard gives about 1.09, turning the 132 px margin into 144.
    mTicketViewParams.setMargins(0, (exactlyHeightRate * marginsTop).toInt(), 0, 0)
    mTicketViewParams.gravity = Gravity.CENTER_HORIZONTAL
    // Assigning new LayoutParams requests a fresh layout with the scaled size and margin.
    mTicketView.layoutParams = mTicketViewParams
  }

  override fun setContentLayout() = R.layout.trip_layout_share_activity_item

  /**
   * 页面具体内容显示
   */
  private fun showShareContent(shareParams: ShareParams?) {
    // Copied to a local so the smart cast to non-null holds inside the callback; the response must
    // already be in mResponse, which setTripShareData stores before calling here.
    val response = mResponse
    if (shareParams != null && response != null) {
      mShareType = response.shareType
      mShareTitle = response.shareTitle

      // Text views are filled only after the background image file arrives; on failure a toast is
      // shown and the card stays invisible.
      shareController.loadImageView(context, response.picUrl, object : ITripShareView.LoadCallback {
        override fun onSuccess(localFile: File?) {
          if (localFile != null) {
            val reShareView = findViewById<FrameLayout>(R.id.re_share_view)
            reShareView.background = Drawable.createFromPath(localFile.path)

            val shareStartTime = findViewById<TextView>(R.id.share_start_time)
            shareStartTime.paint.isFakeBoldText = true
            // showTime and showDate are TextView extensions fed with the time fields of
            // ShareParams; the total-time view receives both the arrival and the start value.
            shareStartTime.showTime(shareParams.startTimes)
            val shareArriveTime = findViewById<TextView>(R.id.share_arrive_time)
            shareArriveTime.paint.isFakeBoldText = true
            shareArriveTime.showTime(shareParams.arrivalTimes)

            val shareDate = findViewById<TextView>(R.id.share_date)
            shareDate.paint.isFakeBoldText = true
            shareDate.showDate(shareParams.startTimes, true)
            val shareAllTime = findViewById<TextView>(R.id.share_all_time)
            shareAllTime.showDate(shareParams.arrivalTimes, shareParams.startTimes)

            val shareStartStation = findViewById<TextView>(R.id.share_start_station)
            shareStartStation.paint.isFakeBoldText = true
            shareStartStation.text = shareParams.startStation

            val shareTrainNumber = findViewById<TextView>(R.id.share_train_number)
            shareTrainNumber.paint.isFakeBoldText = true
            shareTrainNumber.text = shareParams.trainNumber

            // 显示座位号
            if (shareParams.carriageNo != null && shareParams.trainSeat != null) {
              // Keeps its layout text unless both carriage number and seat are present; for
              // example, "05" and "12A" give "05车12A".
              val shareCarriageNo = findViewById<TextView>(R.id.share_seat_no)
              shareCarriageNo.paint.isFakeBoldText = true
              shareCarriageNo.text = String.format(
                "%s车%s", shareParams.carriageNo, shareParams.trainSeat
              )
            }
            val shareTrainSeat = findViewById<TextView>(R.id.share_seat)
            shareTrainSeat.paint.isFakeBoldText = true
            shareTrainSeat.text = shareParams.trainType

            // 乘客信息
            val sharePassenger = findViewById<TextView>(R.id.share_passenger)
            sharePassenger.text = shareParams.passengerName.fixName()

            // 到站地点
            val shareArriveStation = findViewById<TextView>(R.id.share_arrive_station)
            shareArriveStation.paint.isFakeBoldText = true
            shareArriveStation.text = shareParams.arrivalStation

            // A fontColor that matches neither constant leaves the layout's default colours and
            // arrow image.
            when (response.fontColor) {
              ShareTripDialog.COLOR_WHITE -> { // 白色字体
                updateViewColor(R.color.trip_white)
              }
              ShareTripDialog.COLOR_BLACK -> { // 黑色字体
                updateViewColor(R.color.trip_c_323233)
              }
            }
          }
          // Runs on every successful callback, including when localFile is null; in that case the
          // card becomes visible with none of its fields filled.
          visibility = View.VISIBLE
        }

        override fun onFail() {
          CRGTToastUtil.showToast(ResourceUtil.getString(R.string.trip_share_create_image_fail))
        }
      })
    }
  }

  /**
   * Applies one colour to six text views; the arrow image changes only for the two known colour
   * ids, and any other id leaves it as it is.
   */
  override fun updateViewColor(colorResId: Int) {
    val shareStartStation = findViewById<TextView>(R.id.share_start_station)
    shareStartStation.setTextColor(resources.getColor(colorResId))
    val shareStartTime = findViewById<TextView>(R.id.share_start_time)
    shareStartTime.setTextColor(resources.getColor(colorResId))
    val shareTrainNumber = findViewById<TextView>(R.id.share_train_number)
    shareTrainNumber.setTextColor(resources.getColor(colorResId))
    val shareAllTime = findViewById<TextView>(R.id.share_all_time)
    shareAllTime.setTextColor(resources.getColor(colorResId))
    val shareArriveStation = findViewById<TextView>(R.id.share_arrive_station)
    shareArriveStation.setTextColor(resources.getColor(colorResId))
    val shareArriveTime = findViewById<TextView>(R.id.share_arrive_time)
    shareArriveTime.setTextColor(resources.getColor(colorResId))
    if (colorResId == R.color.trip_c_323233) {
      findViewById<ImageView>(R.id.share_arrow).setImageResource(R.drawable.trip_lib_share_arrow_dark)
    } else if (colorResId == R.color.trip_white) {
      findViewById<ImageView>(R.id.share_arrow).setImageResource(R.drawable.trip_lib_share_arrow_white)
    }
  }

  /**
   * Both fields are stored before rendering because showShareContent reads the response from
   * mResponse rather than from a parameter.
   */
  override fun setTripShareData(params: ShareParams?, response: ShareDto?) {
    this.params = params
    this.mResponse = response
    showShareContent(params)
  }

  override val currentShareType: String? get() {
    return mShareType
  }

  override val currentShareTitle: String? get() {
    return mShareTitle
  }

  /**
   * Returns the container that carries the background image and the ticket, which is the whole
   * card including every filled view.
   */
  override val shareContentView: View get() {
    return findViewById<FrameLayout>(R.id.re_share_view)
  }

}
