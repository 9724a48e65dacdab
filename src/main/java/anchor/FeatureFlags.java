/*
 * isEnabled always returns true; no condition is checked.
 */
package anchor;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
