/*
 * Codes the charm and wealth tabs from 0, unlike RankClass, which starts at 1.
 */
package com.dratera.biubiuclubchat.data.enum_

/** 榜单Tab：0=魅力榜 1=财富榜 */
enum class RankTab(val value: Int) {
    CHARM(0),
    WEALTH(1),
}
