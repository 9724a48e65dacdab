/*
 * Holds fixed CropConfig values, built once in the static block and shared through the INSTANCE
 * singleton. Only the 9:16 value can be reached from outside, through getPortrait916.
 */
package ui.components;

/** Pre-defined aspect ratios. */
public final class AspectRatios {
  public static final AspectRatios INSTANCE = new AspectRatios();

  /** 9:16 portrait orientation. */
  private static final CropConfig portrait916;

  /** 1:1 square orientation. */
  private static final CropConfig square;

  /** 16:9 wide orientation. */
  private static final CropConfig landscape169;

  /** 4:3 classic ratio. */
  private static final CropConfig standard43;

  /** 1:1 square, built with the three-argument constructor. */
  private static final CropConfig squareDefault;

  private AspectRatios() {}

  static {
    // The four ratio configs differ only in their first two numbers and share false, 4 and null
    // after them; squareDefault uses the three-argument constructor instead.
    portrait916 = new CropConfig(9, 16, false, 4, null);
    square = new CropConfig(1, 1, false, 4, null);
    landscape169 = new CropConfig(16, 9, false, 4, null);
    standard43 = new CropConfig(4, 3, false, 4, null);
    squareDefault = new CropConfig(1, 1, false);
  }

  /**
   * Returns the one shared object on every call rather than building a new config.
   */
  public final CropConfig getPortrait916() {
    return portrait916;
  }

}
