package app.color

import androidx.compose.ui.graphics.y0_2
import util.cubeRoot

/*
 * Lab color space with L in [0, 1] and a, b in [-0.5, 0.5].
 */
internal class SrgbColorSpace(name: String, id: Int) :
    ColorSpace2(
        name,
        ColorModel.Lab,
        id
    ) {

    /**
     * Matrices are read column-major: output components use entries 0,3,6, then 1,4,7, then 2,5,8.
     */
    companion object {
        // XYZ to LMS, after a Bradford adaptation between the two white points
        private val xyzToLms = mul3x3(
            floatArrayOf(
                0.818933f, 0.032984544f, 0.0482003f,
                0.36186674f, 0.9293119f, 0.26436627f,
                -0.12885971f, 0.03614564f, 0.6338517f
            ),
            chromaticAdaptation(
                Adaptation.Bradford.transform,
                Illuminant.D50.toXyz(),
                Illuminant.D65.toXyz()
            )
        )

        /**
         * The inverses are derived once from these two matrices, so editing either one keeps both
         * conversion directions consistent.
         */
        private val lmsToOklab = floatArrayOf(
            0.21045426f, 1.9779985f, 0.025904037f,
            0.7936178f, -2.4285922f, 0.78277177f,
            -0.004072047f, 0.4505937f, -0.80867577f
        )

        // Compute inverse matrices
        private val lmsToXyz = inverse3x3(xyzToLms)

        /**
         * toXyPacked and toZ must run identical steps so that x, y and Z describe the same color.
         */
        private val oklabToLms = inverse3x3(lmsToOklab)
    }

    /**
     * Component 0 is L; every other index, including out-of-range ones, gets the a/b range.
     */
    override fun getMinValue(component: Int) = if (component == 0) 0.0f else -0.5f

    override fun getMaxValue(component: Int) = if (component == 0) 1.0f else 0.5f

    /**
     * Converts the specified L, a, b values to x and y CIE 1931 coordinates
     * and returns them packed into a [Long].
     */
    override fun toXyPacked(
        L: Float,
        a: Float,
        b: Float
    ): Long {
        // Constrain l, a, b to the valid range before conversion
        val l = if (L < 0.0f) 0.0f else if (L > 1.0f) 1.0f else L
        val a = if (a < -0.5f) -0.5f else if (a > 0.5f) 0.5f else a
        val b = if (b < -0.5f) -0.5f else if (b > 0.5f) 0.5f else b

        val x1 = oklabToLms[0] * l +
                oklabToLms[3] * a +
                oklabToLms[6] * b
        val y1 = oklabToLms[1] * l +
                oklabToLms[4] * a +
                oklabToLms[7] * b
        val z1 = oklabToLms[2] * l +
                oklabToLms[5] * a +
                oklabToLms[8] * b

        // Cubing undoes the cube root applied in toColor.
        val x2 = x1 * x1 * x1
        val y2 = y1 * y1 * y1
        val z2 = z1 * z1 * z1

        val x = lmsToXyz[0] * x2 +
                lmsToXyz[3] * y2 +
                lmsToXyz[6] * z2
        val y = lmsToXyz[1] * x2 +
                lmsToXyz[4] * y2 +
                lmsToXyz[7] * z2

        // x goes in the high 32 bits and y in the low 32. The mask stops sign extension: -1.0f has
        // raw bits 0xBF800000, which toLong widens to 0xFFFFFFFFBF800000, overwriting x.
        return (x.toRawBits().toLong() shl 32) or
                (y.toRawBits().toLong() and 0xffffffff)
    }

    /**
     * Converts the specified L, a, b values to the Z CIE 1931 coordinate.
     */
    override fun toZ(
        L: Float,
        a: Float,
        b: Float
    ): Float {
        // Constrain l, a, b to the valid range before conversion
        val l = if (L < 0.0f) 0.0f else if (L > 1.0f) 1.0f else L
        val a = if (a < -0.5f) -0.5f else if (a > 0.5f) 0.5f else a
        val b = if (b < -0.5f) -0.5f else if (b > 0.5f) 0.5f else b

        val x1 = oklabToLms[0] * l +
                oklabToLms[3] * a +
                oklabToLms[6] * b
        val y1 = oklabToLms[1] * l +
                oklabToLms[4] * a +
                oklabToLms[7] * b
        val z1 = oklabToLms[2] * l +
                oklabToLms[5] * a +
                oklabToLms[8] * b

        val x2 = x1 * x1 * x1
        val y2 = y1 * y1 * y1
        val z2 = z1 * z1 * z1

        // Only the third output row is needed here; toXyPacked computes the other two.
        return lmsToXyz[2] * x2 +
                lmsToXyz[5] * y2 +
                lmsToXyz[8] * z2
    }

    /**
     * Unlike the reverse direction, inputs here are not clamped before conversion.
     */
    override fun toColor(
        x: Float,
        y: Float,
        z: Float,
        alpha: Float,
        colorSpace: ColorSpace2
    ): Long {
        // XYZ to LMS, cube root, then LMS to L, a, b
        val l = xyzToLms[0] * x +
                xyzToLms[3] * y +
                xyzToLms[6] * z
        val m = xyzToLms[1] * x +
                xyzToLms[4] * y +
                xyzToLms[7] * z
        val s = xyzToLms[2] * x +
                xyzToLms[5] * y +
                xyzToLms[8] * z

        // The cube root sits between the two matrices, mirroring the cubing in toXyPacked and toZ.
        val l2 = cubeRoot(l)
        val m2 = cubeRoot(m)
        val s2 = cubeRoot(s)

        val x2 = lmsToOklab[0] * l2 +
                lmsToOklab[3] * m2 +
                lmsToOklab[6] * s2
        val y2 = lmsToOklab[1] * l2 +
                lmsToOklab[4] * m2 +
                lmsToOklab[7] * s2
        val z2 = lmsToOklab[2] * l2 +
                lmsToOklab[5] * m2 +
                lmsToOklab[8] * s2

        return y0_2.a(x2, y2, z2, alpha, colorSpace)
    }
}
