package app.discover2

/**
 * Load state of the discover recommendation list.
 */
enum class LoadState {
    LOADING,
    SUCCESS,
    ERROR,
}
