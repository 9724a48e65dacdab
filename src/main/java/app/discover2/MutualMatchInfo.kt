package app.discover2

/**
 * 互相喜欢匹配信息
 */
data class MutualMatchInfo(
    val targetImUserId: String,
    val targetAvatarUrl: String
)
