/*
 * Maps integer task codes to task kinds; fromCode gives null for any unlisted code, such as 2.
 */
package com.dratera.biubiuclubchat.data.enum_

enum class TaskType(val code: Int) {
    TASK_CENTER(1),
    ANCHOR_SALARY(5),
    ANCHOR_SALARY_EXTRA(6),
    ANCHOR_GROWTH(7);

    companion object {
        fun fromCode(code: Int): TaskType? = entries.firstOrNull { it.code == code }
    }
}
