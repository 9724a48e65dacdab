/*
 * Static helpers that read and set the start and end margins of a ViewGroup.MarginLayoutParams by
 * calling its own methods directly, with no API-level branching; the abstract class holds no state
 * and cannot be instantiated directly.
 */
package compat.view;

import android.view.ViewGroup;

abstract public class MarginLayoutParamsCompat {

    public static void setMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams, int marginStart) {
        marginLayoutParams.setMarginStart(marginStart);
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams) {
        return marginLayoutParams.getMarginEnd();
    }

    public static void setMarginEnd(ViewGroup.MarginLayoutParams marginLayoutParams, int marginEnd) {
        marginLayoutParams.setMarginEnd(marginEnd);
    }

}
