package com.dratera.biubiuclubchat.data.enum_

/** Wallet record type. */
enum class WalletRecordType(val value: String) {
    /** 金币收支记录 */
    COIN("1"),
    /** 积分收支记录 */
    POINT("5")
}
