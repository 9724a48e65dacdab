/*
 * Collapses a per-rank prize list into display rows, merging runs of consecutive ranks that share
 * the same amount.
 */
package com.dratera.biubiuclubchat.viewmodel.guild

import com.dratera.biubiuclubchat.data.response.guild.RankRewardItem

/**
 * 从扁平排名列表生成分组后的显示列表
 */
fun groupRewards(items: List<PrizePreviewPair>): List<RankRewardItem> {
    if (items.isEmpty()) return emptyList()
    // Sorting by rank puts each run next to itself; e.g. ranks 1 and 2 at 100 and rank 3 at 50
    // give rows NO.1~2 and NO.3.
    val sorted = items.sortedBy { it.rank }
    val result = mutableListOf<RankRewardItem>()

    var currentStart = sorted.first().rank
    var currentEnd = sorted.first().rank
    var currentAmount = sorted.first().amount

    for (i in 1 until sorted.size) {
        val item = sorted[i]
        // A repeated rank fails the +1 check and starts its own row.
        if (item.amount == currentAmount && item.rank == currentEnd + 1) {
            currentEnd = item.rank
        } else {
            result.add(buildRewardItem(currentStart, currentEnd, currentAmount))
            currentStart = item.rank
            currentEnd = item.rank
            currentAmount = item.amount
        }
    }
    // Adds the last open run, which the loop never adds.
    result.add(buildRewardItem(currentStart, currentEnd, currentAmount))
    return result
}

private fun buildRewardItem(start: Int, end: Int, amount: Long): RankRewardItem {
    val rankRange = if (start == end) "NO.$start" else "NO.$start~$end"
    return RankRewardItem(rankRange, start, amount.toString())
}
