package unnamed;

import java.math.BigDecimal;

/**
 * Formats prices held in cents (fen) as yuan text: two decimals at most, trailing zeros dropped.
 */
public class PriceFormatter {

    public static String formatPrice(long cents) {
        BigDecimal yuan = BigDecimal.valueOf(cents).movePointLeft(2).stripTrailingZeros();
        if (yuan.scale() < 0) {
            yuan = yuan.setScale(0);
        }
        return yuan.toPlainString();
    }

    public static String format(Long cents) {
        return formatPrice(cents == null ? 0L : cents);
    }
}
