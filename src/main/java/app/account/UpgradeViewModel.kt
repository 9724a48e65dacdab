package app.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dratera.biubiuclubchat.manager.GlobalConfigManager
import com.dratera.biubiuclubchat.manager.UpgradeManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * 升级ViewModel
 */
@HiltViewModel
class UpgradeViewModel @Inject constructor(
    private val upgradeManager: UpgradeManager,
    private val coreConfigManager: GlobalConfigManager,
) : ViewModel() {
    
    /**
     * 检查更新状态
     */
    val isChecking: StateFlow<Boolean> = upgradeManager.isChecking

    /**
     * Facebook 页面地址，来自核心配置，为空时取空字符串
     */
    val facebookPageUrl: StateFlow<String> =
        coreConfigManager.configFlow
            .map { it?.facebookPageUrl.orEmpty() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "")
    
    /**
     * 检查更新
     * @param currentVersionCode 当前版本号
     */
    fun checkUpgrade(currentVersionCode: Int) {
        // Always reported as an automatic (silent) check, so this path is not the one a user
        // triggers by hand.
        upgradeManager.checkUpgrade(currentVersionCode, isSilent = true)
    }
}
