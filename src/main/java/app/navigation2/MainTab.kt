package app.navigation2

/**
 * The four tabs of the main screen's bottom bar.
 */
enum class MainTab {
    HOME,
    DISCOVER,
    MESSAGE,
    PROFILE
}
