/*
 * Holds one drawable resource ID, set when the class loads.
 */
package androidx.appcompat.resources;

public final class R$drawable {
  public static int abc_vector_test;

  /**
   * Private so the class cannot be instantiated.
   */
  private R$drawable() {}

  static {
      R$drawable.abc_vector_test = 2131230927;
  }
}
