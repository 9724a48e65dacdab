package app.mall

/**
 * 通用商品分类赠送给好友参数 — onGiveFriendResult 回调的数据结构。
 */
data class MallGiveFriendParams(
    val itemId: String,
    val itemName: String,
    val itemPrice: String,
    val priceId: String,
    val itemType: Int
)
