package activity.feed

/**
 * The two tabs of the activities page: official events and events users host in their rooms.
 */
enum class ActivityTab {
    Official,
    UserActivities,
}
