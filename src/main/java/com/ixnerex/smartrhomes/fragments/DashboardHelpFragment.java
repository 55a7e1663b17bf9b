/*
 * Holds a static animation helper for the tutorial's steps; the class itself is not a fragment.
 */
package com.ixnerex.smartrhomes.fragments;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Shared by the dashboard tutorial's steps.
 */
public class DashboardHelpFragment {

    /**
     * Makes the view a tooltip points at stand out: it fades out and back in a few times.
     */
    public static void setAlphaAnimation(View v) {
        // Fades to 20% opacity over 500 ms and back, six runs in all because of five reverse
        // repeats. It takes 3 s and ends fully opaque.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.2f);
        animation.setDuration(500);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(5);
        v.startAnimation(animation);
    }
}
