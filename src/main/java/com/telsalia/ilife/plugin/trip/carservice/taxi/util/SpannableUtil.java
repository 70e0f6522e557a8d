/*
 * Builds styled text for display. The helpers bold the first occurrence of a keyword, color an
 * address split at a '|' separator, color text from the currency sign onward, or color a keyword
 * inside an existing Spannable. None of them changes the characters. When a helper's condition is
 * not met, the text comes back without visible styling.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;

import com.tencent.tmmp.plugin.carservice.R;

public class SpannableUtil {

    /**
     * str must be non-null, and only the first match is bolded: for example, "abcab" with "ab"
     * bolds the span [0,2).
     */
    public static Spannable changeKeywordBoldFont(String str, String keyword) {
        Spannable sp = new SpannableString(str);

        if(TextUtils.isEmpty(keyword)){
            return sp;
        }

        if(!str.contains(keyword)){
            return sp;
        }
        int start = 0;
        start = str.indexOf(keyword, start);
        final int end = start + keyword.length();

        StyleSpan redSpan = new StyleSpan(Typeface.BOLD);
        sp.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static Spannable getAddressSpannable(Context context, String content, boolean showColor) {
        Spannable sp = new SpannableString(content);

        // Content without a '|' is returned plain.
        if(context == null || TextUtils.isEmpty(content) || !content.contains("|")){
            return sp;
        }

        int lineIndex = content.indexOf("|");
        int length = content.length();

        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(context
                .getResources().getColor(R.color.c_FF323233));
        // The text up to and including the first '|' gets the first color; for "Home|Gate 3",
        // lineIndex is 4 and the span is [0,5).
        sp.setSpan(colorSpan1, 0, lineIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(showColor){
            ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context
                    .getResources().getColor(R.color.c_FF266EFF));
            // The text after the separator gets the second color plus bold, but only when
            // showColor is set.
            sp.setSpan(colorSpan2, lineIndex + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //加粗
            StyleSpan redSpan = new StyleSpan(Typeface.BOLD);
            sp.setSpan(redSpan, lineIndex + 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sp;
    }

     public static Spannable getSpannable(Context context, String content) {
         // Delegates with a fixed color resource; context must be non-null because it is
         // dereferenced here.
         return getSpannable(context, content,context.getResources().getColor(R.color.c_FFFFF7640));
     }

    public static void setSpannableString(Spannable spannable, String content, String keyword, @ColorInt int colorId) {
        int start = 0, end = 0;
        if(TextUtils.isEmpty(keyword) || !content.contains(keyword)){
            // keyword absent: an empty span at 0 is set
        } else {
            // Only the first occurrence of the keyword is colored.
            start = content.indexOf(keyword, start);
            end = start + keyword.length();
        }
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(colorId);
        spannable.setSpan(colorSpan2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static Spannable getSpannable(Context context, String content, @ColorInt int colorId) {
         Spannable spannable = new SpannableString(content);
         int length = content.length();
         int start = 0;
         // Coloring begins at the first '￥': "Total ￥12" is colored from index 6 to the end, and
         // without the sign the whole string is colored.
         if(content.contains("￥")){
             start = content.indexOf("￥");
         }
         ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorId);
         spannable.setSpan(colorSpan, start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

         return spannable;
     }
}
