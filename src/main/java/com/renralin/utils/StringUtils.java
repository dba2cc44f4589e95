package com.renralin.utils;

import java.math.BigDecimal;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * A price without trailing zeros: 120.0 gives "120", 99.50 gives "99.5".
     */
    public static String handlePrice(double price) {
        return new BigDecimal(String.valueOf(price)).stripTrailingZeros().toPlainString();
    }
}
