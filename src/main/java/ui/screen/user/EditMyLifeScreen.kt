/*
 * Compose screen where the signed-in user edits their own "life" photos, grouped into five
 * categories, each photo with an optional title and description. The screen reads user info from
 * UserViewModel and seeds a local MyLifeData working copy from the server lists once. Every edit
 * (add via the image picker, reorder, delete, or change the title and description in a dialog)
 * replaces that copy in state, and hasChanges compares it with the server lists. Saving runs
 * saveLifeDataCoroutine under a Mutex with the shared state holders. A success message from
 * uiState then shows a toast, re-arms seeding and leaves the screen. The helpers at the end upload
 * pending image URIs and send the five lists to the view model.
 */
package ui.screen.user

import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import app.ui.theme.custom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.S3UploadType
import com.dratera.biubiuclubchat.data.response.user.InformationItem
import com.dratera.biubiuclubchat.manager.UploadManager
import com.dratera.biubiuclubchat.viewmodel.user.UserViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ui.components.ConfirmationDialog
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.GlobalLoadingDialog
import ui.components.ImagePickerBottomSheet
import ui.components.ImagePreviewDialog
import ui.components.LimitedTextField
import ui.components.NormalImage
import ui.components.TrackPageView

@Composable
fun EditMyLifeScreen(
    onBack: () -> Unit,
    viewModel: UserViewModel = hiltViewModel()
) {
    // This call comes before the guards below, so it is reached even when the screen backs out at
    // once.
    TrackPageView("edit_my_life", "编辑我的生活")
    val uploadManager = viewModel.uploadManager
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val userInfo = uiState.userInfo
    // This is null whenever userInfo is null. It gates the one-time seeding effect and the
    // comparison in hasChanges.
    val information = userInfo?.information

    // With no loaded user, the screen leaves from an effect rather than during composition. It
    // returns before any remember call, so none of the state below is ever created.
    if (userInfo == null) {
        LaunchedEffect(Unit) { onBack() }
        return
    }

    // Only the owner's own profile can be edited; anyone else's profile is sent back the same way.
    if (!userInfo.isMyself) {
        LaunchedEffect(Unit) { onBack() }
        return
    }

    // The holder is kept as a value, not only delegated through myLifeData, so it can be passed to
    // saveLifeDataCoroutine. That routine can then read and replace the working copy from outside
    // composition.
    val myLifeDataState = remember { mutableStateOf(MyLifeData()) }
    var myLifeData by myLifeDataState
    // This guard lets server data overwrite the working copy only once, so later recompositions do
    // not wipe local edits. A successful save resets it to false.
    var isInitialized by remember { mutableStateOf(false) }
    var showExitConfirmDialog by remember { mutableStateOf(false) }

    // 添加结果图片弹窗显示控制
    var showImagePickerBottomSheet by remember { mutableStateOf(false) }
    // Records which category the image picker was opened for. The picker's selection callback
    // reads it, and dismissing the picker clears it.
    var addTypeIndex by remember { mutableStateOf<LifeCategory?>(null) }
    // Category and index of the item whose title and description dialog is open; null means no
    // dialog is shown.
    var editingItemInfo by remember { mutableStateOf<EditDialogType?>(null) }
    // Like myLifeDataState, the holder itself goes to the save coroutine so the coroutine can set
    // and clear the saving flag.
    val isSavingState = remember { mutableStateOf(false) }
    var isSaving by isSavingState

    val coroutineScope = rememberCoroutineScope()
    // Because it is remembered, the same lock lives across recompositions. That lets the save
    // routine serialize overlapping saves.
    val saveMutex = remember { Mutex() }

    // These strings are resolved here during composition so the save coroutine receives plain
    // strings and needs no resource lookup of its own.
    val saveErrorText = safeStringResource(R.string.life_save_error)
    val uploadCancelledText = safeStringResource(R.string.life_upload_cancelled)
    val uploadingText = safeStringResource(R.string.life_uploading)
    val hobbyText = safeStringResource(R.string.life_type_hobby)
    val travelText = safeStringResource(R.string.life_type_travel)
    val petText = safeStringResource(R.string.life_type_pet)
    val everydayText = safeStringResource(R.string.life_type_everyday)
    val customText = safeStringResource(R.string.life_type_custom)
    // Maps each category to its localized label and is passed to the save routine together with
    // the failure texts below.
    val typeNames = remember {
        mapOf(
            LifeCategory.HOBBY to hobbyText,
            LifeCategory.TRAVEL to travelText,
            LifeCategory.PET to petText,
            LifeCategory.EVERYDAY to everydayText,
            LifeCategory.APPEND to customText
        )
    }
    val uploadFailedSingleText = safeStringResource(R.string.life_upload_failed_single)
    val uploadFailedMultipleText = safeStringResource(R.string.life_upload_failed_multiple)
    val uploadFailedText = safeStringResource(R.string.life_upload_failed)

    var showImagePreviewDialog by remember { mutableStateOf(false) }
    // These hold what the preview dialog shows: the URLs and the page to open first. Dismissing
    // the dialog resets both.
    var uploadedImageUrls by remember { mutableStateOf<List<String>>(emptyList()) }
    var previewIndex by remember { mutableIntStateOf(0) }

    // Keyed on information and isInitialized, this runs when information first arrives after the
    // screen opens. It runs again after a successful save sets isInitialized back to false, and
    // then re-seeds from whatever information holds at that moment.
    LaunchedEffect(information, isInitialized) {
        if (!isInitialized && information != null) {
            // The five server lists are passed in a fixed order: hobby, travel, pet, everyday,
            // append.
            myLifeData = MyLifeData.fromServerData(
                information.hobby,
                information.travel,
                information.pet,
                information.everyday,
                information.append
            )
            isInitialized = true
        }
    }

    // 有待上传或上传失败的图片，或已上传的图片与服务器数据不一致时，视为有未保存的更改
    val hasChanges = remember(myLifeData, information) {
        val data = myLifeData
        if (data.pendingUploads.isNotEmpty() ||
            data.hobby.any { it.isFailed } ||
            data.travel.any { it.isFailed } ||
            data.pet.any { it.isFailed } ||
            data.everyday.any { it.isFailed } ||
            data.append.any { it.isFailed }
        ) {
            // Pending uploads or failed items count as unsaved even when every saved list still
            // matches the server.
            true
        } else if (information == null) {
            // Nothing to compare against, so only pending or failed images would count as changes.
            false
        } else {
            // Keeps only items with a non-blank image that are not local, unwrapped to
            // InformationItem, so each list can be compared with the server list by equals. Order
            // matters: append [A, B] against server [A, B] after a move becomes [B, A], so it
            // differs. Editing a title also makes an item unequal.
            val savedItems: (List<LifeItem>) -> List<InformationItem> = { items ->
                items.filter { it.item.image.isNotBlank() && !it.isLocal }.map { it.item }
            }
            savedItems(data.hobby) != information.hobby ||
                    savedItems(data.travel) != information.travel ||
                    savedItems(data.pet) != information.pet ||
                    savedItems(data.everyday) != information.everyday ||
                    savedItems(data.append) != information.append
        }
    }

    // Recomputed only when the working copy changes. Both the add limits and the add boxes use it.
    val count = remember(myLifeData) { myLifeData.countImages() }

    // The system back gesture and the top bar back button both go through this, so unsaved edits
    // always ask for confirmation first.
    fun handleExitWithCheckUnsaved() {
        if (hasChanges) showExitConfirmDialog = true else onBack()
    }

    // Intercepts system back while this screen is composed, so back no longer pops directly.
    BackHandler { handleExitWithCheckUnsaved() }

    // The start index is clamped into range: with 3 URLs, a requested index of 5 becomes 2.
    // Callers pass only non-empty lists.
    fun onImagesSelected(urls: List<String>, previewStartIndex: Int) {
        uploadedImageUrls = urls
        previewIndex = previewStartIndex.coerceIn(0, urls.size - 1)
        showImagePreviewDialog = true
    }

    // Checking both hasChanges and isSaving keeps taps during a running save from starting another
    // one. The mutex inside the routine covers launches that slip past this check.
    fun launchSaveLife() {
        if (hasChanges && !isSaving) coroutineScope.launch {
            // Uploads the pending images first, then sends the lists; isSaving and the lock cover
            // the whole save.
            saveLifeDataCoroutine(
                saveMutex, viewModel, uploadingText, viewModel.uploadManager, uploadCancelledText,
                uploadFailedText, saveErrorText, isSavingState, myLifeDataState, typeNames,
                uploadFailedSingleText, uploadFailedMultipleText
            )
        }
    }

    // Opens the picker only while both limits hold. Each of the four fixed categories takes 1
    // image and APPEND takes 4. Saved images plus pending uploads are capped at 8 overall.
    fun onAddClicked(addType: LifeCategory) {
        // Example: count 6 with 2 pending uploads gives totalCount 8, so nothing opens even for an
        // empty category.
        val totalCount = count + myLifeData.pendingUploads.size
        val maxCount = if (addType == LifeCategory.APPEND) 4 else 1
        val currentCount = when (addType) {
            LifeCategory.HOBBY -> myLifeData.hobby.size
            LifeCategory.TRAVEL -> myLifeData.travel.size
            LifeCategory.PET -> myLifeData.pet.size
            LifeCategory.EVERYDAY -> myLifeData.everyday.size
            LifeCategory.APPEND -> myLifeData.append.size
        }
        // When either limit is reached the tap is ignored silently. The content layer hides the
        // add box under the same conditions.
        if (currentCount < maxCount && totalCount < 8) {
            addTypeIndex = addType
            showImagePickerBottomSheet = true
        }
    }

    // Binds the save action as a plain lambda so it can be handed to the top bar icon.
    val onSaveButtonClick = { launchSaveLife() }
    // The content is stateless. Every callback below assigns a new MyLifeData to the state, which
    // triggers recomposition.
    EditMyLifeContent(
        data = myLifeData,
        count = count,
        onMoveUp = { type, index ->
            val currentList = when (type) {
                LifeCategory.HOBBY -> myLifeData.hobby
                LifeCategory.TRAVEL -> myLifeData.travel
                LifeCategory.PET -> myLifeData.pet
                LifeCategory.EVERYDAY -> myLifeData.everyday
                LifeCategory.APPEND -> myLifeData.append
            }
            if (index > 0 && index < currentList.size) {
                myLifeData = myLifeData.moveItem(type, index, index - 1)
            }
        },
        onMoveDown = { type, index ->
            val currentList = when (type) {
                LifeCategory.HOBBY -> myLifeData.hobby
                LifeCategory.TRAVEL -> myLifeData.travel
                LifeCategory.PET -> myLifeData.pet
                LifeCategory.EVERYDAY -> myLifeData.everyday
                LifeCategory.APPEND -> myLifeData.append
            }
            if (index >= 0 && index < currentList.size - 1) {
                myLifeData = myLifeData.moveItem(type, index, index + 1)
            }
        },
        onAddClicked = { addType -> onAddClicked(addType) },
        onImageUrlSelected = { imageUrl ->
            val urls = myLifeData.getAllImageUrls()
            if (urls.isEmpty()) return@EditMyLifeContent
            val idx = urls.indexOf(imageUrl).takeIf { it >= 0 } ?: 0
            onImagesSelected(urls, idx.coerceIn(0, urls.size - 1))
        },
        onDelete = { type, index -> myLifeData = myLifeData.removeItem(type, index) },
        onEdit = { type, index -> editingItemInfo = EditDialogType(type, index) },
        onAddImageClick = { addType -> onAddClicked(addType) },
        isUpdating = uiState.isUpdating,
        hasChanges = hasChanges,
        onSaveClick = onSaveButtonClick,
        onBack = { handleExitWithCheckUnsaved() },
    )

    // Clears the category too, so a later picker session never reuses a stale target.
    fun onDismissPicker() {
        showImagePickerBottomSheet = false
        addTypeIndex = null
    }

    if (showImagePickerBottomSheet) {
        ImagePickerBottomSheet(
            { onDismissPicker() },
            { imageUriString: String ->
                val addType = addTypeIndex
                if (addType != null) {
                    myLifeData = myLifeData.addImage(addType, imageUriString)
                }
                // Closing and clearing here matches onDismissPicker, so the picker always ends in
                // the same state.
                showImagePickerBottomSheet = false
                addTypeIndex = null
            }
        )
    }

    // Copied to a local for smart casting. The dialog appears only while selectItem finds an item
    // in the current working copy.
    val item = editingItemInfo
    if (item != null) {
        val lifeItem = item.selectItem(myLifeData)
        if (lifeItem != null) {
            LifeItemEditDialog(
                item = lifeItem.item,
                onConfirm = { updatedItem ->
                    myLifeData = item.updateItem(myLifeData, updatedItem)
                    editingItemInfo = null
                },
                onDismiss = { editingItemInfo = null }
            )
        }
    }

    // Shown only while there are URLs. Dismissing resets all three values, so the next preview
    // starts clean.
    if (showImagePreviewDialog && uploadedImageUrls.isNotEmpty()) {
        ImagePreviewDialog(
            uploadedImageUrls,
            previewIndex,
            {
                showImagePreviewDialog = false
                uploadedImageUrls = emptyList()
                previewIndex = 0
            }
        )
    }

    // 退出确认弹窗
    if (showExitConfirmDialog) {
        // Confirm discards all local edits and leaves; cancel only closes the dialog and keeps the
        // edits.
        ConfirmationDialog(
            title = safeStringResource(R.string.common_tips),
            message = safeStringResource(R.string.life_exit_confirm_message),
            confirmText = safeStringResource(R.string.life_exit_without_save),
            cancelText = safeStringResource(R.string.common_cancel),
            onConfirm = { showExitConfirmDialog = false; onBack() },
            onDismiss = { showExitConfirmDialog = false }
        )
    }

    // Blocks interaction while the view model reports an update in progress.
    GlobalLoadingDialog(uiState.isUpdating)

    // Keyed on both messages. When both are set, the success branch wins and the error is left for
    // a later run.
    LaunchedEffect(uiState.updateSuccessMessage, uiState.errorMessage) {
        val successMessage = uiState.updateSuccessMessage
        val message = uiState.errorMessage

        when {
            successMessage != null -> {
                viewModel.showToast(successMessage)
                // Re-arms the seeding effect so the working copy is rebuilt from the updated
                // information.
                isInitialized = false
                // Waits 500 ms, then clears the success message so this effect does not act on it
                // again, and leaves.
                delay(500)
                viewModel.clearUpdateSuccessMessage()
                onBack()
            }

            message != null -> {
                viewModel.showToast(message)
                // Clearing changes the key to null. The relaunch that follows matches neither
                // branch, so the error toast is not repeated.
                viewModel.clearError()
            }
        }
    }
}

/**
 * Renders the five sections from the data it is given and forwards every action upward. Save is
 * enabled only when there are changes and no update is running.
 */
@Composable
private fun EditMyLifeContent(
    data: MyLifeData,
    count: Int,
    onMoveUp: (LifeCategory, Int) -> Unit,
    onMoveDown: (LifeCategory, Int) -> Unit,
    onAddClicked: (LifeCategory) -> Unit,
    onImageUrlSelected: (String) -> Unit,
    onDelete: (LifeCategory, Int) -> Unit,
    onEdit: (LifeCategory, Int) -> Unit,
    onAddImageClick: (LifeCategory) -> Unit,
    isUpdating: Boolean,
    hasChanges: Boolean,
    onSaveClick: () -> Unit,
    onBack: () -> Unit,
) {
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.edit_my_life_title),
                onBack = onBack,
                actions = {
                    CustomTopBarIcon(
                        iconRes = R.drawable.icon_save,
                        onClick = onSaveClick,
                        enabled = hasChanges && !isUpdating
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
                .padding(horizontal = 16.dp)
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            // Each entry holds the category, its items and a nested triple; the nested triple's
            // first two parts are taken as label and max count. The maxima, 1 for the fixed
            // categories and 4 for APPEND, match onAddClicked.
            listOf(
                Triple(LifeCategory.HOBBY, data.hobby, Triple(safeStringResource(R.string.life_type_hobby), 1, Unit)),
                Triple(LifeCategory.TRAVEL, data.travel, Triple(safeStringResource(R.string.life_type_travel), 1, Unit)),
                Triple(LifeCategory.PET, data.pet, Triple(safeStringResource(R.string.life_type_pet), 1, Unit)),
                Triple(LifeCategory.EVERYDAY, data.everyday, Triple(safeStringResource(R.string.life_type_everyday), 1, Unit)),
                Triple(LifeCategory.APPEND, data.append, Triple(safeStringResource(R.string.life_type_custom), 4, Unit))
            ).forEachIndexed { index, (type, items, labelAndMax) ->
                val (label, maxCount) = labelAndMax
                // Adds a gap between sections but not above the first one.
                if (index > 0) Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = label,
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = MaterialTheme.colorScheme.custom.textSecondary,
                    fontSize = 14.sp
                )
                // Arrows are offered only where a move is possible, and a single-item section
                // shows no arrow column at all.
                items.forEachIndexed { itemIndex, item ->
                    val canMoveUp = itemIndex > 0
                    val canMoveDown = itemIndex < items.size - 1
                    val showMoveButtons = items.size > 1
                    LifeImageItem(
                        item = item.item,
                        isUploadFailed = item.isFailed,
                        onClick = {
                            if (item.item.image.isNotBlank()) {
                                onImageUrlSelected(item.item.image)
                            } else {
                                onAddClicked(type)
                            }
                        },
                        onDelete = { onDelete(type, itemIndex) },
                        onEdit = { onEdit(type, itemIndex) },
                        showMoveButtons = showMoveButtons,
                        onMoveUp = if (canMoveUp) { { onMoveUp(type, itemIndex) } } else null,
                        onMoveDown = if (canMoveDown) { { onMoveDown(type, itemIndex) } } else null
                    )
                    // Adds a gap only between items, never after the last one.
                    if (itemIndex < items.size - 1) Spacer(modifier = Modifier.height(12.dp))
                }
                // Same checks as onAddClicked, so the add box is hidden exactly when a tap would
                // do nothing. Example: APPEND with 3 items but count plus pending equal to 8 shows
                // no box.
                val canAdd = items.size < maxCount && count + data.pendingUploads.size < 8
                if (canAdd) {
                    // Puts the gap above the add box only when items are listed above it.
                    if (items.isNotEmpty()) Spacer(modifier = Modifier.height(12.dp))
                    // A 200 dp grey tile that opens the picker for this section's category.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(200.dp)
                            .clip(RoundedCornerShape(12.dp))
                            .background(Color(0xFFE0E0E0))
                            .clickable { onAddImageClick(type) },
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(48.dp)
                                    .background(Color(0xFFE0E0E0), RoundedCornerShape(24.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_add),
                                    contentDescription = safeStringResource(R.string.life_add_image_description),
                                    modifier = Modifier.size(24.dp),
                                    tint = Color(0xFF999999)
                                )
                            }
                            Text(
                                text = safeStringResource(R.string.life_add_image),
                                color = Color(0xFF999999),
                                fontSize = 12.sp
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

/**
 * 生活信息图片item组件
 *
 * @param item InformationItem数据
 * @param isUploadFailed 是否上传失败
 * @param onClick 点击回调
 * @param onDelete 删除回调
 * @param onEdit 编辑回调
 * @param showMoveButtons 是否显示移动按钮
 * @param onMoveUp 上移回调
 * @param onMoveDown 下移回调
 */
@Composable
private fun LifeImageItem(
    item: InformationItem,
    isUploadFailed: Boolean = false,
    onClick: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    showMoveButtons: Boolean = false,
    onMoveUp: (() -> Unit)? = null,
    onMoveDown: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 40 dp column. A missing direction is replaced by a 24 dp spacer, so the
        // remaining arrow keeps its top or bottom slot.
        if (showMoveButtons) {
            Column(
                modifier = Modifier.width(40.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (onMoveUp != null) {
                    Icon(
                        painter = painterResource(R.drawable.icon_arrow_up),
                        contentDescription = safeStringResource(R.string.life_move_up_description),
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(onClick = onMoveUp),
                        tint = Color(0xFF666666)
                    )
                } else {
                    Spacer(modifier = Modifier.size(24.dp))
                }
                Spacer(modifier = Modifier.height(8.dp))
                if (onMoveDown != null) {
                    Icon(
                        painter = painterResource(R.drawable.icon_arrow_down),
                        contentDescription = safeStringResource(R.string.life_move_down_description),
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(onClick = onMoveDown),
                        tint = Color(0xFF666666)
                    )
                } else {
                    Spacer(modifier = Modifier.size(24.dp))
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
        }
        // Takes all the row width left after the arrow column.
        Box(modifier = Modifier.weight(1f)) {
            // A non-blank image gets the photo with its overlays. A blank image gets an add
            // placeholder that calls onClick.
            if (item.image.isNotBlank()) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(onClick = onClick)
                ) {
                    NormalImage(
                        Modifier.fillMaxSize(),
                        item.image,
                        null,
                        ContentScale.Crop
                    )
                    // Marks an item whose upload failed, as passed down from the item's isFailed
                    // flag.
                    if (isUploadFailed) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(8.dp)
                                .size(28.dp)
                                .background(Color(0xFFFF3B30), CircleShape),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_error),
                                contentDescription = safeStringResource(R.string.life_upload_failed),
                                modifier = Modifier.size(18.dp),
                                tint = Color.White
                            )
                        }
                    }
                }
                // The title and description overlays appear only when non-blank; the title is
                // clipped to 3 lines and the description to 5.
                if (item.title.isNotBlank()) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopStart)
                            .padding(8.dp)
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        Text(
                            text = item.title,
                            color = Color.White,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                    }
                }
                if (item.describe.isNotBlank()) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth()
                            .padding(8.dp)
                            .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        Text(
                            text = item.describe,
                            color = Color.White,
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 5
                        )
                    }
                }
                // Edit button in the top-end corner, 8 dp from the edges.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(8.dp)
                        .size(32.dp)
                        .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(16.dp))
                        .clip(RoundedCornerShape(16.dp))
                        .clickable(onClick = onEdit),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_edit),
                        contentDescription = safeStringResource(R.string.life_edit_button_description),
                        modifier = Modifier.size(16.dp),
                        tint = Color.White
                    )
                }
                // The 48 dp top padding is the 8 dp edge plus the 32 dp edit button plus an 8 dp
                // gap, which stacks delete directly under edit.
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(top = 48.dp, end = 8.dp)
                        .size(32.dp)
                        .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(16.dp))
                        .clip(RoundedCornerShape(16.dp))
                        .clickable(onClick = onDelete),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_close),
                        contentDescription = safeStringResource(R.string.common_delete),
                        modifier = Modifier.size(16.dp),
                        tint = Color.White
                    )
                }
            } else {
                // Same look as the add box in EditMyLifeContent, but the tap goes through onClick.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(200.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFFE0E0E0))
                        .clickable(onClick = onClick),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Box(
                            modifier = Modifier
                                .size(48.dp)
                                .background(Color(0xFFE0E0E0), RoundedCornerShape(24.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.icon_add),
                                contentDescription = safeStringResource(R.string.life_add_image_description),
                                modifier = Modifier.size(24.dp),
                                tint = Color(0xFF999999)
                            )
                        }
                        Text(
                            text = safeStringResource(R.string.life_add_image),
                            color = Color(0xFF999999),
                            fontSize = 12.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * 生活信息item编辑对话框
 *
 * @param item 当前编辑的item
 * @param onConfirm 确认回调
 * @param onDismiss 取消回调
 */
@Composable
private fun LifeItemEditDialog(
    item: InformationItem,
    onConfirm: (InformationItem) -> Unit,
    onDismiss: () -> Unit
) {
    // Local copies of the two fields, so typing does not touch the working copy until save.
    var title by remember { mutableStateOf(item.title) }
    var describe by remember { mutableStateOf(item.describe) }

    // Re-seeds the fields when a different item is passed in while the dialog stays composed.
    LaunchedEffect(item) {
        title = item.title
        describe = item.describe
    }

    // Save builds a data-class copy in which only title and describe change, so every other field
    // of the item is kept.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.life_edit_title_describe),
        actions = {
            CustomTopBarIcon(
                iconRes = R.drawable.icon_save,
                onClick = { onConfirm(item.copy(title = title, describe = describe)) },
                enabled = true
            )
        }
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp).imePadding()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = safeStringResource(R.string.life_title_label),
                modifier = Modifier.padding(bottom = 4.dp),
                color = MaterialTheme.colorScheme.custom.textPrimary,
                fontSize = 14.sp
            )
            // Input over 20 characters is dropped as a whole rather than cut. A paste that would
            // make 25 characters leaves the old text unchanged.
            LimitedTextField(
                title,
                { if (it.length <= 20) title = it },
                Modifier.fillMaxWidth(),
                safeStringResource(R.string.life_input_title_placeholder),
                20,
                maxLines = 3
            )
            Text(
                text = safeStringResource(R.string.life_max_title_length),
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.custom.textSecondary,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = safeStringResource(R.string.life_describe_label),
                modifier = Modifier.padding(bottom = 4.dp),
                color = MaterialTheme.colorScheme.custom.textPrimary,
                fontSize = 14.sp
            )
            // Same rule with a 30-character limit for the description.
            LimitedTextField(
                describe,
                { if (it.length <= 30) describe = it },
                Modifier.fillMaxWidth(),
                safeStringResource(R.string.life_input_describe_placeholder),
                30,
                maxLines = 5
            )
            Text(
                text = safeStringResource(R.string.life_max_describe_length),
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.custom.textSecondary,
                fontSize = 12.sp
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Both overloads wrap String.format with the default locale. A format with more specifiers than
 * supplied arguments throws.
 */
private fun formatMessage(format: String, first: String, second: String): String =
    String.format(format, first, second)

private fun formatMessage(format: String, count: Int): String =
    String.format(format, count)

/**
 * A category missing from the map yields an empty string instead of null.
 */
private fun typeName(typeNames: Map<LifeCategory, String>, type: LifeCategory): String =
    typeNames[type] ?: ""

/** 上传本地图片，返回 (Uri 字符串, 上传结果) 列表 */
internal suspend fun uploadImagesForLife(pendingUrls: List<String>, uploadManager: UploadManager) =
    if (pendingUrls.isEmpty()) {
        // With no pending URIs the upload manager is not called at all; the result is an empty
        // list of the same element type.
        emptyList()
    } else {
        // maxSizeKB 5120 is 5 MB per image.
        uploadManager.uploadImagesFromUrisSuspend(pendingUrls, S3UploadType.DYNAMIC, maxSizeKB = 5120)
    }

/**
 * Converts the working copy to server form and passes its five lists to updateMyLife in the fixed
 * category order. No outcome is returned to the caller here.
 */
internal fun submitLifeData(
    viewModel: UserViewModel,
    myLifeData: MyLifeData
) {

    val serverData = myLifeData.toServerLifeData()

    viewModel.updateMyLife(
        serverData.hobby,
        serverData.travel,
        serverData.pet,
        serverData.everyday,
        serverData.append
    )
}
