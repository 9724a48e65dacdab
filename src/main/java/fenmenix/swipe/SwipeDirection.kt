package fenmenix.swipe

/**
 * The side a card leaves the swipe stack by: Left or Right.
 */
enum class SwipeDirection {
    Left,
    Right,
}
