/*
 * Maps guild application status codes 0 to 3. fromValue falls back to NOT_APPLIED for null or
 * unknown codes, so it never returns null.
 */
package com.dratera.biubiuclubchat.data.enum_

/**
 * 公会申请状态枚举
 */
enum class GuildApplyStatus(val value: Int) {
    /** 未申请 */
    NOT_APPLIED(0),
    /** 已申请（待审核） */
    APPLIED(1),
    /** 已通过（已加入） */
    APPROVED(2),
    /** 已拒绝 */
    REJECTED(3);

    companion object {
        fun fromValue(value: Int?): GuildApplyStatus =
            entries.find { it.value == value } ?: NOT_APPLIED
    }
}
