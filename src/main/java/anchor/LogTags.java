/*
 * Holds a shared log tag string that is public and non-final, so any code can reassign it.
 */
package anchor;

public abstract class LogTags {
    public static String TAG = "g6.c";
}
