/*
 * Merges a request with its TradPlus config slot, with request ids overriding the slot defaults.
 * It then checks both enable flags and validates every id, returning null if any check fails.
 */
package com.dratera.biubiuclubchat.ads.rewarded

internal fun TradPlusConfigDto.resolve(request: RewardedAdRequest): AdConfig? {
    val slot = rewarded[request.taskType] ?: return null
    val unitId = request.unitId?.takeIf { it.isNotEmpty() } ?: slot.adUnitId
    val sceneId = request.sceneId?.takeIf { it.isNotEmpty() } ?: slot.sceneId
    if (enabled != "1" || slot.enabled != "1") return null
    if (!RewardedAdRequest.isValidPlacementId(appId) || !RewardedAdRequest.isValidPlacementId(unitId)) return null
    if (sceneId.isNotEmpty() && !RewardedAdRequest.isValidPlacementId(sceneId)) return null
    return AdConfig(appId, unitId, sceneId)
}
