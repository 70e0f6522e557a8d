/*
 * Extension helpers for text display: two build a SpannableString from a String and colour given
 * index ranges, and two change how a TextView draws, by setting fake bold on its paint or by
 * placing one drawable resource on a chosen side. The functions share no state and may be called
 * in any order.
 */
package com.telsalia.trip.tripcard.util

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * 为字符串指定区间变更颜色
 *  @Param
 *  start 起始位置
 *  end 结束位置
 *  color 要变化的颜色
 *
 *  ForegroundColorSpan() 为目标字符串上色的工具类
 *  setSpan() 添加区间属性
 *  Spannable.SPAN_EXCLUSIVE_INCLUSIVE 在区间头部插入的内容不包含在区间内，尾部插入的包含在区间内
 */
fun String.changeColor(start: Int, end: Int, @ColorInt color: Int): SpannableString {
    val string = SpannableString(this)
    // A range is skipped when either bound lies past the string's length, so "abc".changeColor(0,
    // 5, c) returns the text with no colour because 3 < 5; the end bound itself may equal the
    // length.
    if (this.length < start) {
        return string
    } else if (this.length < end) {
        return string
    }
    // SPAN_EXCLUSIVE_INCLUSIVE grows the span when text is inserted at its end, but not when text
    // is inserted at its start.
    string.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    return string
}

/**
 * 位多个不连续的字符串添加颜色
 */
fun String.changeColors(
    start: Int, end: Int, @ColorInt color: Int,
    start1: Int, end1: Int, @ColorInt color1: Int
): SpannableString {
    val string = SpannableString(this)
    // Each range is checked on its own, so on a 4-character string the first pair (0, 2) is
    // coloured while a second pair (3, 6) is silently skipped.
    if (this.length >= start && this.length >= end) {
        string.setSpan(ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }
    if (this.length >= start1 && this.length >= end1) {
        string.setSpan(ForegroundColorSpan(color1), start1, end1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    }
    return string
}

fun TextView.isMedium() {
    var paint = this.paint
    // This changes the view's own Paint, so all text this TextView draws becomes fake bold until
    // the flag is cleared.
    paint.isFakeBoldText = true
}
/**
 * Any position other than the four names falls back to the left side, and 0 for the other sides
 * clears whatever drawable was there before.
 */
fun TextView.setCompoundDrawable(@DrawableRes drawableRes: Int, position: String = "left") {
    when (position) {
        "left" -> this.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
        "right" -> this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0)
        "top" -> this.setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0)
        "bottom" -> this.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, drawableRes)
        else -> this.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }
}
