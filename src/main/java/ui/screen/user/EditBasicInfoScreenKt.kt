/*
 * Builds the Compose screen where signed-in users edit their own basic profile: body measurements,
 * choice fields such as education or income, and free-text fields such as school or job. The
 * screen reads UserViewModel's uiState and, once user info is present, seeds a remembered
 * BasicInfoState by turning one-based server codes into zero-based list indices. A second
 * BasicInfoState built from the same data acts as the baseline, and the difference between them
 * gates saving and the exit prompt. Each row click sets either activePickerType or
 * activeTextFieldType, which opens an option sheet or TextEditDialog that writes a new state back.
 * Saving calls updateBasicInfo, and a keyed effect reacts to the success or error message that the
 * view model then exposes.
 */
package ui.screen.user

import android.content.res.Resources
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.user.UserViewModel
import app.ui.resources.AppLocalizer
import app.ui.resources.safeStringResource
import app.ui.theme.custom
import ui.components.ConfirmationDialog
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.GlobalLoadingDialog
import ui.components.LimitedTextField
import ui.components.OptionPickerBottomSheet
import ui.components.TrackPageView
import kotlinx.coroutines.delay

/**
 * Thin accessors around the screen's remembered MutableState holders; reading .value inside a
 * composable subscribes that composable to later writes.
 */
private fun getBasicInfoState(state: MutableState<BasicInfoState>): BasicInfoState = state.value

private fun setBasicInfoStateValue(state: MutableState<BasicInfoState>, value: BasicInfoState) {
    state.value = value
}

private fun isInitialized(state: MutableState<Boolean>): Boolean = state.value

private fun setInitialized(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isUnsavedChangesShown(state: MutableState<Boolean>): Boolean = state.value

private fun setExitDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

// 身高选项：150cm 到 200cm
internal fun heightOptions(): List<String> = (150..200).map { "${it}cm" }

/**
 * Maps a zero-based height index to its label. heightOptions holds 150cm to 200cm, which is 51
 * entries, so index 0 gives "150cm" and 50 gives "200cm". Any other index, including the -1 used
 * for unset, yields the localized select-height prompt.
 */
private fun getHeightDisplay(index: Int): String {
    if (index >= 0 && index < heightOptions().size) {
        return heightOptions()[index]
    }
    return AppLocalizer.getString(R.string.select_height)
}

/**
 * Shared lookup for the resource-backed option lists. An index inside the list returns that entry,
 * and anything else, such as the -1 unset marker, returns the caller's placeholder.
 */
private fun getOptionDisplay(index: Int, options: List<String>, placeholder: String): String {
    if (index >= 0 && index < options.size) {
        return options[index]
    }
    return placeholder
}

// 体重选项：40kg 到 160kg
internal fun weightOptions(): List<String> = (40..160).map { "${it}kg" }

/**
 * Same lookup for weight. weightOptions spans 40kg to 160kg, which is 121 entries at indices
 * 0..120, so index 30 shows "70kg".
 */
private fun getWeightDisplay(index: Int): String {
    if (index >= 0 && index < weightOptions().size) {
        return weightOptions()[index]
    }
    return AppLocalizer.getString(R.string.select_weight)
}

// 验证工具函数：服务端的值从 1 开始，转换为从 0 开始的索引，无效时返回 -1
private fun parseIntInRangeOrMinusOne(value: String?, min: Int, max: Int): Int {
    // Null, non-numeric and zero input all collapse to 0 here, which the next line treats as
    // unset.
    val index = value?.toIntOrNull() ?: 0
    // Shifts the one-based server code to a zero-based index and keeps it only if it lies within
    // min..max. With min 0 and max 50: "5" gives 4 (shown as 154cm), "51" gives 50, "52" gives 51,
    // which is out of range and so -1, and "-3" is -1 directly.
    return if (index <= 0) -1 else (index - 1).takeIf { it in min..max } ?: -1
}

/**
 * Same one-based to zero-based conversion as parseIntInRangeOrMinusOne. The valid range comes from
 * the length of the string array resource rather than fixed bounds, so it follows whatever entries
 * that array holds.
 */
private fun findOptionIndex(displayText: String?, resources: Resources, arrayId: Int): Int {
    val index = displayText?.toIntOrNull() ?: 0
    return if (index <= 0) {
        -1
    } else {
        val arrayIndex = index - 1
        // The array is loaded only to learn its size. With 5 entries, server code "5" maps to 4
        // and "6" maps to -1.
        val items = resources.getStringArray(arrayId).toList()
        if (arrayIndex !in items.indices) -1 else arrayIndex
    }
}

/**
 * 个人基础信息编辑页面
 *
 * @param onBack 返回回调函数
 * @param viewModel 用户视图模型
 */
@Composable
fun EditBasicInfoScreen(
    onBack: () -> Unit,
    viewModel: UserViewModel = hiltViewModel()
) {
    // 页面浏览埋点
    TrackPageView(pagePath = "edit_basic_info", pageTitle = "编辑基本信息")

    // Collected with lifecycle awareness, so the value stops updating while the screen's lifecycle
    // is below STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The detail object that every profile field below is read from; null until the view model
    // holds user info.
    val userInfo = uiState.userInfo?.information
    val context = LocalContext.current

    // 权限验证：如果没有用户信息或不是本人，返回上一页
    if (uiState.userInfo == null || !uiState.userInfo!!.isMyself) {
        // Navigation runs in an effect rather than during composition. Returning right after
        // leaves nothing else rendered or remembered for a profile that is missing or belongs to
        // someone else.
        LaunchedEffect(Unit) {
            onBack()
        }
        return
    }

    // 基本信息状态管理
    val basicInfoState = remember { mutableStateOf(BasicInfoState()) }
    // Guards the seeding effect below so user edits are not overwritten each time userInfo is
    // re-emitted. It is reset to false only after a successful save.
    val isInitializedState = remember { mutableStateOf(false) }
    // Visibility of the unsaved-changes dialog. handleBack sets it, and either dialog button
    // clears it.
    val showExitConfirmDialog = remember { mutableStateOf(false) }
    // Each of these drives one editor. A non-null value opens the text dialog or option sheet for
    // that field, and setting it back to null closes it.
    var activeTextFieldType by remember { mutableStateOf<LifeTextField?>(null) }
    var activePickerType by remember { mutableStateOf<LifePickerField?>(null) }

    // Read during composition so the flag can act as an effect key: when it flips back to false,
    // the seeding effect relaunches and reloads from userInfo.
    val initialized = isInitialized(isInitializedState)

    LaunchedEffect(userInfo, context, initialized) {
        // Re-checks the flag inside the coroutine because the effect also restarts when userInfo
        // or context change. Once initialized, those restarts leave the edited state alone.
        if (!isInitialized(isInitializedState) && userInfo != null) {
            val resources = context.resources
            // Height is bounded to indices 0..50 and weight to 0..120, matching the 51 height
            // labels and 121 weight labels. The remaining choice fields are bounded by their
            // string arrays.
            basicInfoState.value = BasicInfoState(
                heightIndex = parseIntInRangeOrMinusOne(userInfo.height, 0, 50),
                weightIndex = parseIntInRangeOrMinusOne(userInfo.weight, 0, 120),
                eduIndex = findOptionIndex(userInfo.edu, resources, R.array.edu_options),
                annualIncomeIndex = findOptionIndex(
                    userInfo.annualIncome,
                    resources,
                    R.array.annual_income_options
                ),
                estateIndex = findOptionIndex(userInfo.estate, resources, R.array.estate_options),
                carIndex = findOptionIndex(userInfo.car, resources, R.array.car_options),
                maritalIndex = findOptionIndex(
                    userInfo.marital,
                    resources,
                    R.array.marital_options
                ),
                loveTargetIndex = findOptionIndex(
                    userInfo.loveTarget,
                    resources,
                    R.array.love_target_options
                ),
                joinFellowIndex = findOptionIndex(
                    userInfo.joinFellow,
                    resources,
                    R.array.join_fellow_options
                ),
                school = userInfo.school,
                company = userInfo.company,
                job = userInfo.job,
                myIdol = userInfo.myIdol,
                favoriteGames = userInfo.favoriteGames
            )
            // Set only after the state has been written, so a later recomposition sees the seeded
            // values together with the flag.
            setInitialized(isInitializedState, true)
        }
    }

    val resources = context.resources
    // Reading .value here makes the screen recompose whenever a picker or text dialog stores a new
    // state.
    val currentState = getBasicInfoState(basicInfoState)
    // Baseline for change detection, rebuilt whenever userInfo changes. It repeats the seeding
    // conversions but maps null strings to empty ones, so a field that was never filled compares
    // equal to an untouched empty field.
    val originalState = remember(userInfo) {
        BasicInfoState(
            heightIndex = parseIntInRangeOrMinusOne(userInfo?.height, 0, 50),
            weightIndex = parseIntInRangeOrMinusOne(userInfo?.weight, 0, 120),
            eduIndex = findOptionIndex(userInfo?.edu, resources, R.array.edu_options),
            annualIncomeIndex = findOptionIndex(
                userInfo?.annualIncome,
                resources,
                R.array.annual_income_options
            ),
            estateIndex = findOptionIndex(userInfo?.estate, resources, R.array.estate_options),
            carIndex = findOptionIndex(userInfo?.car, resources, R.array.car_options),
            maritalIndex = findOptionIndex(userInfo?.marital, resources, R.array.marital_options),
            loveTargetIndex = findOptionIndex(
                userInfo?.loveTarget,
                resources,
                R.array.love_target_options
            ),
            joinFellowIndex = findOptionIndex(
                userInfo?.joinFellow,
                resources,
                R.array.join_fellow_options
            ),
            school = userInfo?.school ?: "",
            company = userInfo?.company ?: "",
            job = userInfo?.job ?: "",
            myIdol = userInfo?.myIdol ?: "",
            favoriteGames = userInfo?.favoriteGames ?: ""
        )
    }
    // True once any index or text differs from the baseline by equals. It drives the save icon,
    // the save handler and the exit prompt.
    val isDirty = remember(currentState, originalState) { currentState != originalState }

    // Shared by the system back gesture and the top bar arrow, so both routes ask before
    // discarding edits.
    val handleBack: () -> Unit = {
        if (isDirty) showExitConfirmDialog.value = true else onBack()
    }

    BackHandler(
        onBack = handleBack
    )

    // Option labels are loaded from resources once per context and passed to both the rows and the
    // picker sheet.
    val lifeOptions = remember(context) { OptionsData(context.resources) }

    // isSaved receives isDirty, so the save icon is enabled only while there are unsaved edits and
    // no update is running.
    EditBasicInfoContent(
        basicInfo = currentState,
        options = lifeOptions,
        onHeightClick = { activePickerType = LifePickerField.HEIGHT },
        onWeightClick = { activePickerType = LifePickerField.WEIGHT },
        onEducationClick = { activePickerType = LifePickerField.EDU },
        onSchoolClick = { activeTextFieldType = LifeTextField.SCHOOL },
        onCompanyClick = { activeTextFieldType = LifeTextField.COMPANY },
        onJobClick = { activeTextFieldType = LifeTextField.JOB },
        onAnnualIncomeClick = { activePickerType = LifePickerField.ANNUAL_INCOME },
        onEstateClick = { activePickerType = LifePickerField.ESTATE },
        onCarClick = { activePickerType = LifePickerField.CAR },
        onMaritalClick = { activePickerType = LifePickerField.MARITAL },
        onLoveTargetClick = { activePickerType = LifePickerField.LOVE_TARGET },
        onJoinFellowClick = { activePickerType = LifePickerField.JOIN_FELLOW },
        onMyIdolClick = { activeTextFieldType = LifeTextField.MY_IDOL },
        onFavoriteGamesClick = { activeTextFieldType = LifeTextField.FAVORITE_GAMES },
        isLoading = uiState.isUpdating,
        isSaved = isDirty,
        onSave = {
            if (isDirty) {
                // Reads the latest state at click time rather than the value captured when this
                // lambda was composed.
                val state = getBasicInfoState(basicInfoState)
                // Indices below zero and empty strings are sent as null, so unset choices and
                // blank texts are passed as absent values. Set indices are sent zero-based,
                // exactly as stored in the state.
                viewModel.updateBasicInfo(
                    height = state.heightIndex.takeIf { it >= 0 },
                    weight = state.weightIndex.takeIf { it >= 0 },
                    edu = state.eduIndex.takeIf { it >= 0 },
                    annualIncome = state.annualIncomeIndex.takeIf { it >= 0 },
                    estate = state.estateIndex.takeIf { it >= 0 },
                    car = state.carIndex.takeIf { it >= 0 },
                    marital = state.maritalIndex.takeIf { it >= 0 },
                    loveTarget = state.loveTargetIndex.takeIf { it >= 0 },
                    joinFellow = state.joinFellowIndex.takeIf { it >= 0 },
                    school = state.school.takeIf { it.isNotEmpty() },
                    company = state.company.takeIf { it.isNotEmpty() },
                    job = state.job.takeIf { it.isNotEmpty() },
                    myIdol = state.myIdol.takeIf { it.isNotEmpty() },
                    favoriteGames = state.favoriteGames.takeIf { it.isNotEmpty() }
                )
            }
        },
        onBack = handleBack
    )

    // The sheet asks the picker type for its title, options and current index. It then hands the
    // chosen index back to the same type, which produces the new state.
    activePickerType?.let { pickerType ->
        val state = getBasicInfoState(basicInfoState)
        val pickerData = pickerType.getPickerData(state, lifeOptions, context.resources)
        // selectedIndex is coerced to at least 0, so an unset field (-1) opens with the first
        // option highlighted. A selection reads the current state, lets the picker type return an
        // updated copy, stores it and closes the sheet.
        OptionPickerBottomSheet(
            title = pickerData.title,
            options = pickerData.options,
            selectedIndex = pickerData.selectedIndex.coerceAtLeast(0),
            onDismiss = { activePickerType = null },
            onOptionSelected = { index ->
                val current = getBasicInfoState(basicInfoState)
                val updated = pickerType.updateState(current, index)
                setBasicInfoStateValue(basicInfoState, updated)
                activePickerType = null
            }
        )
    }

    // Text fields follow the same pattern: the field type supplies the title, current value and
    // placeholder, and turns the confirmed text into a new state.
    activeTextFieldType?.let { textFieldType ->
        val state = getBasicInfoState(basicInfoState)
        val textFieldData = textFieldType.getTextData(state, context.resources)
        // Each text entry is capped at 50 characters, and the dialog enforces the cap while
        // typing.
        TextEditDialog(
            title = textFieldData.title,
            initialValue = textFieldData.value,
            hint = textFieldData.placeholder,
            maxLength = 50,
            onConfirm = { newValue ->
                val current = getBasicInfoState(basicInfoState)
                val updated = textFieldType.updateState(current, newValue)
                setBasicInfoStateValue(basicInfoState, updated)
                activeTextFieldType = null
            },
            onDismiss = {
                activeTextFieldType = null
            }
        )
    }

    // Shown only after handleBack found unsaved edits. Confirming hides the dialog and then
    // leaves; cancelling just hides it and keeps the edits.
    if (isUnsavedChangesShown(showExitConfirmDialog)) {
        ConfirmationDialog(
            title = safeStringResource(R.string.common_tips),
            message = safeStringResource(R.string.unsaved_changes_message),
            confirmText = safeStringResource(R.string.exit_without_saving),
            cancelText = safeStringResource(R.string.common_cancel),
            onConfirm = {
                setExitDialogVisible(showExitConfirmDialog, false)
                onBack()
            },
            onDismiss = {
                setExitDialogVisible(showExitConfirmDialog, false)
            }
        )
    }

    // Covers the screen for as long as the view model reports an update in progress.
    GlobalLoadingDialog(
        isVisible = uiState.isUpdating
    )

    // Runs whenever either message changes, including when one is cleared back to null; then
    // neither branch matches and nothing happens.
    LaunchedEffect(uiState.updateSuccessMessage, uiState.errorMessage) {
        val updateSuccessMessage = uiState.updateSuccessMessage
        val errorMessage = uiState.errorMessage
        when {
            // Success wins if both messages are set at once.
            updateSuccessMessage != null -> {
                viewModel.showToast(updateSuccessMessage)
                // Clearing the flag relaunches the seeding effect, so the state is reloaded from
                // whatever userInfo holds at that moment.
                setInitialized(isInitializedState, false)
                // The half-second pause lets the toast show before the message is cleared and the
                // screen closes.
                delay(500)
                viewModel.clearUpdateSuccessMessage()
                onBack()
            }

            errorMessage != null -> {
                viewModel.showToast(errorMessage)
                // After the toast, the error is passed to clearError and the screen stays open
                // with the edits kept, so saving can be tried again.
                viewModel.clearError()
            }
        }
    }
}

/**
 * 编辑基本信息页面内容组件
 */
@Composable
private fun EditBasicInfoContent(
    basicInfo: BasicInfoState,
    options: OptionsData,
    onHeightClick: () -> Unit,
    onWeightClick: () -> Unit,
    onEducationClick: () -> Unit,
    onSchoolClick: () -> Unit,
    onCompanyClick: () -> Unit,
    onJobClick: () -> Unit,
    onAnnualIncomeClick: () -> Unit,
    onEstateClick: () -> Unit,
    onCarClick: () -> Unit,
    onMaritalClick: () -> Unit,
    onLoveTargetClick: () -> Unit,
    onJoinFellowClick: () -> Unit,
    onMyIdolClick: () -> Unit,
    onFavoriteGamesClick: () -> Unit,
    isLoading: Boolean,
    isSaved: Boolean,
    onSave: () -> Unit,
    onBack: () -> Unit
) {
    // The save action sits in the top bar and is enabled only when isSaved, the caller's dirty
    // flag, is true and nothing is loading.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.edit_basic_info),
                onBack = onBack,
                actions = {
                    CustomTopBarIcon(
                        iconRes = R.drawable.icon_save,
                        onClick = onSave,
                        enabled = isSaved && !isLoading
                    )
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .background(Color(0xFFF5F5F5)),
            horizontalAlignment = Alignment.Start
        ) {
            // The column's grey background shows through the 1dp spacers between the white rows,
            // drawing separator lines, and through the 10dp spacers at the top and bottom.
            Spacer(modifier = Modifier.height(10.dp))

            // Every row greys its value when the field is unset: an index of -1 for choices, or an
            // empty string for text. The parse helpers turn any out-of-range server value into -1,
            // so for loaded data the grey colour and the placeholder text always appear together.
            ProfileEditItem(
                title = safeStringResource(R.string.height),
                value = getHeightDisplay(basicInfo.heightIndex),
                valueColor = if (basicInfo.heightIndex == -1) Color(0xFF999999) else null,
                onClick = onHeightClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.weight),
                value = getWeightDisplay(basicInfo.weightIndex),
                valueColor = if (basicInfo.weightIndex == -1) Color(0xFF999999) else null,
                onClick = onWeightClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.education),
                value = getOptionDisplay(
                    basicInfo.eduIndex,
                    options.eduOptions,
                    safeStringResource(R.string.select_education)
                ),
                valueColor = if (basicInfo.eduIndex == -1) Color(0xFF999999) else null,
                onClick = onEducationClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            // Text rows show the prompt resource while empty and the stored text otherwise.
            ProfileEditItem(
                title = safeStringResource(R.string.school),
                value = if (basicInfo.school.isEmpty()) {
                    safeStringResource(R.string.enter_school)
                } else {
                    basicInfo.school
                },
                valueColor = if (basicInfo.school.isEmpty()) Color(0xFF999999) else null,
                onClick = onSchoolClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.company),
                value = if (basicInfo.company.isEmpty()) {
                    safeStringResource(R.string.enter_company)
                } else {
                    basicInfo.company
                },
                valueColor = if (basicInfo.company.isEmpty()) Color(0xFF999999) else null,
                onClick = onCompanyClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.job),
                value = if (basicInfo.job.isEmpty()) {
                    safeStringResource(R.string.enter_job)
                } else {
                    basicInfo.job
                },
                valueColor = if (basicInfo.job.isEmpty()) Color(0xFF999999) else null,
                onClick = onJobClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            // Choice rows look up their label in the lists from OptionsData and fall back to the
            // select prompt for an unset index.
            ProfileEditItem(
                title = safeStringResource(R.string.annual_income),
                value = getOptionDisplay(
                    basicInfo.annualIncomeIndex,
                    options.annualIncomeOptions,
                    safeStringResource(R.string.select_annual_income)
                ),
                valueColor = if (basicInfo.annualIncomeIndex == -1) Color(0xFF999999) else null,
                onClick = onAnnualIncomeClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.estate),
                value = getOptionDisplay(
                    basicInfo.estateIndex,
                    options.estateOptions,
                    safeStringResource(R.string.select_estate)
                ),
                valueColor = if (basicInfo.estateIndex == -1) Color(0xFF999999) else null,
                onClick = onEstateClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.car),
                value = getOptionDisplay(
                    basicInfo.carIndex,
                    options.carOptions,
                    safeStringResource(R.string.select_car)
                ),
                valueColor = if (basicInfo.carIndex == -1) Color(0xFF999999) else null,
                onClick = onCarClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.marital_status),
                value = getOptionDisplay(
                    basicInfo.maritalIndex,
                    options.maritalOptions,
                    safeStringResource(R.string.select_marital_status)
                ),
                valueColor = if (basicInfo.maritalIndex == -1) Color(0xFF999999) else null,
                onClick = onMaritalClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.love_target),
                value = getOptionDisplay(
                    basicInfo.loveTargetIndex,
                    options.loveTargetOptions,
                    safeStringResource(R.string.select_love_target)
                ),
                valueColor = if (basicInfo.loveTargetIndex == -1) Color(0xFF999999) else null,
                onClick = onLoveTargetClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.join_fellow),
                value = getOptionDisplay(
                    basicInfo.joinFellowIndex,
                    options.joinFellowOptions,
                    safeStringResource(R.string.select_join_fellow)
                ),
                valueColor = if (basicInfo.joinFellowIndex == -1) Color(0xFF999999) else null,
                onClick = onJoinFellowClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.my_idol),
                value = if (basicInfo.myIdol.isEmpty()) {
                    safeStringResource(R.string.enter_my_idol)
                } else {
                    basicInfo.myIdol
                },
                valueColor = if (basicInfo.myIdol.isEmpty()) Color(0xFF999999) else null,
                onClick = onMyIdolClick
            )

            Spacer(modifier = Modifier.height(1.dp))

            ProfileEditItem(
                title = safeStringResource(R.string.favorite_games),
                value = if (basicInfo.favoriteGames.isEmpty()) {
                    safeStringResource(R.string.enter_favorite_games)
                } else {
                    basicInfo.favoriteGames
                },
                valueColor = if (basicInfo.favoriteGames.isEmpty()) Color(0xFF999999) else null,
                onClick = onFavoriteGamesClick
            )

            // The bottom margin mirrors the top one, so the last row does not touch the end of the
            // scroll area.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}

/**
 * 资料编辑条目
 */
@Composable
private fun ProfileEditItem(
    title: String,
    value: String,
    valueColor: Color? = null,
    isPlaceholder: Boolean = false,
    onClick: () -> Unit = {}
) {
    // Fixed 60dp row. The title takes all spare width through weight, which pushes the value and
    // arrow to the trailing edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .then(
                if (onClick != {}) {
                    Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = { onClick() }
                    )
                } else {
                    Modifier
                }
            )
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            color = Color(0xFF212121),
            fontSize = 15.sp,
            modifier = Modifier.weight(1f)
        )
        // Colour precedence: isPlaceholder forces grey, otherwise an explicit valueColor wins,
        // otherwise the default dark text is used.
        Text(
            text = value,
            color = when {
                isPlaceholder -> Color(0xFF999999)
                valueColor != null -> valueColor
                else -> Color(0xFF212121)
            },
            fontSize = 15.sp,
            modifier = Modifier.padding(end = 8.dp)
        )
        if (onClick != {}) {
            // Chevron hinting that the row opens an editor. It is decorative, so it has no content
            // description.
            Icon(
                painter = painterResource(id = R.drawable.icon_arrow_right),
                contentDescription = null,
                tint = Color(0xFF999999),
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

/**
 * 文本编辑对话框
 */
@Composable
private fun TextEditDialog(
    title: String,
    initialValue: String,
    hint: String,
    maxLength: Int,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Holds the draft text for this dialog instance.
    var input by remember { mutableStateOf(initialValue) }

    // remember without a key would keep the old draft if the dialog were reused for another field.
    // This effect resets the draft whenever initialValue changes.
    LaunchedEffect(initialValue) {
        input = initialValue
    }

    // The save icon accepts only non-blank text that differs from initialValue; otherwise pressing
    // it just dismisses. As a result, a field cannot be cleared back to blank here, and saving an
    // unchanged value leaves the state untouched.
    CustomBottomDialogWithTopBar(
        title = title,
        onDismiss = onDismiss,
        topBarActions = {
            CustomTopBarIcon(
                iconRes = R.drawable.icon_save,
                onClick = {
                    if (input.isNotBlank() && input != initialValue) {
                        onConfirm(input)
                    } else {
                        onDismiss()
                    }
                },
                enabled = input.isNotBlank() && input != initialValue
            )
        }
    ) {
        // imePadding keeps the input and its hint above the soft keyboard.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .imePadding()
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            // Line breaks are stripped because the field is single-line. An edit whose cleaned
            // length exceeds maxLength is dropped whole rather than truncated: with maxLength 50
            // and 45 characters already typed, pasting 10 more leaves the 45 unchanged.
            LimitedTextField(
                value = input,
                onValueChange = { newValue ->
                    val cleaned = newValue.replace("\n", "").replace("\r", "")
                    if (cleaned.length <= maxLength) {
                        input = cleaned
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                placeholder = hint,
                maxLength = maxLength,
                maxLines = 1
            )

            // The hint below shows the max_length_hint string formatted with maxLength, so the
            // stated limit always matches the enforced one.
            Spacer(modifier = Modifier.height(8.dp))

            // 字符数提示
            Text(
                text = safeStringResource(R.string.max_length_hint, maxLength),
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.custom.hintText
            )

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
