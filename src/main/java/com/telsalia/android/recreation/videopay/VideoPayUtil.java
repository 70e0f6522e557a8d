/*
 * Formatting helpers for the pay screens: they turn fen amounts into a yuan string with thousands
 * separators, seconds into a clock string, and a discount type into its label resource.
 */
package com.telsalia.android.recreation.videopay;

import android.content.Context;

import com.telsalia.android.recreation.R;

public class VideoPayUtil {
    public static final String CURRENCY_FEN_REGEX = "\\-?[0-9]+";

    /**
     * 将分（fen）为单位的价格转换为元
     */
    public static String changeF2Y(Long amount) {
        // amount must not be null, because toString is called on it.
        if (!amount.toString().matches(CURRENCY_FEN_REGEX)) {
            return "¥0.00";
        }
        String amountStr = amount.toString();
        boolean isNegative = false;
        // The sign is removed so the digit handling below sees only digits, and it is added back
        // after ¥ at the end, so -150 gives ¥-1.50.
        if (amountStr.charAt(0) == '-') {
            amountStr = amountStr.substring(1);
            isNegative = true;
        }
        StringBuffer sb = new StringBuffer();
        // With one or two digits there is no yuan part: 5 gives 0.05 and 42 gives 0.42.
        if (amountStr.length() == 1) {
            sb.append("0.0").append(amountStr);
        } else if (amountStr.length() == 2) {
            sb.append("0.").append(amountStr);
        } else {
            // Example: 123456789 gives integerStr 1234567. The loop appends 7, 6, 5, a comma, 4,
            // 3, 2, a comma and 1, building 765,432,1, which reverse turns into 1,234,567 before
            // .89 is added, giving ¥1,234,567.89.
            String integerStr = amountStr.substring(0, amountStr.length() - 2);
            // 从个位起逆序追加数字，最后整体反转
            for (int i = 1; i <= integerStr.length(); i++) {
                if ((i - 1) % 3 == 0 && i != 1) { // 每满三位
                    sb.append(","); // 加上,
                }
                sb.append(integerStr.substring(
                        integerStr.length() - i, integerStr.length() - i + 1));
            }
            sb.reverse().append(".").append(amountStr.substring(amountStr.length() - 2));
        }
        if (isNegative == true) {
            return "¥-" + sb.toString();
        }
        return "¥" + sb.toString();
    }

    public static String parseTime(int duration) {
        // Example: 3725 gives 01:02:05 and 125 gives 02:05. Hours are not capped, so 90000 gives
        // 25:00:00.
        int hour = duration / 3600;
        int minute = duration % 3600 / 60;
        int second = duration % 60;
        return hour != 0 ? String.format("%02d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
    }

    public static String parseDiscountTypeString(Context context, int discountType) {
        return (discountType == VideoCreateOrderResponse.TYPE_DISCOUNT || discountType == VideoCreateOrderResponse.TYPE_SPECIAL) ?
                context.getString(R.string.video_limit_discount_price) : context.getString(R.string.video_origin_price);
    }

}
