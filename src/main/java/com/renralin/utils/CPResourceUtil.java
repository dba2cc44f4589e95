package com.renralin.utils;

import android.content.Context;

/**
 * Resource ids looked up by name.
 */
public class CPResourceUtil {

    /**
     * The id of the app's drawable with this name, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
