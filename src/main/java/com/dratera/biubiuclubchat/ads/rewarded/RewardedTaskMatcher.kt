/*
 * Keeps tasks whose page jump parses to the given request and returns one only when every match
 * shares one ID. If that ID appears several times, the last entry wins.
 */
package com.dratera.biubiuclubchat.ads.rewarded

import com.dratera.biubiuclubchat.data.response.task.TaskItem

object RewardedTaskMatcher {
    fun findSingleMatchingTask(
        request: RewardedAdRequest,
        taskItems: List<TaskItem>
    ): TaskItem? {
        val matches = taskItems.filter { item ->
            val jump = item.jump
            jump != null && jump.method == "page" &&
                RewardedAdRequest.PARSER.forTask(jump.url, item.id) == request
        }
        return matches.takeIf { it.map(TaskItem::id).toSet().size == 1 }?.last()
    }
}
