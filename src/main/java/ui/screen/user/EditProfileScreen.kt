/*
 * Lets the signed-in user edit their own avatar, nickname, gender, birthday and region, on top of
 * the user info and region list held in the view model's UI state. On entry the stored values are
 * copied once into local state, and every picker or dialog writes its result back into that state
 * and then closes itself by clearing its own flag. A derived hasChanges flag compares the local
 * state with the stored values; it enables the save icon and decides whether leaving needs a
 * confirmation. Saving either runs the avatar upload task or calls updateProfile directly. A final
 * effect watches the success and error messages, shows a toast and leaves the screen after a
 * successful save.
 */
package ui.screen.user

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.Gender
import com.dratera.biubiuclubchat.utils.DateUtils
import com.dratera.biubiuclubchat.viewmodel.user.UserViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Locale
import ui.components.ConfirmationDialog
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.DateGranularity
import ui.components.DatePickerBottomSheet
import ui.components.GlobalLoadingDialog
import ui.components.ImagePickerBottomSheet
import ui.components.ImagePreviewDialog
import ui.components.LimitedTextField
import ui.components.OptionPickerBottomSheet
import ui.components.RegionPickerBottomSheet
import ui.components.TrackPageView
import app.ui.theme.custom
import app.ui.resources.safeStringResource
import ui.components.user.AvatarImage
import ui.components.user.RegionBadge

@Composable
fun EditProfileScreen(
    onBack: () -> Unit,
    viewModel: UserViewModel = hiltViewModel()
) {
    TrackPageView("edit_profile", "编辑资料")

    // Only used to build the avatar upload task when a newly picked avatar has to be saved.
    val uploadManager = viewModel.uploadManager
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val userInfo = uiState.userInfo
    val scope = rememberCoroutineScope()
    val context: Context = LocalContext.current

    // These four states are created before the early returns, so they exist even on the
    // compositions that immediately navigate away.
    var showImagePicker = remember { mutableStateOf(false) }
    var showImagePreview = remember { mutableStateOf(false) }
    var showPreviewImages = remember { mutableStateOf<List<String>>(emptyList()) }
    var previewImageIndex = remember { mutableIntStateOf(0) }

    // Without user info there is nothing to edit. Navigation runs inside an effect rather than
    // during composition, and the early return skips the rest of the screen for this pass.
    if (userInfo == null) {
        LaunchedEffect(Unit) {
            onBack()
        }
        return
    }

    // 只有看自己才能进入编辑页面
    if (!userInfo.isMyself) {
        LaunchedEffect(Unit) {
            onBack()
        }
        return
    }

    // Editable copies of the profile. They start empty or null and are filled by the loading
    // effect below; the save action and hasChanges read them.
    var nickname = remember { mutableStateOf("") }
    var gender = remember { mutableStateOf<Int?>(null) }
    var birthday = remember { mutableStateOf("") }
    var regionCode = remember { mutableStateOf("") }
    // Starts false so the loading effect copies the stored profile once; it is set back to false
    // after a successful save, which makes the effect copy again.
    var isEditing = remember { mutableStateOf(false) }
    // Stays null until an image is picked from the picker; any non-null value means a new avatar
    // is waiting to be uploaded.
    var avatarUrl = remember { mutableStateOf<String?>(null) }
    var showNicknameDialog = remember { mutableStateOf(false) }
    var showGenderPicker = remember { mutableStateOf(false) }
    var showBirthdayPicker = remember { mutableStateOf(false) }
    var showRegionPicker = remember { mutableStateOf(false) }
    var showExitDialog = remember { mutableStateOf(false) }

    // 从 userProfile 中获取 modifySex 权限
    val userProfile = uiState.userProfile
    // Gender can only be changed when the profile reports modifySexAccess equal to 1; a missing
    // profile or any other value disables the gender row.
    val isGenderEnabled = (userProfile?.modifySexAccess ?: 0) == 1

    // 加载用户信息
    LaunchedEffect(userInfo, isEditing.value) {
        // Once isEditing is true, later changes to userInfo no longer overwrite what the user has
        // typed or picked.
        if (!isEditing.value) {
            val currentUserInfo = userInfo
            if (currentUserInfo != null) {
                nickname.value = currentUserInfo.nickname
                gender.value = currentUserInfo.gender
                birthday.value = currentUserInfo.birthday
                regionCode.value = currentUserInfo.regionInfo.code
                isEditing.value = true
            }
        }
    }

    // 加载地区数据
    LaunchedEffect(Unit) {
        // Runs once per entry into composition; the region picker can trigger it again through
        // refresh and retry.
        viewModel.loadRegionList()
    }

    val regionCodeValue = userInfo.regionInfo.code
    val nicknameStrValue = userInfo.nickname
    val genderValue = userInfo.gender
    val birthdayStrValue = userInfo.birthday
    // Keyed on both the stored and the edited values so it is recomputed whenever either side
    // changes. For example, if the stored nickname is "A" and it is edited to "B", this is true;
    // editing it back to "A" makes it false again, unless an avatar has been picked.
    val hasChanges = remember(
        nicknameStrValue,
        genderValue,
        birthdayStrValue,
        regionCodeValue,
        nickname.value,
        gender.value,
        birthday.value,
        regionCode.value,
        avatarUrl.value
    ) {
        nickname.value != nicknameStrValue ||
                gender.value != genderValue ||
                birthday.value != birthdayStrValue ||
                regionCode.value != regionCodeValue ||
                avatarUrl.value != null // 头像变化需要保存
    }

    // The system back press and the top bar back button both go through this, so unsaved edits
    // always raise the exit confirmation instead of leaving at once.
    val handleBack: () -> Unit = {
        if (hasChanges) {
            showExitDialog.value = true
        } else {
            onBack()
        }
    }

    BackHandler(onBack = handleBack)

    // Does nothing when there are no changes; the save icon is disabled in that case as well.
    val saveAction: () -> Unit = {
        if (hasChanges) {
            if (avatarUrl.value != null) {
                // With a picked avatar, the whole save is handed to the upload task in a
                // coroutine. It receives the state holders themselves, not their current values.
                scope.launch {
                    AvatarUploadTask(uploadManager, viewModel, avatarUrl, nickname, birthday, regionCode, gender).run()
                }
            } else {
                // Without a new avatar, the edited fields are sent straight to the view model.
                viewModel.updateProfile(
                    nickname = nickname.value,
                    birthday = birthday.value,
                    regionCode = regionCode.value,
                    gender = gender.value
                )
            }
        }
    }

    // Null while the region list is still loading or when the code is not in the list; the
    // description and icon then fall back to empty strings, and the region row shows its
    // placeholder.
    val selectedRegion = uiState.regions.find { it.code == regionCode.value }

    val onImageSelected: (String) -> Unit = { uriString ->
        showImagePicker.value = false
        avatarUrl.value = uriString
    }

    // A newly picked local image is shown in place of the stored avatar until it is saved.
    val displayAvatarUrl = avatarUrl.value ?: userInfo.avatarUrl

    val selectedRegionDesc = selectedRegion?.title ?: ""
    val selectedRegionIcon = selectedRegion?.icon ?: ""

    EditProfileContent(
        avatarUrl = displayAvatarUrl,
        onAvatarClick = {
            if (displayAvatarUrl != null) {
                // The preview always gets a single-item list starting at index 0, and it only
                // opens when some avatar URL exists.
                showPreviewImages.value = listOf(displayAvatarUrl)
                previewImageIndex.intValue = 0
                showImagePreview.value = true
            }
        },
        onChangeAvatar = { showImagePicker.value = true },
        nickname = nickname.value,
        onNicknameClick = { showNicknameDialog.value = true },
        gender = gender.value,
        isGenderEnabled = isGenderEnabled,
        onGenderClick = { showGenderPicker.value = true },
        birthday = birthday.value,
        onBirthdayClick = { showBirthdayPicker.value = true },
        regionCode = regionCode.value,
        selectedRegionDesc = selectedRegionDesc,
        selectedRegionIcon = selectedRegionIcon,
        onRegionClick = { showRegionPicker.value = true },
        isSubmitting = uiState.isUpdating,
        hasChanges = hasChanges,
        onSave = saveAction,
        onBack = handleBack
    )

    if (showNicknameDialog.value) {
        NicknameEditDialog(
            currentNickname = nickname.value,
            onConfirm = { newNickname ->
                nickname.value = newNickname
                showNicknameDialog.value = false
            },
            onDismiss = { showNicknameDialog.value = false }
        )
    }

    if (showGenderPicker.value) {
        // The option order here fixes the meaning of the indexes used below: 0 is male and 1 is
        // female.
        val genderOptions = listOf(
            safeStringResource(R.string.gender_male),
            safeStringResource(R.string.gender_female)
        )
        // Anything that is not female, including an unset gender, highlights the first option.
        val selectedIndex = when (Gender.fromValue(gender.value)) {
            Gender.FEMALE -> 1
            else -> 0
        }
        OptionPickerBottomSheet(
            title = safeStringResource(R.string.select_gender),
            options = genderOptions,
            selectedIndex = selectedIndex,
            onDismiss = { showGenderPicker.value = false },
            onOptionSelected = { index ->
                gender.value = when (index) {
                    // Only the two listed indexes map to a gender; any other index clears the
                    // gender to null.
                    0 -> Gender.MALE.value
                    1 -> Gender.FEMALE.value
                    else -> null
                }
                showGenderPicker.value = false
            }
        )
    }

    if (showBirthdayPicker.value) {
        // 当前日期往前推 18 年
        val maxDate = remember {
            val calendar = Calendar.getInstance(DateUtils.APP_TIME_ZONE, Locale.ROOT)
            calendar.add(Calendar.YEAR, -18)
            String.format(
                Locale.ROOT,
                "%04d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)
            )
        }
        DatePickerBottomSheet(
            initialDate = birthday.value,
            onDismiss = { showBirthdayPicker.value = false },
            onConfirm = { date ->
                birthday.value = date
                showBirthdayPicker.value = false
            },
            granularity = DateGranularity.DAY,
            maxDate = maxDate
        )
    }

    if (showRegionPicker.value) {
        // The error message is only shown inside the picker while no regions are loaded, which
        // matches the toast effect below keeping the error in that case.
        val regionErrorMessage = uiState.errorMessage
        RegionPickerBottomSheet(
            regions = uiState.regions,
            selectedRegionCode = regionCode.value,
            isLoading = uiState.isLoadingRegions,
            errorMessage = if (regionErrorMessage != null && uiState.regions.isEmpty()) regionErrorMessage else null,
            onDismiss = { showRegionPicker.value = false },
            onSelect = { selectedRegion ->
                regionCode.value = selectedRegion.code
                showRegionPicker.value = false
            },
            onRefresh = { viewModel.loadRegionList() },
            onRetry = {
                viewModel.clearError()
                viewModel.loadRegionList()
            }
        )
    }

    if (showExitDialog.value) {
        // Confirming closes the dialog and leaves without saving, so every local edit is dropped.
        ConfirmationDialog(
            title = safeStringResource(R.string.common_tips),
            message = safeStringResource(R.string.unsaved_changes_message),
            confirmText = safeStringResource(R.string.exit_without_saving),
            cancelText = safeStringResource(R.string.common_cancel),
            onConfirm = {
                showExitDialog.value = false
                onBack()
            },
            onDismiss = { showExitDialog.value = false }
        )
    }

    if (showImagePicker.value) {
        ImagePickerBottomSheet(
            onDismiss = { showImagePicker.value = false },
            onImageSelected = onImageSelected
        )
    }

    // 图片预览 Dialog
    if (showImagePreview.value && showPreviewImages.value.isNotEmpty()) {
        ImagePreviewDialog(
            imageUrls = showPreviewImages.value,
            initialIndex = previewImageIndex.intValue,
            onDismiss = {
                showImagePreview.value = false
                showPreviewImages.value = emptyList()
                previewImageIndex.intValue = 0
            }
        )
    }


    // Stays on screen for as long as the view model reports an update in progress.
    GlobalLoadingDialog(
        isVisible = uiState.isUpdating
    )


    // 保存成功显示Toast，保存失败显示错误Toast
    LaunchedEffect(uiState.updateSuccessMessage, uiState.errorMessage) {
        // Both messages are read from the same state snapshot; when both are set, the success
        // branch wins and the error is not toasted.
        val successMessage = uiState.updateSuccessMessage
        val errorMessage = uiState.errorMessage
        if (successMessage != null) {
            viewModel.showToast(successMessage)
            // Lets the loading effect copy the stored values back into the fields before the
            // screen is left.
            isEditing.value = false
            // The success message is cleared and the screen closed only after this half-second
            // pause.
            delay(500)
            viewModel.clearUpdateSuccessMessage()
            onBack()
        } else if (errorMessage != null) {
            // The error is always shown as a toast, but it is only cleared when regions are
            // already loaded.
            viewModel.showToast(errorMessage)
            // Kept while no regions are loaded so the region picker can show it with a retry.
            if (uiState.regions.isNotEmpty()) {
                viewModel.clearError()
            }
        }
    }

}

/**
 * 编辑资料内容
 */
@Composable
private fun EditProfileContent(
    avatarUrl: String?,
    onAvatarClick: () -> Unit,
    onChangeAvatar: () -> Unit,
    nickname: String,
    onNicknameClick: () -> Unit,
    gender: Int?,
    isGenderEnabled: Boolean,
    onGenderClick: () -> Unit,
    birthday: String,
    onBirthdayClick: () -> Unit,
    regionCode: String,
    selectedRegionDesc: String,
    selectedRegionIcon: String,
    onRegionClick: () -> Unit,
    isSubmitting: Boolean,
    hasChanges: Boolean,
    onSave: () -> Unit,
    onBack: () -> Unit
) {
    // Stateless layout: every value and action comes from the caller, and the save icon is only
    // enabled when there are changes and no save is in progress.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.edit_profile),
                onBack = onBack,
                actions = {
                    CustomTopBarIcon(
                        iconRes = R.drawable.icon_save,
                        onClick = onSave,
                        enabled = hasChanges && !isSubmitting
                    )
                }
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .background(Color(0xFFF5F5F5))
        ) {
            Spacer(modifier = Modifier.height(10.dp))

            // 头像
            ProfileEditItemWithAvatar(
                label = safeStringResource(R.string.avatar),
                imageUrl = avatarUrl,
                onImageClick = onAvatarClick,
                onClick = onChangeAvatar
            )

            Spacer(modifier = Modifier.height(1.dp))

            // 昵称
            ProfileEditItem(
                label = safeStringResource(R.string.nickname),
                value = nickname.takeIf { it.isNotEmpty() } ?: safeStringResource(R.string.enter_nickname),
                valueColor = if (nickname.isEmpty()) Color(0xFF999999) else null,
                onClick = onNicknameClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            // 性别
            val genderString = when (Gender.fromValue(gender)) {
                Gender.MALE -> safeStringResource(R.string.gender_male)
                Gender.FEMALE -> safeStringResource(R.string.gender_female)
                else -> safeStringResource(R.string.gender_unknown)
            }
            // When gender editing is not allowed, the value is always grey, whatever the gender
            // is.
            val genderColor = if (isGenderEnabled) {
                when (Gender.fromValue(gender)) {
                    Gender.MALE -> Color(0xFF2196F3)
                    Gender.FEMALE -> Color(0xFFE91E63)
                    else -> Color(0xFF999999)
                }
            } else {
                Color(0xFF999999)
            }
            // The badge style needs a gender value above 0 and editing allowed; otherwise the row
            // shows plain text and, being disabled, takes no taps.
            ProfileEditItem(
                label = safeStringResource(R.string.gender),
                value = genderString,
                valueColor = genderColor,
                showBadgeRegion = gender != null && gender > 0 && isGenderEnabled,
                enabled = isGenderEnabled,
                onClick = onGenderClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            // 生日
            ProfileEditItem(
                label = safeStringResource(R.string.birthday),
                value = birthday.takeIf { it.isNotEmpty() } ?: safeStringResource(R.string.select_birthday),
                onClick = onBirthdayClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            // 地区
            ProfileEditItem(
                label = safeStringResource(R.string.location),
                value = selectedRegionDesc.takeIf { it.isNotEmpty() } ?: safeStringResource(R.string.select_location),
                valueColor = if (selectedRegionDesc.isEmpty()) Color(0xFF999999) else null,
                showRegionCode = regionCode.isNotEmpty(),
                regionIcon = selectedRegionIcon,
                onClick = onRegionClick
            )

            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

/**
 * 昵称编辑 Dialog
 */
@Composable
private fun NicknameEditDialog(
    currentNickname: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Local draft of the nickname; the parent's value only changes when the user confirms.
    val editInput = remember { mutableStateOf(currentNickname) }

    // Resets the draft whenever the parent passes a different current nickname.
    LaunchedEffect(currentNickname) {
        editInput.value = currentNickname
    }

    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.edit_nickname),
        topBarActions = {
            CustomTopBarIcon(
                iconRes = R.drawable.icon_save,
                onClick = {
                    if (editInput.value.isNotBlank() &&
                        editInput.value != currentNickname) {
                        onConfirm(editInput.value)
                    } else {
                        onDismiss()
                    }
                },
                enabled = editInput.value.isNotBlank() && editInput.value != currentNickname
            )
        }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .imePadding()
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // 复用统一封装的 LimitedTextField
            LimitedTextField(
                value = editInput.value,
                onValueChange = { newValue ->
                    val filtered = newValue.replace("\n", "").replace("\r", "")
                    // 限制最大长度为25
                    if (filtered.length <= 25) {
                        editInput.value = filtered
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = safeStringResource(R.string.enter_nickname),
                maxLength = 25,
                maxLines = 1
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = safeStringResource(R.string.nickname_max_length),
                color = MaterialTheme.colorScheme.custom.textHint,
                fontSize = 12.sp
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * 编辑项
 */
@Composable
private fun ProfileEditItem(
    label: String,
    value: String,
    valueColor: Color? = null,
    showBadgeRegion: Boolean = false,
    showRegionCode: Boolean = false,
    regionIcon: String = "",
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // 仅在可用且点击事件不是空实现时才可点击并显示箭头
    val isClickable = if (enabled) {
        val emptyClick: () -> Unit = {}
        onClick != emptyClick::invoke
    } else {
        // A disabled row never gets a click handler or the arrow icon.
        false
    }

    val defaultColor = Color(0xFFCCCCCC)
    //按钮不可用时,文字颜色使用默认颜色
    val finalValueColor = if (enabled) {
        valueColor ?: Color(0xFF212121)  // 可编辑状态用深色
    } else {
        defaultColor
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .then(
                if (isClickable) {
                    // The click handler and ripple are only attached when the row counts as
                    // clickable.
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = onClick
                    )
                } else {
                    Modifier
                }
            )
            .background(if (enabled) Color.White else Color.White.copy(alpha = 0.6f))
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label
        Text(
            text = label,
            color = if (enabled) Color(0xFF212121) else defaultColor,
            fontSize = 15.sp
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Value
        Row(
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The tinted badge also needs a value color, because its background is that color at
            // 10% opacity.
            if (showBadgeRegion && valueColor != null && enabled) {
                Box(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .background(valueColor.copy(alpha = 0.1f), RoundedCornerShape(12.dp))
                        .padding(horizontal = 12.dp, vertical = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = value,
                        color = valueColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            } else {
                // The region flag appears only in the plain-text branch, before the value, and
                // only when both a region code and an icon URL are present.
                if (showRegionCode && regionIcon.isNotEmpty()) {
                    RegionBadge(
                        modifier = Modifier.padding(end = 6.dp),
                        url = regionIcon
                    )
                }

                // Long values are cut to one line with an ellipsis so the label and arrow keep
                // their place.
                Text(
                    text = value,
                    color = finalValueColor,
                    fontSize = 15.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }


        // Arrow
        if (isClickable) {
            Icon(
                painter = painterResource(id = R.drawable.icon_arrow_right),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color(0xFF999999)
            )
        }
    }
}

/**
 * 带头像的编辑项
 */
@Composable
private fun ProfileEditItemWithAvatar(
    label: String,
    imageUrl: String?,
    onImageClick: () -> Unit,
    onClick: () -> Unit
) {
    // Tapping anywhere on the row opens the image picker through onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = onClick
            )
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Label
        Text(
            text = label,
            color = Color(0xFF212121),
            fontSize = 15.sp
        )

        Spacer(modifier = Modifier.weight(1f))

        // Avatar - 点击查看大图
        AvatarImage(
            modifier = Modifier
                .size(40.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onImageClick
                ),
            url = imageUrl
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Arrow
        Icon(
            painter = painterResource(id = R.drawable.icon_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = Color(0xFF999999)
        )
    }
}
