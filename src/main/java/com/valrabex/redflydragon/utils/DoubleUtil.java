package com.valrabex.redflydragon.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic and formatting, done in BigDecimal so that no binary rounding error shows.
 */
public class DoubleUtil {

    /**
     * The amount with exactly two decimals, rounded half up: 12.5 gives "12.50", 3 gives "3.00".
     * CommonUtil.setPriceSize relies on the decimal point always being there.
     */
    public static String decimalToString(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Same two-decimal form as {@link #decimalToString(double)}.
     */
    public static String formatTwo(double value) {
        return decimalToString(value);
    }

    /**
     * price times qty, exactly: 0.1 times 3 gives 0.3.
     */
    public static double mul(double price, int qty) {
        return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(qty)).doubleValue();
    }
}
