package com.dratera.biubiuclubchat.data.response.game

/**
 * The "gameConfig" object of [VivaGameConfigData]. No caller reads its fields, so it holds none.
 */
class GameConfig
