package com.dratera.biubiuclubchat.ui.components.room

/**
 * PK 结果对话框状态
 *
 * @property result 比赛结果
 * @property blueScore 蓝方最终得分
 * @property redScore 红方最终得分
 * @property blueTop3 蓝方 TOP3
 * @property redTop3 红方 TOP3
 */
data class PkResultDialogState(
    val result: PkResult,
    val blueScore: Long,
    val redScore: Long,
    val blueTop3: List<PkResultContributor>,
    val redTop3: List<PkResultContributor>
)
