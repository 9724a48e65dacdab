/*
 * Holds an app-wide game switch flag fetched from the repository, which starts as false.
 * initializeGameSwitch fetches once and then marks itself done, while refreshGameSwitch fetches
 * every time it is called. Both treat an unsuccessful response or a failed request as disabled.
 */
package com.dratera.biubiuclubchat.manager

import com.dratera.biubiuclubchat.repository.GameRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 游戏开关全局管理器
 * 
 * 负责管理游戏功能的全局开关状态
 */
@Singleton
class GameSwitchManager @Inject constructor(
    private val gameRepository: GameRepository
) {
    private val _isGameEnabled = MutableStateFlow(false)
    val isGameEnabled: StateFlow<Boolean> = _isGameEnabled.asStateFlow()
    
    // 标记是否已初始化
    private var _isInitialized = false
    
    /**
     * 初始化游戏开关，只请求一次
     */
    suspend fun initializeGameSwitch() {
        if (_isInitialized) {
            return
        }
        
        val result = gameRepository.getGameSwitch()
        result
            .onSuccess { response ->
                if (response.isSuccess) {
                    // Only visible == 1 enables games. Null data, 0 or any other value gives
                    // false.
                    val gameEnabled = response.data?.visible == 1
                    _isGameEnabled.value = gameEnabled
                } else {
                    // API返回错误，默认为false
                    _isGameEnabled.value = false
                }
            }
            .onFailure {
                // 请求失败，默认为false
                _isGameEnabled.value = false
            }
        
        // Set even after a failure, so a failed first fetch is not repeated by this method and
        // only refreshGameSwitch fetches again.
        _isInitialized = true
    }
    
    /**
     * 手动刷新游戏开关状态
     */
    suspend fun refreshGameSwitch() {
        // Uses the same mapping as initialization but neither reads nor sets the initialized flag,
        // so it can run repeatedly.
        val result = gameRepository.getGameSwitch()
        result
            .onSuccess { response ->
                if (response.isSuccess) {
                    val gameEnabled = response.data?.visible == 1
                    _isGameEnabled.value = gameEnabled
                } else {
                    _isGameEnabled.value = false
                }
            }
            .onFailure {
                // 刷新失败，默认为false
                _isGameEnabled.value = false
            }
    }
}
