/*
 * Keeps the profile screen's state in one StateFlow, fed by repository flows for profile, wallet
 * and agent permission, and sends one-off navigation and toast actions through a buffered channel.
 * Screen intents enter through dispatch, which either starts a load or maps the intent to an
 * effect. A load fires four repository requests in parallel. Their results reach the UI through
 * the repository flows collected in init, not through the calls' return values. Login changes and
 * re-clicks of the profile tab force a refresh, while logout resets the state to cached data
 * checked against the current session user id.
 */
package com.dratera.biubiuclubchat.viewmodel.profile

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.navigation2.MainTab

import com.dratera.biubiuclubchat.data.enum_.UserRole
import com.dratera.biubiuclubchat.data.request.user.UserInfoRequest
import com.dratera.biubiuclubchat.data.response.agent.AgentPermissionResponse
import com.dratera.biubiuclubchat.data.response.profile.ProfileResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.repository.AgentRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository
import com.dratera.biubiuclubchat.storage.UserSessionStore

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

import timber.log.Timber

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val userRepository: UserWalletRepository,
    private val agentRepository: AgentRepository,
    private val globalManager: UiEventManager,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Set true only after all four requests of a load finish, and reset to false on every
     * login-state emission; while false, LoadProfile always starts a load.
     */
    private var isDataLoaded = false

    /**
     * Each collector writes only its own field through copy inside update, so the profile, wallet
     * and permission collectors do not overwrite each other's values.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState = _uiState.asStateFlow()

    // 🔔 一次性事件通道：用于通知 UI 跳转页面、跳转URL等一次性动作
    private val _uiEffect = Channel<ProfileEffect>(Channel.BUFFERED)
    /**
     * An effect sent while the UI is not collecting waits in the buffer instead of being dropped,
     * and each effect is delivered to one collector only.
     */
    val uiEffect = _uiEffect.receiveAsFlow()

    init {
        // Fills the state from cache before any collector or request runs, so the first frame can
        // show the last known data.
        initializeFromCache() // 初始值

        // 1. 监听用户数据
        userRepository.userProfile.onEach { profile ->
            _uiState.update {
                // 直接使用 profile 字段
                it.copy(profile = profile?.let { ProfileResponse(it) })
            }
        }.launchIn(viewModelScope)

        // 2. 监听钱包数据
        userRepository.walletData.onEach { wallet ->
            _uiState.update { it.copy(wallet = wallet) }
        }.launchIn(viewModelScope)

        // 3. 监听权限
        agentRepository.agentPermission.onEach { permission ->
            _uiState.update { it.copy(agentPermission = convertPermission(permission)) }
        }.launchIn(viewModelScope)

        // ===========================================
        // 1. 监听"登录状态变化" (处理切换账号、登录、登出)
        // ===========================================
        UserSessionStore.isLoggedInFlow.onEach { loggedIn ->
            if (loggedIn) {
                // Resetting matters for later LoadProfile intents: until the new account's refresh
                // completes, they still trigger a fetch instead of returning early.
                isDataLoaded = false
                dispatch(ProfileNavigation.Refresh) // 刷新
            } else {
                isDataLoaded = false
                // If the cached profile's userId no longer matches UserSessionStore.userId, the
                // profile, wallet and permission are all cleared here.
                initializeFromCache() // 重置为缓存数据
            }
        }.launchIn(viewModelScope)

        // 2. 监听 TAB 双击信号
        globalManager.tabReclickFlow.onEach { tab ->
            if (tab == MainTab.PROFILE) {
                // Refresh bypasses the isDataLoaded check, so a re-click always refetches.
                dispatch(ProfileNavigation.Refresh)
            }
        }.launchIn(viewModelScope)
    }

    // --- 1. 兜底函数 ---
    // 当权限数据还没拉取时，返回默认值
    private fun convertPermission(perm: AgentPermissionResponse?): AgentPermissionUiState {
        // A null permission, meaning not fetched yet, yields the default state. For example,
        // hasTransferQuotaAuth=0 and hasRechargeAuth=1 give canView true, canQuotaManage true and
        // canTransferQuota false.
        return perm?.let {

            // 【核心逻辑】：我能看，只要老板给了 2个功能 中的任意一个
            // (查看转账权限 或 查看充值权限 == 1)
           val canView =  it.hasTransferQuotaAuth == 1 || it.hasRechargeAuth == 1

            // canTransfer and canViewTransferPermission both come from hasTransferAuth alone, so
            // they are always equal.
            AgentPermissionUiState(
                canTransfer = it.hasTransferAuth == 1,
                canSuperTransfer = it.hasSuperTransferAuth == 1,
                canTransferQuota = it.hasTransferQuotaAuth == 1,
                canQuotaManage = it.hasRechargeAuth == 1,
                canPointRecharge=it.hasPointExchangeQuotaAuth==1,
                // 把计算结果存进去
                canViewAgentPermission = canView,
                // 查看数值权限隐含查看转账权限
                canViewTransferPermission = it.hasTransferAuth==1
            )
        } ?: AgentPermissionUiState() // 默认 false
    }

    private fun handleOpenMyGuild(guildId: String?, role: UserRole?) {
        // A blank guild id or "0" counts as no guild, so "0" leads to join-or-create. Only with a
        // guild is the role checked, and any role other than GUILD_LEADER, null included, goes to
        // the member detail screen.
        val hasGuild = !guildId.isNullOrBlank() && guildId != "0"

        if (!hasGuild) {
            // 1. 没有公会：去"加入或创建"
            sendEffect(ProfileEffect.NavigateToJoinOrCreateGuild)
        } else {
            // 2. 有公会：判断身份
            if (role == UserRole.GUILD_LEADER) {
                // 2.1 你是会长 -> 去"会长的公会详情"
                sendEffect(ProfileEffect.NavigateToLeaderGuildDetail)
            } else {
                // 2.2 你是普通成员 (指挥官) -> 去"指挥官的公会详情"
                sendEffect(ProfileEffect.NavigateToMemberGuildDetail)
            }
        }
    }

    // --- 处理跳转 ---
    private fun handleOpenWhatsapp() {
        // 从当前状态获取 BDM 数据
        val bdm = _uiState.value.profile?.user?.bdmContact

        // Reads the current UI state, so a tap before the profile loads, after a logout reset, or
        // with a blank account sends nothing.
        if (bdm != null && bdm.account.isNotBlank()) {
            // 发送跳转请求给 UI
            sendEffect(ProfileEffect.OpenOfficialContact(bdm.id,bdm.account))
        }
    }

    // --- 2. 缓存初始化 ---
    private fun initializeFromCache() {
        // 从 Repository 获取缓存数据
        val cachedProfile = userRepository.userProfile.value

        // 校验该缓存是不是当前登录用户的缓存
        val isValidUserCache = cachedProfile != null && cachedProfile.userId == UserSessionStore.userId

        // One check gates all three fields. The wallet and permission are reused only when the
        // cached profile belongs to the session user; their own values are not checked. A profile
        // cached for user A while B is logged in gives a null profile, a null wallet and default
        // permissions.
        _uiState.update {
            it.copy(
                profile = if (isValidUserCache) ProfileResponse(cachedProfile!!) else null,
                // 钱包也是，校验一下
                wallet = if (isValidUserCache) userRepository.walletData.value else null,
                agentPermission = if (isValidUserCache) convertPermission(agentRepository.agentPermission.value) else AgentPermissionUiState()
            )
        }
    }

    // --- 3. 智能加载逻辑 ---
    private fun loadProfile(isRefresh: Boolean = false) {
        // 非刷新且数据已加载过时跳过
        if (!isRefresh && isDataLoaded) {
            // Only a non-refresh load is skipped; Refresh always reaches loadData.
            return
        }

        loadData(isRefresh)
    }

    // --- 4. 核心拉取逻辑 ---
    private fun loadData(isRefresh: Boolean = false) {
        viewModelScope.launch {
            // A refresh sets refreshing and a first load sets loading, so the UI can tell a pull
            // refresh from an initial load.
            _uiState.update {
                if (isRefresh) it.copy(refreshing = true) else it.copy(loading = true)
            }

            // 并发请求
            joinAll(
                launch { userRepository.getUserProfile() },

                // my full info, which edit profile reads
                launch { userRepository.getUserInfo(UserInfoRequest()) },

                launch { userRepository.getMyWallet() },

                launch { agentRepository.getAgentPermission() }
            )
            // Runs only after all four child launches finish. If one child throws, structured
            // concurrency cancels this coroutine, so both flags stay set and isDataLoaded stays
            // false.
            _uiState.update {
                it.copy(
                    loading = false,
                    refreshing = false
                )
            }
            // From here on, LoadProfile returns early until a login change resets the flag.
            isDataLoaded = true
        }
    }

    private fun sendEffect(effect: ProfileEffect) {
        // Launching keeps sendEffect non-suspending for dispatch; send suspends only when the
        // buffer is full.
        viewModelScope.launch { _uiEffect.send(effect) }
    }

    fun dispatch(intent: ProfileNavigation) {
        // LoadProfile and Refresh go through loadProfile. OpenMyGuild and OpenWhatsapp go through
        // handlers that choose an effect or send none. OpenLevel, OpenInvite and OpenCreateGuild
        // all forward their jumpModel as a generic Jump.
        when (intent) {
            is ProfileNavigation.LoadProfile -> loadProfile(isRefresh = false)
            is ProfileNavigation.Refresh -> loadProfile(isRefresh = true)
            is ProfileNavigation.OpenSettings -> sendEffect(ProfileEffect.NavigateToSettings)
            is ProfileNavigation.OpenEditProfile -> sendEffect(ProfileEffect.NavigateToEditProfile)
            is ProfileNavigation.OpenContact -> sendEffect(ProfileEffect.NavigateToContact(intent.tab))
            is ProfileNavigation.OpenLevel -> sendEffect(ProfileEffect.Jump(intent.jumpModel))
            is ProfileNavigation.OpenWallet -> sendEffect(ProfileEffect.NavigateToWallet(intent.tab))
            is ProfileNavigation.OpenAgentCenter -> sendEffect(ProfileEffect.NavigateToAgentCenter)
            is ProfileNavigation.OpenUserInfo -> sendEffect(ProfileEffect.NavigateToUserInfo(intent.userId))
            is ProfileNavigation.OpenGiftWall -> sendEffect(ProfileEffect.NavigateToGiftWall(intent.userId))
            is ProfileNavigation.OpenInvite -> sendEffect(ProfileEffect.Jump(intent.jumpModel))
            is ProfileNavigation.OpenMedal -> sendEffect(ProfileEffect.NavigateToMedal(intent.userId))
            is ProfileNavigation.OpenCustomerService -> sendEffect(ProfileEffect.NavigateToCustomerService)
            is ProfileNavigation.OpenMyGuild -> {
                // Uses the guild id and role carried on the intent rather than those in the UI
                // state.
                handleOpenMyGuild(intent.guildId, intent.role)
            }
            is ProfileNavigation.OpenCreateGuild -> sendEffect(ProfileEffect.Jump(intent.jumpModel))
            is ProfileNavigation.OpenRecharge -> sendEffect(ProfileEffect.NavigateToRecharge)
            is ProfileNavigation.CopyUserId -> sendEffect(ProfileEffect.ShowToast("User ID Copied"))
            is ProfileNavigation.OpenWhatsapp ->

                // 处理 WhatsApp 跳转
                handleOpenWhatsapp()
            is ProfileNavigation.OpenWithdraw -> {
                Timber.tag("ProfileDebug").d("提现按钮被点击了！触发 Effect...")
                sendEffect(ProfileEffect.NavigateToWithdraw)
            }
        }
    }
}
