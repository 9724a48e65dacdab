/*
 * Lets the signed-in user edit their own signature and save it through the user view model.
 * EditAboutMeScreen reads uiState from the view model and leaves at once if there is no user info
 * or the profile belongs to someone else. It keeps a local edited copy of the signature and
 * compares it with the stored value to decide whether there are unsaved changes.
 * EditAboutMeContent is a stateless layout that draws the top bar and text field and passes edits,
 * saves and back presses up to the screen. After a save, the screen reacts to the success or error
 * message in uiState by showing a toast, clearing the message and, on success, navigating back.
 */
package ui.screen.user

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import app.ui.theme.getCustom
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.user.UserViewModel
import kotlinx.coroutines.delay
import ui.components.ConfirmationDialog
import ui.components.CustomTopBar
import ui.components.CustomTopBarIcon
import ui.components.GlobalLoadingDialog
import ui.components.LimitedTextField
import ui.components.TrackPageView

/**
 * The system back gesture and the top bar both go through onBackPress, so unsaved edits bring up
 * the exit dialog from either one.
 */
@Composable
fun EditAboutMeScreen(
    onBack: () -> Unit,
    viewModel: UserViewModel = hiltViewModel()
) {
    // 跟踪页面访问
    TrackPageView(pageId = "edit_about_me", pageName = "编辑关于我")
    
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    
    // 初始化编辑字段为当前值
    val originalSignature = uiState.userInfo?.signature.orEmpty()

    // onBack is launched as an effect rather than called directly, so navigation happens after
    // composition, and returning here skips building the editor.
    if (uiState.userInfo == null) {
        LaunchedEffect(Unit) { onBack() }
        return
    }

    // Only the user's own profile can be edited, and any other profile sends the user straight
    // back.
    if (uiState.userInfo?.isMyself != true) {
        LaunchedEffect(Unit) { onBack() }
        return
    }
    
    // 可编辑内容状态
    var editedSignature by remember(uiState.userInfo) { mutableStateOf(uiState.userInfo?.signature.orEmpty()) }
    
    // 检测是否有修改
    val isDirty = remember(originalSignature, editedSignature) {
        // For example, a stored "hi" and an edited "hi " differ, so the save icon appears; editing
        // back to "hi" hides it again.
        editedSignature != originalSignature
    }
    
    // 退出对话框状态
    var showExitDialog by remember { mutableStateOf(false) }
    
    // 处理返回按钮
    val onBackPress = {
        if (isDirty) {
            showExitDialog = true
        } else {
            onBack()
        }
    }
    
    // This intercepts the system back action while the screen is shown and routes it through the
    // same unsaved-changes check.
    BackHandler(onBack = onBackPress)
    
    // 主界面内容
    EditAboutMeContent(
        signature = editedSignature,
        onSignatureChange = { editedSignature = it },
        isUpdating = uiState.isUpdating,
        isDirty = isDirty,
        onSave = {
            if (isDirty) {
                // This dirty check repeats the one that hides the icon, so an unchanged signature
                // never triggers an update.
                viewModel.updateSignature(editedSignature)
            }
        },
        onBackPress = onBackPress
    )
    
    // 退出确认对话框
    if (showExitDialog) {
        // Confirming leaves without saving and drops the local edits, while dismissing keeps the
        // user on the editor.
        ConfirmationDialog(
            title = safeStringResource(R.string.common_tips),
            message = safeStringResource(R.string.unsaved_changes_message),
            confirmText = safeStringResource(R.string.exit_without_saving),
            dismissText = safeStringResource(R.string.common_cancel),
            onConfirm = {
                showExitDialog = false
                onBack()
            },
            onDismiss = { showExitDialog = false }
        )
    }
    
    // 全局Loading对话框
    GlobalLoadingDialog(isLoading = uiState.isUpdating)
    
    // 处理保存成功
    LaunchedEffect(uiState.updateSuccessMessage, uiState.errorMessage) {
        val updateSuccessMessage = uiState.updateSuccessMessage
        val errorMessage = uiState.errorMessage
        when {
            // Success is checked first, so when both messages are set only the success path runs
            // and the error is left uncleared.
            updateSuccessMessage != null -> {
                viewModel.showToast(updateSuccessMessage)
                // The short delay lets the toast be seen before leaving, and the message is
                // cleared before onBack so it is not handled again if the effect restarts.
                delay(500)
                viewModel.clearUpdateSuccessMessage()
                onBack()
            }
            errorMessage != null -> {
                viewModel.showToast(errorMessage)
                // Clearing the error resets this effect's key to null, so a later identical error
                // message still restarts the effect.
                viewModel.clearError()
            }
        }
    }
}

/**
 * 编辑关于我页面内容
 */
@Composable
private fun EditAboutMeContent(
    signature: String,
    onSignatureChange: (String) -> Unit,
    isUpdating: Boolean,
    isDirty: Boolean,
    onSave: () -> Unit,
    onBackPress: () -> Unit
) {
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.edit_about_me),
                onBack = onBackPress,
                actions = {
                    if (isDirty) {
                        // The save icon appears only while there are changes and is disabled
                        // during an update, which blocks a second submit while one is in progress.
                        CustomTopBarIcon(
                            icon = R.drawable.icon_save,
                            onClick = onSave,
                            enabled = !isUpdating
                        )
                    }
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
            // The field caps the signature at 200 characters, and the column scrolls so content
            // taller than the screen stays reachable.
            Spacer(modifier = Modifier.height(16.dp))
            
            // 个性签名标题
            Text(
                text = safeStringResource(R.string.signature),
                fontSize = 14.sp,
                color = MaterialTheme.colorScheme.getCustom().labelText,
                modifier = Modifier.padding(bottom = 8.dp)
            )
            
            // 个性签名输入框
            LimitedTextField(
                value = signature,
                onValueChange = onSignatureChange,
                modifier = Modifier.fillMaxWidth(),
                placeholder = safeStringResource(R.string.signature_placeholder),
                maxLength = 200,
                minHeight = 150.dp
            )
        }
    }
}
