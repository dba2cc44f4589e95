package com.renralin.context;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * Base of AppContext: keeps the running application for the static toast and preference helpers.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void showToast(String message) {
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The app's own settings file (AppContext.APP_SAVE_INFO).
     */
    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences(AppContext.APP_SAVE_INFO, Context.MODE_PRIVATE);
    }
}
