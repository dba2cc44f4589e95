/*
 * Wraps the shared Universal Image Loader instance with four prebuilt option sets that differ only
 * in loading colour. Every set shows red for a null or empty url and on failure, and caches in
 * memory and on disk. ImageLoader must be initialised with a configuration before any of these
 * calls.
 */
package com.renralin.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads pictures into views with a placeholder per kind: a plain colour while loading, and red
 * for a missing or failed picture.
 */
public class ImageLoaderUtil {
    /**
     * Built once when the class loads and shared by every call.
     */
    public static final DisplayImageOptions default_options = options(android.R.color.darker_gray);
    public static final DisplayImageOptions course_options = options(android.R.color.holo_blue_light);
    public static final DisplayImageOptions og_options = options(android.R.color.holo_green_light);
    public static final DisplayImageOptions head_options = options(android.R.color.holo_orange_light);

    /**
     * The int is a colour resource id used as the placeholder drawable.
     */
    private static DisplayImageOptions options(int loadingColor) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingColor)
                .showImageForEmptyUri(android.R.color.holo_red_light)
                .showImageOnFail(android.R.color.holo_red_light)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    public static void defaultImageLoader(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, default_options);
    }

    public static void courseImageLoader(Context context, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, course_options);
    }

    public static void ogImageLoader(Context context, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, og_options);
    }

    public static void headImageLoader(Context context, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, head_options);
    }

    /**
     * Teacher pictures reuse the head option set, so they share its orange loading colour.
     */
    public static void teacherImageLoader(Context context, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, head_options);
    }
}
