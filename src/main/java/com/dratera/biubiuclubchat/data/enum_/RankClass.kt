/*
 * Codes the charm and wealth ranking classes as 1 and 2, not from 0.
 */
package com.dratera.biubiuclubchat.data.enum_

enum class RankClass(val value: Int) {
    CHARM(1),
    WEALTH(2),
}
