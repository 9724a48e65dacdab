package com.dratera.biubiuclubchat.viewmodel.game

/**
 * One-off effects of the game centre screen. The view model sends none yet; games open through
 * the navigator directly.
 */
sealed interface GameCenterUiEffect
