/*
 * Rounds a decimal string half up to exactly two places, e.g. "12.345" to "12.35" and "5" to
 * "5.00"; a non-numeric string throws NumberFormatException.
 */
package com.torteren.secondmoveliveproject.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Amounts of money as shown: two decimals. */
public final class NumberFormatUtils {
    private NumberFormatUtils() {
    }

    public static String formatMoney(String money) {
        return new BigDecimal(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
