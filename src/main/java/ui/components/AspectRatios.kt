package ui.components

/**
 * Pre-defined aspect ratios. Kotlin form of the decompiled AspectRatios.java, so Kotlin callers can
 * read AspectRatios.portrait916.
 */
object AspectRatios {
    /** 9:16 portrait orientation. */
    val portrait916 = CropConfig(9, 16)

    /** 1:1 square orientation. */
    val square = CropConfig(1, 1)

    /** 16:9 wide orientation. */
    val landscape169 = CropConfig(16, 9)

    /** 4:3 classic ratio. */
    val standard43 = CropConfig(4, 3)

    /** 1:1 square, built with the three-argument constructor. */
    val squareDefault = CropConfig(1, 1, false)
}
