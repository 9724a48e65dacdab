package app.color

/**
 * Defines rendering intents.
 */
@JvmInline
value class RenderingIntent(private val value: Int) {
    /**
     * The four intents map to distinct ints 0 to 3; value is private, so callers compare these
     * instances.
     */
    companion object {
        /**
         * Defines a perceptual intent.
         */
        val Perceptual = RenderingIntent(0)

        /**
         * Defines a relative intent.
         */
        val Relative = RenderingIntent(1)

        /**
         * Defines a saturation intent.
         */
        val Saturation = RenderingIntent(2)

        /**
         * Defines an absolute intent.
         */
        val Absolute = RenderingIntent(3)
    }
}
