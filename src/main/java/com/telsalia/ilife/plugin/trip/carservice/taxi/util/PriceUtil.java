/*
 * Turns numeric prices into display strings, either with at most two decimals or as a whole
 * number.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import java.math.BigDecimal;

public class PriceUtil {
    /**
     * * 1、去掉多余0，例如22.20，去掉多余的0变成22.2
     * * 2、重新格式化为两位小数<p>
     */
    public static String formatPrice(double d){
        // Rounds half-up to two places, then drops trailing zeros, so 22.20 gives "22.2" and 22.00
        // gives "22"; toPlainString avoids exponent notation.
        BigDecimal bg = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        String str =bg.toPlainString();
        return str;
    }

    public static String getShowPrice(float price){
        // Adds 0.5 and then truncates, so for non-negative prices 12.5 becomes "13" and 12.4
        // becomes "12".
        return String.valueOf((int) (price + 0.5));
    }
}
