/*
 * Relays a room-entry request to RoomEntryViewModel and turns its state into dialogs. start()
 * packs a StreamOpenSource into the intent; onCreate reads it back, finishes when it is missing,
 * starts collecting navigation effects, and sends StartEntry only while the view model is still
 * Initial. Content() collects viewState, shows a toast for Error and passes RoomEntryDialogs a
 * visibility model from toUiState(), with each dialog callback mapped to a RoomEntryAction. The
 * activity closes on FinishEvent or after launching RoomCreateActivity.
 */
package com.dratera.biubiuclubchat.ui.activity.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.dratera.biubiuclubchat.ui.components.room.RoomEntryDialogs
import com.dratera.biubiuclubchat.ui.components.room.RoomEntryUiState
import com.dratera.biubiuclubchat.utils.ContextUtils
import com.dratera.biubiuclubchat.viewmodel.room.RoomEntryAction
import com.dratera.biubiuclubchat.viewmodel.room.RoomEntryState
import com.dratera.biubiuclubchat.viewmodel.room.RoomEntryViewModel
import com.dratera.biubiuclubchat.viewmodel.room.RoomNavigationEvent
import com.dratera.biubiuclubchat.viewmodel.room.StreamOpenSource
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * 进房中转页：接收一个 [StreamOpenSource]，交给 [RoomEntryViewModel] 走进房流程，
 * 期间展示加载、密码、恢复、封禁、离麦/切房确认等弹窗；进房成功后由 RoomEntryManager
 * 打开 RoomActivity，本页随 FinishEvent 关闭。
 */
@AndroidEntryPoint
class RoomEntryActivity : Hilt_RoomEntryActivity() {

    companion object {
        /**
         * Intent key shared by start() and onCreate; if the two sides used different keys,
         * onCreate would find no source and finish at once.
         */
        private const val EXTRA_SOURCE = "source"

        fun start(context: Context, source: StreamOpenSource) {
            val intent = Intent(context, RoomEntryActivity::class.java).apply {
                putExtra(EXTRA_SOURCE, source)
            }
            ContextUtils.startActivitySafe(context, intent)
        }
    }

    private val viewModel: RoomEntryViewModel by viewModels()

    /**
     * Assigned only once onCreate finds a source; reading it after the early finish would throw an
     * uninitialized-property error.
     */
    private lateinit var source: StreamOpenSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val request = intent.getSerializableExtra(EXTRA_SOURCE) as? StreamOpenSource
        // The as? cast yields null both for a missing extra and for a value of another type, and
        // either case ends the activity before any collection starts.
        if (request == null) {
            Timber.w("RoomEntryActivity: no source, finishing")
            finish()
            return
        }
        source = request
        // Launched in lifecycleScope, so events keep being handled until the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.effect.collect { event ->
                when (event) {
                    is RoomNavigationEvent.FinishEvent -> finish()
                    is RoomNavigationEvent.NavigateToCreateConfig -> {
                        // Passes the event's room id, room uid and video-room flag on, then
                        // finishes so this relay page does not stay behind the create screen.
                        RoomCreateActivity.start(this@RoomEntryActivity, event.roomId, event.roomUid, event.canCreateVideoRoom)
                        finish()
                    }
                }
            }
        }
        // A recreated activity keeps its view model, whose entry is already running;
        // only a view model still in its initial state starts the entry.
        if (viewModel.viewState.value is RoomEntryState.Initial) {
            viewModel.handleIntent(RoomEntryAction.StartEntry(request))
        }
    }

    @Composable
    override fun Content() {
        // collectAsStateWithLifecycle stops collecting while the activity is below STARTED, so the
        // dialogs follow the state only while the page is visible.
        val state by viewModel.viewState.collectAsStateWithLifecycle()
        // Keyed on state, so a toast shows once per new Error value rather than on every
        // recomposition.
        LaunchedEffect(state) {
            (state as? RoomEntryState.Error)?.let {
                Toast.makeText(this@RoomEntryActivity, it.message, Toast.LENGTH_SHORT).show()
            }
        }
        // Each confirm callback re-reads state when invoked and acts only if it is still the
        // matching variant, so a click arriving after the state has moved on does nothing.
        RoomEntryDialogs(
            uiState = state.toUiState(),
            onConfirmPassword = { password ->
                val current = state
                if (current is RoomEntryState.PasswordRequired) {
                    viewModel.handleIntent(RoomEntryAction.SubmitPassword(current.request, password))
                }
            },
            onDismissPassword = { viewModel.handleIntent(RoomEntryAction.Cancel) },
            onConfirmRestore = {
                val current = state
                if (current is RoomEntryState.RestoreRequired) {
                    // Restoring re-enters the old room: a fresh StartEntry is built from the room
                    // id in the restore response.
                    viewModel.handleIntent(RoomEntryAction.StartEntry(StreamOpenSource.ByRoomIdSource(current.response.oldRoomInfo.roomId)))
                }
            },
            onDismissRestore = {
                val current = state
                if (current is RoomEntryState.RestoreRequired) {
                    // Declining restore sends CancelRestore with the old live id; if the state has
                    // already moved on, a plain Cancel is sent instead.
                    viewModel.handleIntent(RoomEntryAction.CancelRestore(current.response.oldRoomInfo.liveId))
                } else {
                    viewModel.handleIntent(RoomEntryAction.Cancel)
                }
            },
            onDismissSwitch = { viewModel.handleIntent(RoomEntryAction.Cancel) },
            onDismissBanned = { viewModel.handleIntent(RoomEntryAction.Cancel) },
            onDismissVideoHostCannotSwitch = { viewModel.handleIntent(RoomEntryAction.Cancel) },
            onConfirmLeaveMic = {
                val current = state
                if (current is RoomEntryState.LeaveMicConfirm && !current.isProcessing) {
                    // Taps are ignored while the state reports isProcessing; the request and
                    // autoUpMic are forwarded from the state.
                    viewModel.handleIntent(RoomEntryAction.ConfirmLeaveMic(current.request, current.autoUpMic))
                }
            },
            onDismissLeaveMic = { viewModel.handleIntent(RoomEntryAction.Cancel) },
            onConfirmSwitchRoom = {
                val current = state
                if (current is RoomEntryState.SwitchRoomConfirm) {
                    // Unlike leave-mic, no processing flag is checked here, so each tap in this
                    // state sends ConfirmSwitch.
                    viewModel.handleIntent(RoomEntryAction.ConfirmSwitch(current.request, current.autoUpMic))
                }
            },
            onDismissSwitchRoom = { viewModel.handleIntent(RoomEntryAction.Cancel) },
            onCancelEntry = { viewModel.handleIntent(RoomEntryAction.Cancel) },
        )
    }

    /** 把进房状态映射为弹窗可见性；错误只以 toast 提示，随后的 FinishEvent 关闭本页 */
    private fun RoomEntryState.toUiState(): RoomEntryUiState = when (this) {
        is RoomEntryState.Initial, is RoomEntryState.Loading, is RoomEntryState.WaitingForRoom ->
            RoomEntryUiState(isSplashVisible = true)
        is RoomEntryState.PasswordRequired -> RoomEntryUiState(isPasswordDialogVisible = true)
        is RoomEntryState.RestoreRequired -> RoomEntryUiState(isRestoreDialogVisible = true)
        is RoomEntryState.Banned -> RoomEntryUiState(isBannedDialogVisible = true, banCountdownSeconds = expireSeconds)
        is RoomEntryState.LeaveMicConfirm -> RoomEntryUiState(isLeaveMicDialogVisible = true)
        is RoomEntryState.SwitchRoomConfirm -> RoomEntryUiState(isSwitchRoomDialogVisible = true)
        is RoomEntryState.VideoHostCannotSwitch -> RoomEntryUiState(isVideoHostCannotSwitchVisible = true)
        is RoomEntryState.Idle, is RoomEntryState.Error -> RoomEntryUiState()
    }
}
