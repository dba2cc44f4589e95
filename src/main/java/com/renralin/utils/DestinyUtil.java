/*
 * Converts dp to pixels by display density, rounding half up: 11 dp at density 1.5 gives 17.
 */
package com.renralin.utils;

import android.content.Context;

/**
 * Screen density conversions.
 */
public class DestinyUtil {

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
