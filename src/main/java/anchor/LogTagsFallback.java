/*
 * Holds a second shared tag with the same initial value as LogTags, kept in a separate field.
 */
package anchor;

public abstract class LogTagsFallback {
    public static String TAG = "g6.c";
}
