package ui.components.wallet

/**
 * 提现项数据类
 */
data class WithdrawItem(
    val id: String,
    val dollar: String,
    val point: Int,
    val img: String,
    val enabled: Int
) {
    /**
     * 安全的 ID（如果 id 为空白，使用对象标识哈希生成 key）
     */
    val safeId: String
        get() = id.takeIf { it.isNotBlank() } ?: "withdraw_${System.identityHashCode(this)}"
}
