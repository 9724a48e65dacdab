package com.dratera.biubiuclubchat.data.enum_

/**
 * 游戏排行榜分类
 * 
 * 区分游戏下注榜和游戏赢取榜
 * @property value 对应后端字段值
 */
enum class RankingChannel(val value: String) {
    /** 游戏下注榜 */
    EXT_GAME_BET("ext_game_bet"),
    
    /** 游戏赢取榜 */
    EXT_GAME_WIN("ext_game_win"),
}
