/*
 * Stand-in for android-simple-tooltip's helpers (io.github.douglasjunior.androidSimpleTooltip),
 * the tooltip library of the dashboard tutorial, which cannot be fetched here.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.res.Resources;

public final class SimpleTooltipUtils {

    private SimpleTooltipUtils() {
    }

    /**
     * dp to pixels on this device's screen.
     */
    public static float pxFromDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
