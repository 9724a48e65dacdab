package app.noble

import com.dratera.biubiuclubchat.data.enum_.NobleStatus
import com.dratera.biubiuclubchat.data.response.noble.NobleUserNoble

/**
 * 从用户持有的贵族列表中选出 active 贵族。
 *
 * - 只保留 status == ACTIVE 项
 * - 返回 nobleLevel 最大的项；若并列，返回第一个
 */
fun List<NobleUserNoble>.selectHighestActiveNoble(): NobleUserNoble? {
    val active = filter { it.status == NobleStatus.ACTIVE }
    if (active.isEmpty()) return null
    // Ties on nobleLevel keep the earliest entry, and with no active entries the result is null.
    return active.maxByOrNull { it.nobleLevel } ?: active.last()
}
