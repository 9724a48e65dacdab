package ui.screen.user

/**
 * The five groups of "my life" photos, in the order the editor lists them.
 */
enum class LifeCategory {
    HOBBY,
    TRAVEL,
    PET,
    EVERYDAY,
    APPEND
}
