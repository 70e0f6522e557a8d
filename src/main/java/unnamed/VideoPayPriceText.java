package unnamed;

import android.content.Context;

import com.telsalia.android.recreation.videopay.VideoPayUtil;

/**
 * Price texts of the video pay dialogs.
 */
public class VideoPayPriceText {

    /** A price in fen as yuan text, e.g. 150 gives "¥1.50". */
    public static String changeF2Y(long fen) {
        return VideoPayUtil.changeF2Y(fen);
    }

    /** The label of the price shown for a discount type: discounted or original price. */
    public static String parseDiscountTypeString(Context context, int discountType) {
        return VideoPayUtil.parseDiscountTypeString(context, discountType);
    }
}
