package com.telsalia.ilife.plugin.trip.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.telsalia.util.DensityUtil
import com.tencent.qqpimsecure.R
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * @describe 工具类
 */

/**
 * 设置部分文字颜色
 * @param textStr String? 要改变的文字内容
 * @param color Int 要改变的颜色
 * @param start Int 要改变的开始位置(从0开始)
 * @param end Int 要改变的结束位置
 */
fun TextView.changeColorText(textStr: String?, @ColorInt color: Int, start: Int, end: Int) {
  // Leaves the current text unchanged when the string is blank or start and end fall outside it.
  // With INCLUSIVE_EXCLUSIVE, text inserted at start takes the color but text inserted at end does
  // not.
  if (textStr != null && textStr.isNotBlank() && start >= 0 && textStr.length >= end) {
    val spannableString = SpannableString(textStr)
    val colorSpan = ForegroundColorSpan(color)
    spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    text = spannableString
  }
}

/**
 * 加密手机号，并赋值
 * @param textStr String? 要改变的文字内容
 */
fun TextView.encryptionMobile(textStr: String?) {
  // Only 11-character strings are masked, and indices 3 to 8 are replaced. For example,
  // "12345678901" becomes "123******01". Other input leaves the text unchanged.
  if (textStr != null && textStr.isNotBlank() && textStr.length == 11) {
    text = textStr.replaceRange(3, 9, "******")
  }
}

/**
 * 去掉小数点后面的
 */
fun String.formatToInt(): String {
  var textStr: String
  try {
    if (!isBlank() && this.isNotEmpty()) {
      // The "#" pattern rounds half-even instead of truncating: "2.7" becomes "3", "2.5" becomes
      // "2", and "3.5" becomes "4". Blank or non-numeric input gives "0".
      val df = DecimalFormat("#")
      textStr = df.format(BigDecimal(this))
    } else textStr = "0"
  } catch (e: Exception) {
    textStr = "0"
  }

  return textStr
}

/**
 * 获得精准的值
 *
 * @param value dp
 * @return px
 */
fun Context.getExactlyDipValue(value: Float): Float {
  return TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    value,
    resources.displayMetrics
  )
}

/**
 * 截取view为图片
 */
fun getViewDrawingCache(view: View?): Bitmap? {
  // createBitmap throws for a zero width or height, so a view that has not been laid out returns
  // null.
  if (view == null || view.width == 0 || view.height == 0) {
    return null
  }

  try {
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap).apply {
      drawColor(Color.TRANSPARENT)
    }
    view.draw(canvas)
    return bitmap
  } catch (e: OutOfMemoryError) {
    return null
  }
}

/**
 * 去掉四周图片
 */
fun TextView.removeDrawablesView() {
  // A resource id of 0 means no drawable on that side.
  setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
}

/**
 * 设置右边图片
 * @param right Int drawableId
 */
fun TextView.setDrawablesEnd(@DrawableRes right: Int) {
  setCompoundDrawablesWithIntrinsicBounds(0, 0, right, 0)
}

/**
 * 设置左边图片
 * @param left Int drawableId
 * @param textContent String 文本
 */
fun TextView.setDrawablesStart(@DrawableRes left: Int, textContent: String) {
  text = textContent
  setCompoundDrawablesWithIntrinsicBounds(left, 0, 0, 0)
}

/**
 * 设置加粗字体
 * @param textStr String 文本
 */
fun TextView.setFakeBoldText(textStr: String?) {
  // The flag stays on the paint for any text set later.
  paint.isFakeBoldText = true
  text = textStr
}

/**
 * 设置中等字体
 * @param textStr String 文本
 */
fun TextView.setMediumText(textStr: String?) {
  typeface = DensityUtil.getMediumTypeface(context)
  text = textStr
}

/**
 * 设置部分文字放大
 * @param textStr String? 要改变的文字内容
 * @param size Float 放大的倍数
 * @param start Int 要改变的开始位置(从0开始)
 * @param end Int 要改变的结束位置
 */
fun TextView.setRelativeText(
  textStr: String?,
  size: Float,
  start: Int, end: Int
) {
  // The caller must keep 0 ≤ start ≤ end ≤ length, otherwise setSpan throws.
  val spannableString = SpannableString(textStr)
  val colorSpan = RelativeSizeSpan(size)
  spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
  text = spannableString
}

/**
 * 设置半粗字体
 * @param textStr String 文本
 */
fun TextView.setSemiBoldText(textStr: String?) {
  typeface = DensityUtil.getSemiboldTypeface(context)
  text = textStr
}

/**
 * 设置时间
 * @param endTime String 结束时间
 * @param startTime String 开始时间
 */
fun TextView.showDate(endTime: String?, startTime: String?) {
  if (endTime == null || startTime == null) return
  // Both strings must parse as Long, otherwise toLong throws NumberFormatException.
  text = String.format(context.getString(R.string.share_remain_time), DateUtil.remainTime(endTime.toLong() - startTime.toLong()))
}

/**
 * 显示月天和星期几(12-22 周三)
 * @param time String 时间戳 毫秒
 */
fun TextView.showDayAndWeekly(time: String?) {
  if (time != null)
  // time must be a numeric millisecond timestamp.
  text = DateUtil.formartMMDDE(time.toLong())
}

/**
 * 显示几时几分(12:22)
 * @param time String 时间戳 毫秒
 */
fun TextView.showTime(time: String?) {
  if (time != null)
  text = DateUtil.formartHHmm(time.toLong())
}

fun TextView.setFakeBoldText(){
  paint.isFakeBoldText = true
}

fun TextView.setRelativeText(
  textStr: String?,
  size: Float,
  start: Int, end: Int,
  start2: Int, end2: Int
) {
  val spannableString = SpannableString(textStr)
  val colorSpan = RelativeSizeSpan(size)
  spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
  // A second span instance is required, because setting the same span object again would move it
  // rather than add another.
  spannableString.setSpan(RelativeSizeSpan(size), start2, end2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
  text = spannableString
}

// Call forms used by the views that pass the TextView first.
@JvmName("changeColorTextOf") fun changeColorText(textView: TextView, textStr: String?, @ColorInt color: Int, start: Int, end: Int) = textView.changeColorText(textStr, color, start, end)
@JvmName("setMediumTextOf") fun setMediumText(textView: TextView, textStr: String?) = textView.setMediumText(textStr)
@JvmName("setDrawablesStartOf") fun setDrawablesStart(textView: TextView, @DrawableRes left: Int, textContent: String) = textView.setDrawablesStart(left, textContent)
@JvmName("setFakeBoldTextOf") fun setFakeBoldText(textView: TextView) = textView.setFakeBoldText()
@JvmName("setFakeBoldTextOf") fun setFakeBoldText(textView: TextView, textStr: String?) = textView.setFakeBoldText(textStr)
@JvmName("setRelativeTextOf") fun setRelativeText(textView: TextView, textStr: String?, size: Float, start: Int, end: Int) = textView.setRelativeText(textStr, size, start, end)
