package activity.feed

/**
 * One-time effects of the activities page, sent through FeedViewModel.uiEffect.
 */
sealed interface ActivityEffect
