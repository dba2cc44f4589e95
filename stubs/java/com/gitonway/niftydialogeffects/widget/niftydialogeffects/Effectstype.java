// Stand-in for the NiftyDialogEffects library, which no registry serves: written from this app's callers.
package com.gitonway.niftydialogeffects.widget.niftydialogeffects;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * The entrance effects a dialog can play when it is shown.
 */
public enum Effectstype {
    /** Drops in: shrinks from twice its size to its own while fading in. */
    Fall;

    Animation animation(long duration) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(2f, 1f, 2f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(duration);
        return set;
    }
}
