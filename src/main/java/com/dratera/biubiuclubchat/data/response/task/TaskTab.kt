/*
 * Gson model of one task tab: its title, key, countdown and the TaskItem entries it lists.
 */
package com.dratera.biubiuclubchat.data.response.task

import com.google.gson.annotations.SerializedName

data class TaskTab(
    @SerializedName("title")
    val title: String,

    @SerializedName("key")
    val key: String,

    @SerializedName("countdown")
    val countdown: Int,

    @SerializedName("list")
    val list: List<TaskItem>
) {
    /**
     * Uses key when it is non-blank; otherwise it builds a key from the identity hash, which is
     * unique to this instance only.
     */
    val listItemKey: String
        get() = key.takeIf { it.isNotBlank() } ?: "task_tab_${System.identityHashCode(this)}"
}
