/*
 * Binds the dmImageView view found through the finder into ImageViewActivity.imageView as a
 * GestureImageView; reset sets that field back to null.
 */
package com.renralin.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.polites.android.GestureImageView;

public class ImageViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dmImageView, "field 'imageView'");
    target.imageView = (GestureImageView) view;
  }

  public static void reset(ImageViewActivity target) {
    target.imageView = null;
  }
}
