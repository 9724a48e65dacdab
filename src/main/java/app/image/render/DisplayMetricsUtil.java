/*
 * Returns the density value from the context's resources display metrics.
 */
package app.image.render;

import android.content.Context;

public abstract class DisplayMetricsUtil {
    public static final float getDisplayDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
