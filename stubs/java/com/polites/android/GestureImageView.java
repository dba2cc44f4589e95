// Stand-in for the GestureImageView library, which no registry serves: written from this app's callers,
// which only inflate it from a layout and set its bitmap and click listener.
package com.polites.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its picture whole, centred in the view.
 */
public class GestureImageView extends ImageView {

    public GestureImageView(Context context) {
        super(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
