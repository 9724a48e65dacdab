/*
 * Marker annotation with no members, kept at runtime for reflection.
 */
package app.collections;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface KeepAlive {
}
