/*
 * Renders a one-to-one chat screen. PrivateChatScreen collects the view model's UI state and its
 * revoked, read and peer-read flows, and turns each user gesture into a ChatAction sent through
 * viewModel.dispatch, so the view model holds the chat state. PrivateChatContent draws the message
 * list under an overlaid input bar and keeps only local UI state: the draft text, the input panel
 * mode and the measured bar height. Dialogs and sheets appear only while their flag or value in
 * the UI state is set, and close by dispatching the matching action with show = false. Top-level
 * helpers handle navigation, the record-audio permission check and info-card clicks.
 */
package app.chat

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.JumpModel
import com.dratera.biubiuclubchat.data.model.im.IMMessage
import com.dratera.biubiuclubchat.data.model.im.IMMessageContent
import com.dratera.biubiuclubchat.data.model.im.InfoCardClickGuard
import app.hilt.Navigator
import app.chat2.MessageJumpRequest
import app.jump.rememberMessageJumpHandler
import app.privatechat.ChatAction
import app.privatechat.PrivateChatUiState
import app.privatechat.PrivateChatViewModel
import ui.bubble.GuildInviteConfirmDialog
import app.ui.components.im.IMInputBar
import ui.components.im.IMMessageList
import app.ui.components.im.InputPanelType
import ui.components.im.VoiceRecordingOverlay
import ui.components.CustomTopBar
import ui.components.ImagePickerBottomSheet
import ui.components.ImagePreviewDialog
import ui.components.GeneralActionBottomSheet
import ui.components.TrackPageView
import ui.components.SettingItem
import app.ui.theme.custom
import app.ui.resources.safeStringResource
import timber.log.Timber

/**
 * Entry composable. Every callback defaults to an empty body, so a caller that passes none gets a
 * screen whose close and profile or report requests do nothing. onOpenUser, onOpenReport and
 * onOpenUserProfile each receive a user id string.
 */
@Composable
public fun PrivateChatScreen(viewModel: PrivateChatViewModel = hiltViewModel(),
                             onClose: () -> Unit = { noOpAction() },
                             onOpenUser: (String) -> Unit = { ignoreString(it) },
                             onOpenReport: (String) -> Unit = { ignoreString(it) },
                             onOpenUserProfile: (String) -> Unit = { ignoreString(it) }) {
  TrackPageView(pageId = "private_chat", pageName = "私聊")
  // The flows are collected with collectAsStateWithLifecycle, so collection stops while the
  // lifecycle is below STARTED. Lambdas below read .value when they run, so a tap sees the state
  // at tap time, not the state at the last composition.
  val uiState = viewModel.uiState.collectAsStateWithLifecycle()
  val revokedMsgIds = viewModel.revokedMsgIds.collectAsStateWithLifecycle()
  val peerReadTs = viewModel.peerReadTimestamp.collectAsStateWithLifecycle()
  val readMsgIds = viewModel.readMsgIds.collectAsStateWithLifecycle()
  // Keyed on the message count, so the conversation is marked read each time messages arrive while
  // the chat is open; nothing is marked before the first message has loaded.
  LaunchedEffect(uiState.value.messages.size) {
    if (uiState.value.messages.isNotEmpty()) {
      viewModel.markConversationAsRead()
    }
  }
  val context = LocalContext.current
  // Remembered so that the same guard instance sees every info-card click while this screen stays
  // in composition.
  val infoCardGuard = remember { InfoCardClickGuard() }
  val jump = rememberMessageJumpHandler()
  // Only a denial is acted on, by dispatching a toast. A grant dispatches nothing, so recording
  // does not start by itself. The next press goes through requestRecordAudioPermission, which now
  // finds the permission and dispatches StartRecording.
  val permLauncher = rememberLauncherForActivityResult(contract =
      ActivityResultContracts.RequestPermission()) { isGranted ->
    if (!isGranted) {
      viewModel.dispatch(ChatAction.ShowToast(resId = R.string.voice_permission_denied))
    }
  }
  val playbackState = viewModel.voicePlaybackState.collectAsStateWithLifecycle()
  val onVoicePlay: (IMMessage) -> Unit = { msg ->
    viewModel.dispatch(ChatAction.ToggleVoicePlayback(message = msg))
  }
  // Every list and input callback is wired to a dispatch here, so PrivateChatContent never touches
  // the view model. Go by the wiring rather than the parameter names. onClearSelection opens the
  // more menu. onMessageTap accepts a guild invite. onInputChanged dispatches FetchSnapshotUrl
  // with the string it receives as the message id.
  PrivateChatContent(uiState = uiState.value, messages = uiState.value.messages, revokedMsgIds =
      revokedMsgIds.value, peerReadTimestamp = peerReadTs.value, readMsgIds = readMsgIds.value,
      onLoadMore = {
    viewModel.dispatch(ChatAction.LoadMoreHistory)
  }, onBack = onClose, onSend = { value ->
    viewModel.dispatch(ChatAction.SendText(text = value))
  }, onRefresh = {
    viewModel.dispatch(ChatAction.Refresh)
  }, onResendMessage = { message ->
    viewModel.dispatch(ChatAction.ResendMessage(message))
  }, onViewProfile = { userId ->
    // The own user is always opened; others only when this is not a customer-service chat.
    if (userId == uiState.value.myUserInfo?.imUserId) {
      onOpenUser(userId)
    } else if (userId == uiState.value.myUserInfo?.userId || !uiState.value.isCustomerService) {
      onOpenUser(userId)
    }
  }, onImageTap = { imageUrl ->
    viewModel.dispatch(ChatAction.ShowImagePreview(show = true, urls = listOf(imageUrl)))
  }, onPickImage = {
    viewModel.dispatch(ChatAction.ShowImagePicker(show = true))
  }, onRevokeMessage = { message ->
    viewModel.dispatch(ChatAction.RevokeMessage(message))
  }, onDeleteMessage = { message ->
    viewModel.dispatch(ChatAction.DeleteMessage(message))
  }, onShareRoomTap = { room ->
    viewModel.dispatch(ChatAction.JoinRoom(room))
  }, onMessageTap = { message ->
    viewModel.dispatch(ChatAction.HandleGuildInvite(message = message,
        accept = true))
  }, onGuildInviteReject = { message ->
    viewModel.dispatch(ChatAction.HandleGuildInvite(message = message,
        accept = false))
  }, onClearSelection = {
    viewModel.dispatch(ChatAction.ShowMoreMenu(show = true))
  }, onJump = { model ->
    openJumpTarget(context, model)
  }, onInfoCard = { message ->
    handleInfoCardClick(infoCardGuard, jump, message)
  }, onToggleVoiceMode = {
    viewModel.dispatch(ChatAction.ToggleVoiceMode)
  }, onVoiceStart = {
    requestRecordAudioPermission(context, viewModel, permLauncher)
  }, onVoiceEnd = {
    viewModel.dispatch(ChatAction.StopRecording(cancelled = uiState.value.voiceRecordingState.isCancelling))
  }, onCancellingChange = { cancelling ->
    viewModel.dispatch(ChatAction.UpdateCancellingState(isCancelling = cancelling))
  }, onVoicePlay = onVoicePlay, playingVoiceMsgId = playbackState.value.currentMsgId,
      onVideoTap = { video, msgId ->
    val localPath = video.localPath?.takeIf { !it.isBlank() }
    if (localPath != null) {
      // A non-blank local path opens the player at once, with the local snapshot path or an empty
      // string. With a null or blank path, FetchVideoUrlAndPlay is dispatched with the message id
      // and the video content instead.
      viewModel.dispatch(ChatAction.ShowVideoPlayer(show = true, videoUrl = localPath,
          snapshotUrl = video.snapshotLocalPath ?: ""))
    } else {
      viewModel.dispatch(ChatAction.FetchVideoUrlAndPlay(msgId, video))
    }
  }, videoSnapshotUrls = uiState.value.videoSnapshotUrls, onInputChanged = { text ->
    viewModel.dispatch(ChatAction.FetchSnapshotUrl(msgId = text))
  })
  // The preview always opens at index 0, and a tap from the list passes a single-item URL list.
  if (uiState.value.showImagePreview) {
    ImagePreviewDialog(imageUrls = uiState.value.previewImageUrls, initialIndex = 0,
        onDismiss = {
      viewModel.dispatch(ChatAction.ShowImagePreview(show = false))
    })
  }
  if (uiState.value.showVideoPlayer) {
    VideoPlayerDialog(videoUrl = uiState.value.videoPlayerUrl,
        snapshotUrl = uiState.value.videoPlayerSnapshot, onDismiss = {
      viewModel.dispatch(ChatAction.ShowVideoPlayer(show = false))
    })
  }
  if (uiState.value.showImagePicker) {
    // Each selection dispatches the close action first and then the send action with the chosen
    // URI string. The camera flag is passed as false.
    ImagePickerBottomSheet(onDismiss = {
      viewModel.dispatch(ChatAction.ShowImagePicker(show = false))
    }, onImageSelected = { uriString ->
      viewModel.dispatch(ChatAction.ShowImagePicker(show = false))
      viewModel.dispatch(ChatAction.SendImage(uriString = uriString))
    }, onVideoSelected = { uriString ->
      viewModel.dispatch(ChatAction.ShowImagePicker(show = false))
      viewModel.dispatch(ChatAction.SendVideo(uriString = uriString))
    }, showCamera = false)
  }
  // Shown while a pending confirmation exists. An avatar tap opens a user only for a non-blank id,
  // and never in a customer-service chat.
  uiState.value.guildInviteConfirmation?.let { confirmation ->
    GuildInviteConfirmDialog(confirmation = confirmation, onConfirm = {
      viewModel.dispatch(ChatAction.ConfirmGuildInviteConfirmation)
    }, onDismiss = {
      viewModel.dispatch(ChatAction.DismissGuildInviteConfirmation)
    }, onAvatarClick = { userId ->
      if (userId.isNotBlank() && !uiState.value.isCustomerService) {
        onOpenUser(userId)
      }
    })
  }
  if (uiState.value.showMoreMenu) {
    val info = uiState.value.targetUserInfo
    // The menu needs the peer's info. If targetUserInfo is null while showMoreMenu is true,
    // nothing is drawn and the flag stays set.
    if (info != null) {
      val menuItems = buildList<SettingItem> {
        add(SettingItem.ButtonItem(title = safeStringResource(R.string.view_profile), onClick = {
          viewModel.dispatch(ChatAction.ShowMoreMenu(show = false))
          onOpenUserProfile(info.userId)
        }))
        add(SettingItem.ButtonItem(title = safeStringResource(R.string.report), onClick = {
          viewModel.dispatch(ChatAction.ShowMoreMenu(show = false))
          onOpenReport(info.userId)
        }))
        // The switch shows isBlack == 1 as checked and dispatches the new checked value as
        // isBlocked.
        add(SettingItem.SwitchItem(title = safeStringResource(R.string.add_to_blacklist),
            checked = info.permission.isBlack == 1, onCheckedChange = { isChecked ->
          viewModel.dispatch(ChatAction.ToggleBlockUser(isBlocked = isChecked))
        }))
        // Exactly one relationship item is added. A friend gets the red delete-friend item;
        // otherwise a followed user gets the red unfollow item; otherwise a follow item. Both red
        // items dispatch RemoveFriend. Example: isFriends = 0 and isFollow = 1 give the unfollow
        // item.
        if (info.permission.isFriends == 1) {
          add(SettingItem.ClickItem(title = safeStringResource(R.string.delete_friend), color =
              Color.Red, onClick = {
            viewModel.dispatch(ChatAction.RemoveFriend)
          }))
        } else if (info.isFollow == 1) {
          add(SettingItem.ClickItem(title = safeStringResource(R.string.unfollow), color =
              Color.Red, onClick = {
            viewModel.dispatch(ChatAction.RemoveFriend)
          }))
        } else {
          add(SettingItem.ClickItem(title =
              safeStringResource(R.string.common_follow), onClick = {
            viewModel.dispatch(ChatAction.FollowUser)
          }))
        }
      }
      // isLoading reads isActionLoading, the same flag the input bar receives as isSending.
      GeneralActionBottomSheet(actions = menuItems, onDismiss = {
        viewModel.dispatch(ChatAction.ShowMoreMenu(show = false))
      }, isLoading = uiState.value.isActionLoading)
    }
  }
}

/**
 * Receives state and callbacks and reports every event upward through them. Its only state is the
 * draft text, the panel mode and the input bar height. Parameters after onInfoCard have empty
 * defaults, so a caller may omit the voice and video wiring.
 */
@Composable
private fun PrivateChatContent(uiState: PrivateChatUiState, messages: List<IMMessage>,
                               revokedMsgIds: Set<String>, peerReadTimestamp: Long,
                               readMsgIds: Set<String>,
                               onLoadMore: () -> Unit, onBack: () -> Unit,
                               onSend: (String) -> Unit, onRefresh: () -> Unit,
                               onResendMessage: (IMMessage) -> Unit,
                               onViewProfile: (String) -> Unit, onImageTap: (String) -> Unit,
                               onPickImage: () -> Unit, onRevokeMessage: (IMMessage) -> Unit,
                               onDeleteMessage: (IMMessage) -> Unit,
                               onShareRoomTap: (IMMessageContent.ShareRoom) -> Unit,
                               onMessageTap: (IMMessage) -> Unit,
                               onGuildInviteReject: (IMMessage) -> Unit,
                               onClearSelection: () -> Unit, onJump: (JumpModel?) -> Unit,
                               onInfoCard: (IMMessage) -> Unit,
                               onToggleVoiceMode: () -> Unit = { noOpAction() },
                               onVoiceStart: () -> Unit = { noOpAction() },
                               onVoiceEnd: () -> Unit = { noOpAction() },
                               onCancellingChange: (Boolean) -> Unit = { ignoreFlag(it) },
                               onVoicePlay: (IMMessage) -> Unit = { ignoreMessage(it) },
                               playingVoiceMsgId: String? = null,
                               onVideoTap: (IMMessageContent.Video, String) -> Unit =
                                   { video, msgId -> ignoreVideoArgs(video, msgId) },
                               videoSnapshotUrls: Map<String, String> = emptyMap(),
                               onInputChanged: (String) -> Unit = { ignoreString(it) },
                               modifier: Modifier = Modifier) {
  // These use remember, not rememberSaveable, so the draft and panel mode are not kept across
  // configuration changes.
  var inputText by remember { mutableStateOf("") }
  var keyboardMode by remember { mutableStateOf(InputPanelType.NONE) }
  // Starts at 0 dp, so the list's bottom padding is 12 dp until the input bar's first layout
  // reports its real height.
  var barHeight by remember { mutableStateOf(0.dp) }
  val density = LocalDensity.current
  val focusManager = LocalFocusManager.current
  val keyboardController = LocalSoftwareKeyboardController.current
  // Zero content insets mean the Scaffold adds no system-bar padding to the content. Only the top
  // bar's height is applied, as top padding on the Box.
  Scaffold(modifier = modifier.fillMaxSize(), topBar = {
    CustomTopBar(leadingContent = {
      PrivateChatHeader(onBack = onBack, uiState = uiState, onMore = onClearSelection)
    })
  }, contentWindowInsets = WindowInsets(0, 0, 0, 0)) { padding ->
    Box(modifier = Modifier.padding(top = padding.calculateTopPadding()).fillMaxSize()
        .background(MaterialTheme.colorScheme.custom.background)) {
      // Prefer the peer's dress nickname, then the profile nickname.
      val nickname = uiState.targetUserDressInfo?.nickname?.takeIf { !it.isBlank() }
          ?: uiState.targetUserInfo?.nickname ?: ""
      // The bar is overlaid on the list, so the bottom padding is the measured bar height plus 12
      // dp; this lets the last message scroll clear of it. For example, a 56 dp bar gives 68 dp. A
      // background tap closes any input panel, clears focus and hides the keyboard.
      // peerReadTimestamp goes in as unreadCount and uploadProgress as snapshotMap.
      IMMessageList(
          messages = messages,
          modifier = Modifier.fillMaxSize(),
          contentPadding = PaddingValues(top = 12.dp, bottom = barHeight + 12.dp),
          userInfo = uiState.targetUserDressInfo,
          selfInfo = uiState.myUserDressInfo,
          avatarName = nickname,
          readIds = readMsgIds,
          unreadCount = peerReadTimestamp,
          snapshotMap = uiState.uploadProgress,
          isLoadingMore = uiState.isLoadingMore,
          hasMore = uiState.hasMoreHistory,
          onLoadMore = onLoadMore,
          onBackgroundClick = {
            keyboardMode = InputPanelType.NONE
            focusManager.clearFocus()
            keyboardController?.hide()
          },
          onAvatarClick = { userId -> onViewProfile(userId) },
          onLinkClick = { imageUrl -> onImageTap(imageUrl) },
          onMessageRetry = { message -> onResendMessage(message) },
          onMessageLongPress = onDeleteMessage,
          onMessageRecall = onRevokeMessage,
          onMessageCopy = { message ->
            val content = message.content
            if (content is IMMessageContent.Text) {
              // Copying non-empty text replaces the current draft with that text and switches the
              // panel to the keyboard. Empty text and other content types are ignored.
              if (content.text.isNotEmpty()) {
                inputText = content.text
                keyboardMode = InputPanelType.KEYBOARD
              }
            }
          },
          onShareRoomTap = onShareRoomTap,
          guildInviteStates = uiState.invitationStatusMap,
          onGuildInviteAccept = onMessageTap,
          onGuildInviteReject = onGuildInviteReject,
          onJumpModelTap = onJump,
          onMessageClick = onInfoCard,
          onSoundPlay = onVoicePlay,
          onImageTap = onVideoTap,
          videoSnapshotMap = videoSnapshotUrls,
          onLoadVideoSnapshot = onInputChanged,
          playingVoiceId = playingVoiceMsgId)
      // The bar is aligned to the bottom of the full-size Box, over the list. Each layout pass
      // converts its pixel height to dp through the current density. That value feeds the list
      // padding, so a taller bar, such as one with an open panel, pushes the content up.
      Box(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
          .onGloballyPositioned { coordinates ->
        barHeight = with(density) { coordinates.size.height.toDp() }
      }) {
        // A blank draft, including whitespace only, is not sent. After a send the draft is cleared
        // locally at once, whatever the view model later does with the message.
        IMInputBar(text = inputText, onTextChange = { inputText = it }, onSend = {
          if (inputText.isNotBlank()) {
            onSend(inputText)
            inputText = ""
          }
        }, onImageClick = { onPickImage() },
            keyboardMode = keyboardMode, onKeyboardModeChange = { keyboardMode = it },
            isSending = uiState.isActionLoading, onToggleVoiceMode = onToggleVoiceMode,
            onVoiceStart = onVoiceStart, onVoiceEnd = onVoiceEnd,
            onCancellingChange = onCancellingChange)
      }
      // Drawn last in the Box, so it renders above both the list and the input bar. Visibility,
      // amplitude, seconds and the cancel look all come from voiceRecordingState.
      VoiceRecordingOverlay(visible = uiState.voiceRecordingState.isRecording,
          amplitude = uiState.voiceRecordingState.amplitude, seconds =
              uiState.voiceRecordingState.duration, isCancel =
              uiState.voiceRecordingState.isCancelling)
    }
  }
}

/**
 * This and the next empty helpers are the default callback bodies above; each ignores its
 * arguments.
 */
private fun ignoreString(it: String) {
}

private fun ignoreMessage(it: IMMessage) {
}

private fun ignoreVideoArgs(video: IMMessageContent.Video, s: String) {
}

private fun ignoreFlag(value: Boolean) {
}

private fun noOpAction() {
}

/**
 * A null model does nothing; otherwise Navigator.navigate gets the caller's context and the model.
 */
private fun openJumpTarget(context: Context, jumpModel: JumpModel?) {
  jumpModel?.let { model ->
    Navigator.navigate(context, model)
  }
}

/**
 * The permission is checked on each press, not cached. A permission granted or revoked in system
 * settings takes effect on the next press. When it is missing, only the system request is launched
 * and no recording action is dispatched.
 */
private fun requestRecordAudioPermission(context: Context, vm: PrivateChatViewModel, launcher:
    ManagedActivityResultLauncher<String, Boolean>) {
  val hasPermission = ContextCompat.checkSelfPermission(context,
      Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
  if (hasPermission) {
    vm.dispatch(ChatAction.StartRecording)
  } else {
    launcher.launch(Manifest.permission.RECORD_AUDIO)
  }
}

private fun handleInfoCardClick(guard: InfoCardClickGuard, onJump: (MessageJumpRequest) -> Unit,
                                message: IMMessage) {
  // Messages whose content is not an InfoCard return without logging or jumping.
  val card = message.content as? IMMessageContent.InfoCard ?: return
  // The guard decides per card whether this click goes through. A refused click is logged at debug
  // level with its hasJump value, then dropped.
  if (!guard.tryAccept(card = card)) {
    Timber.tag("InfoCard").d("SKIP msgId=%s hasJump=%s", message.msgId, card.hasJump)
    return
  }
  Timber.tag("InfoCard").i("CLICK msgId=%s action=%s method=%s frame=%s", message.msgId, card.action,
      card.jumpData?.method, card.jumpData?.mode)
  // The request carries the card's jumpData, which may be null, and its streamer-verify flag. It
  // also carries the message id, and card.action goes in as messageType. It is passed to the
  // handler from rememberMessageJumpHandler.
  onJump(MessageJumpRequest(jumpData = card.jumpData, needStreamerVerify = card.needStreamerVerify,
      messageId = message.msgId, messageType = card.action))
}
