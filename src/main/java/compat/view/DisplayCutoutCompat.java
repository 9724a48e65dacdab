/*
 * Wraps a platform DisplayCutout so callers can ask for its bounding rects, safe insets and
 * waterfall insets on any API level. Each public getter checks Build.VERSION.SDK_INT. It either
 * forwards to a static helper in DisplayCutoutApi28 or DisplayCutoutApi30, or returns a fixed
 * default: an empty list, 0 or InsetsCompat.NONE. Instances come only from wrap, which turns a
 * null cutout into a null wrapper. Equality, hashing and toString all defer to the wrapped cutout.
 */
package compat.view;

import android.graphics.Insets;
import android.os.Build;
import android.view.DisplayCutout;

import java.util.Collections;
import java.util.List;

/**
 * DisplayCutout 的兼容包装器。
 * 在 API < 28 的设备上，方法返回默认值（空列表或 0）。
 */
public final class DisplayCutoutCompat {

    /**
     * Set once through the private constructor, and since wrap rejects null, every instance holds
     * a non-null cutout.
     */
    private final DisplayCutout displayCutout;

    // --- Factory ---

    /**
     * 将原始 DisplayCutout 包装为兼容版本。传入 null 返回 null。
     */
    static DisplayCutoutCompat wrap(DisplayCutout cutout) {
        // Callers must null-check the result: a null cutout yields no wrapper at all, not a
        // wrapper that returns defaults.
        if (cutout == null) return null;
        return new DisplayCutoutCompat(cutout);
    }

    private DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.displayCutout = displayCutout;
    }

    // --- 公开兼容 API ---

    /** 获取刘海/挖孔占用的矩形区域列表。API < 28 返回空列表。 */
    public List getBoundingRects() {
        // The platform calls live in DisplayCutoutApi28 and run only behind this check, so a
        // device below 28 never invokes those DisplayCutout methods.
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getBoundingRects(displayCutout);
        }
        return Collections.emptyList();
    }

    /** 底部安全区域的内边距。API < 28 返回 0。 */
    public int getSafeInsetBottom() {
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getSafeInsetBottom(displayCutout);
        }
        return 0;
    }

    /** 左侧安全区域的内边距。API < 28 返回 0。 */
    public int getSafeInsetLeft() {
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getSafeInsetLeft(displayCutout);
        }
        return 0;
    }

    /** 右侧安全区域的内边距。API < 28 返回 0。 */
    public int getSafeInsetRight() {
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getSafeInsetRight(displayCutout);
        }
        return 0;
    }

    /** 顶部安全区域的内边距。API < 28 返回 0。 */
    public int getSafeInsetTop() {
        if (Build.VERSION.SDK_INT >= 28) {
            return DisplayCutoutApi28.getSafeInsetTop(displayCutout);
        }
        return 0;
    }

    // --- 标准方法 ---

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses an exact class match instead of instanceof; because the class is final, the two
        // give the same answer.
        if (o == null || DisplayCutoutCompat.class != o.getClass()) return false;
        DisplayCutoutCompat that = (DisplayCutoutCompat) o;
        return util.ObjectUtils.equals(displayCutout, that.displayCutout);
    }

    /**
     * 瀑布屏区域的内边距。
     * API < 30 返回 InsetsCompat.NONE。
     */
    public graphics.InsetsCompat getWaterfallInsets() {
        // Waterfall insets need API 30, a higher bar than the other getters, and the platform
        // Insets is converted with InsetsCompat.fromPlatform.
        if (Build.VERSION.SDK_INT >= 30) {
            return graphics.InsetsCompat.fromPlatform(DisplayCutoutApi30.getWaterfallInsets(displayCutout));
        }
        return graphics.InsetsCompat.NONE;
    }

    @Override
    public int hashCode() {
        // Hashes the wrapped cutout, so wrappers that are equal through their cutouts also hash
        // alike.
        return displayCutout == null ? 0 : displayCutout.hashCode();
    }

    @Override
    public String toString() {
        return "DisplayCutoutCompat{" + displayCutout + "}";
    }

    // --- 版本化内部类 ---

    /**
     * API 28+ 的 DisplayCutout 方法。
     */
    abstract static class DisplayCutoutApi28 {
        static List getBoundingRects(DisplayCutout displayCutout) {
            return displayCutout.getBoundingRects();
        }

        static int getSafeInsetBottom(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetBottom();
        }

        static int getSafeInsetLeft(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetLeft();
        }

        static int getSafeInsetRight(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetRight();
        }

        static int getSafeInsetTop(DisplayCutout displayCutout) {
            return displayCutout.getSafeInsetTop();
        }
    }

    abstract static class DisplayCutoutApi30 {
        static Insets getWaterfallInsets(DisplayCutout displayCutout) {
            return displayCutout.getWaterfallInsets();
        }
    }
}
