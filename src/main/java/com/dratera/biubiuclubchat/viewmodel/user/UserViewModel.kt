/*
 * Keeps the signed-in user's info and profile from the repository in one UI state, and lets edit
 * screens change the profile, signature, basic info and life lists. Each edit method reads the
 * cached userInfo from uiState and rejects the call unless it is the user's own. It then builds a
 * complete UpdateUserInfoRequest by merging the changed fields into the current values and sends
 * it through updateUserInfo. Finally it writes isUpdating, a success message or an error back into
 * uiState. The collectors started in init are what fill userInfo, so edits fail until myUserInfo
 * has emitted.
 */
package com.dratera.biubiuclubchat.viewmodel.user

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsBundles
import app.analytics.AnalyticsManager
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.request.user.UpdateUserInfoRequest
import com.dratera.biubiuclubchat.data.response.user.InformationItem
import com.dratera.biubiuclubchat.data.response.user.UserInfoResponse
import com.dratera.biubiuclubchat.manager.UiEventManager
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.repository.AuthRepository
import com.dratera.biubiuclubchat.repository.UserWalletRepository as UserRepository
import com.dratera.biubiuclubchat.viewmodel.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class UserViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val authRepository: AuthRepository,
    val uploadManager: UploadManager,
    globalManager: UiEventManager,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(globalManager) {

    // 使用 Repository 中的自身全局状态
    val userInfo: StateFlow<UserInfoResponse?> = userRepository.myUserInfo
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), userRepository.myUserInfo.value)

    /**
     * The single state the edit screens observe. Every change goes through update, which copies
     * only the named fields, so the two collectors and the edit methods do not overwrite each
     * other's fields.
     */
    private val _uiState = MutableStateFlow(EditUserUiState())
    val uiState: StateFlow<EditUserUiState> = _uiState.asStateFlow()

    /**
     * Both collectors run in viewModelScope and keep mirroring the repository flows into uiState
     * until the ViewModel is cleared.
     */
    init {
        // 合并数据到 UI 状态
        userRepository.myUserInfo.onEach { info ->
            _uiState.update { it.copy(userInfo = info) }
        }.launchIn(viewModelScope)

        // 初始化用户资料
        userRepository.userProfile.onEach { profile ->
            _uiState.update { it.copy(userProfile = profile) }
        }.launchIn(viewModelScope)

        // The profile is fetched only when the repository has none cached. The result reaches
        // uiState through the userProfile collector above, not from this call.
        if (userRepository.userProfile.value == null) {
            viewModelScope.launch { userRepository.getUserProfile() }
        }
    }

    /**
     * The screen calls these after showing a message, so the same text is not shown again on the
     * next state emission.
     */
    fun clearError() = _uiState.update { it.copy(errorMessage = null) }
    fun clearUpdateSuccessMessage() = _uiState.update { it.copy(updateSuccessMessage = null) }

    fun loadRegionList() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingRegions = true) }
            val result = authRepository.getRegionList()
            // A failed call leaves an empty region list and sets errorMessage from the exception.
            // A successful call sets errorMessage to null and so clears any earlier error.
            val regions = result.getOrNull()?.data ?: emptyList()
            _uiState.update { it.copy(isLoadingRegions = false, regions = regions, errorMessage = result.exceptionOrNull()?.message) }
        }
    }

    fun updateProfile(
        nickname: String,
        birthday: String,
        regionCode: String? = null,
        gender: Int? = null,
        avatar: String? = null
    ) {
        // The check uses the uiState snapshot. If myUserInfo has not emitted yet, userInfo is null
        // and the edit is refused with the only_self_can_edit text.
        val currentInfo = _uiState.value.userInfo
        if (currentInfo == null || !currentInfo.isMyself) {
            _uiState.update { it.copy(errorMessage = AppLocalizer.getString(R.string.only_self_can_edit)) }
            return
        }

        viewModelScope.launch {
            // Both messages are reset before the request, so an old success or error is not shown
            // next to the new result.
            _uiState.update { it.copy(isUpdating = true, updateSuccessMessage = null, errorMessage = null) }
            // A null regionCode keeps the current code, and an empty code from either source is
            // sent as null. For example, regionCode null with a current code of "" sends
            // regionCode null.
            val finalRegionCode = regionCode ?: currentInfo.regionInfo.code
            // Gender is sent only when it differs from the current value. With current 1, passing
            // 1 or null sends null and passing 2 sends 2. The information block is re-sent
            // unchanged from the current info.
            val request = UpdateUserInfoRequest(
                nickname = nickname,
                gender = if (gender != currentInfo.gender) gender else null,
                birthday = birthday,
                avatarUrl = avatar,
                signature = currentInfo.signature,
                regionCode = finalRegionCode.takeIf { it.isNotEmpty() },
                information = currentInfo.information.toRequest()
            )

            val result = userRepository.updateUserInfo(request)

            // The analytics event is recorded only for a successful result.
            if (result.isSuccess) {
                analyticsManager.trackEvent("profile_update", AnalyticsBundles.fieldNameParams("profile"))
            }

            _uiState.update {
                // The success text needs a non-null value. A successful Result holding null
                // therefore leaves both the success message and errorMessage null.
                it.copy(isUpdating = false, updateSuccessMessage = if (result.getOrNull() != null) AppLocalizer.getString(R.string.update_success) else null, errorMessage = result.exceptionOrNull()?.message)
            }
        }
    }

    fun updateBasicInfo(
        height: Int? = null, weight: Int? = null, edu: Int? = null,
        annualIncome: Int? = null, estate: Int? = null, car: Int? = null,
        marital: Int? = null, loveTarget: Int? = null, joinFellow: Int? = null,
        school: String? = null, company: String? = null, job: String? = null,
        myIdol: String? = null, favoriteGames: String? = null
    ) {
        val currentInfo = _uiState.value.userInfo
        if (currentInfo == null || !currentInfo.isMyself) {
            _uiState.update { it.copy(errorMessage = AppLocalizer.getString(R.string.only_self_can_edit)) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isUpdating = true, updateSuccessMessage = null, errorMessage = null) }
            // Option fields arrive as 0-based picker indices and are sent as 1-based strings. For
            // example, edu = 2 is sent as "3". A null index keeps the stored value.
            val currentInfoItem = currentInfo.information
            // 选项下标从 0 开始，提交的值从 1 开始
            val request = currentInfoItem.toRequest().copy(
                height = height?.let { (it + 1).toString() } ?: currentInfoItem.height,
                weight = weight?.let { (it + 1).toString() } ?: currentInfoItem.weight,
                edu = edu?.let { (it + 1).toString() } ?: currentInfoItem.edu,
                annualIncome = annualIncome?.let { (it + 1).toString() } ?: currentInfoItem.annualIncome,
                estate = estate?.let { (it + 1).toString() } ?: currentInfoItem.estate,
                car = car?.let { (it + 1).toString() } ?: currentInfoItem.car,
                marital = marital?.let { (it + 1).toString() } ?: currentInfoItem.marital,
                loveTarget = loveTarget?.let { (it + 1).toString() } ?: currentInfoItem.loveTarget,
                joinFellow = joinFellow?.let { (it + 1).toString() } ?: currentInfoItem.joinFellow,
                school = school?.takeIf { it.isNotEmpty() } ?: currentInfoItem.school,
                company = company?.takeIf { it.isNotEmpty() } ?: currentInfoItem.company,
                job = job?.takeIf { it.isNotEmpty() } ?: currentInfoItem.job,
                myIdol = myIdol?.takeIf { it.isNotEmpty() } ?: currentInfoItem.myIdol,
                favoriteGames = favoriteGames?.takeIf { it.isNotEmpty() } ?: currentInfoItem.favoriteGames
            )
            // The top-level fields are repeated from currentInfo so that the request carries the
            // full profile. Gender and avatarUrl are left to the request's defaults here.
            val result = userRepository.updateUserInfo(UpdateUserInfoRequest(
                nickname = currentInfo.nickname, birthday = currentInfo.birthday,
                regionCode = currentInfo.regionInfo.code.takeIf { it.isNotEmpty() },
                signature = currentInfo.signature, information = request
            ))
            _uiState.update { it.copy(isUpdating = false, updateSuccessMessage = if (result.getOrNull() != null) AppLocalizer.getString(R.string.update_success) else null, errorMessage = result.exceptionOrNull()?.message) }
        }
    }

    fun updateSignature(signature: String) {
        val currentInfo = _uiState.value.userInfo
        if (currentInfo == null || !currentInfo.isMyself) {
            _uiState.update { it.copy(errorMessage = AppLocalizer.getString(R.string.only_self_can_edit)) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isUpdating = true, updateSuccessMessage = null, errorMessage = null) }
            // The signature is sent exactly as given, an empty string included. All other fields
            // are copied from the current info.
            val result = userRepository.updateUserInfo(UpdateUserInfoRequest(
                nickname = currentInfo.nickname, signature = signature, birthday = currentInfo.birthday,
                regionCode = currentInfo.regionInfo.code.takeIf { it.isNotEmpty() },
                information = currentInfo.information.toRequest()
            ))
            _uiState.update { it.copy(isUpdating = false, updateSuccessMessage = if (result.getOrNull() != null) AppLocalizer.getString(R.string.update_success) else null, errorMessage = result.exceptionOrNull()?.message) }
        }
    }

    fun updateMyLife(
        hobby: List<InformationItem>,
        travel: List<InformationItem>,
        pet: List<InformationItem>,
        everyday: List<InformationItem>,
        append: List<InformationItem>
    ) {
        val currentInfo = _uiState.value.userInfo
        if (currentInfo == null || !currentInfo.isMyself) {
            _uiState.update { it.copy(errorMessage = AppLocalizer.getString(R.string.only_self_can_edit)) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isUpdating = true, updateSuccessMessage = null, errorMessage = null) }
            // The five lists replace the stored ones as a whole, so passing an empty list sends an
            // empty list for that section. All other information fields keep their current values.
            val request = currentInfo.information.toRequest().copy(
                hobby = hobby,
                travel = travel,
                pet = pet,
                everyday = everyday,
                append = append
            )
            val result = userRepository.updateUserInfo(UpdateUserInfoRequest(
                nickname = currentInfo.nickname, birthday = currentInfo.birthday,
                regionCode = currentInfo.regionInfo.code.takeIf { it.isNotEmpty() },
                signature = currentInfo.signature, information = request
            ))
            _uiState.update { it.copy(isUpdating = false, updateSuccessMessage = if (result.getOrNull() != null) AppLocalizer.getString(R.string.update_success) else null, errorMessage = result.exceptionOrNull()?.message) }
        }
    }

    /**
     * Reuses the success message field for any text, so the screen shows it the same way and
     * clears it with clearUpdateSuccessMessage.
     */
    fun showMessage(message: String) {
        _uiState.update { it.copy(updateSuccessMessage = message) }
    }
}
