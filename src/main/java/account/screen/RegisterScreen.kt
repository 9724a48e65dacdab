/*
 * Collects the ViewModel's state, keeps the nickname, gender and invite code in local Compose
 * state, and sends them to registerWithThirdParty when the button is tapped. The ViewModel reports
 * progress and navigation back through uiState. isLoading relabels and disables the button and
 * shows the loading dialog. A ToMain event calls onRegisterSuccess and then onEventHandled.
 * GenderButton draws each of the two gender choices, coloured by whether it is the selected one.
 */
package account.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.Gender
import com.dratera.biubiuclubchat.manager.SocialProvider
import com.dratera.biubiuclubchat.viewmodel.account.RegisterNavigationEvent
import com.dratera.biubiuclubchat.viewmodel.account.RegisterViewModel
import ui.components.CapsuleTextField
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.GlobalLoadingDialog
import ui.components.NormalImage
import ui.components.TrackPageView

/**
 * Profile setup after a third-party sign-in found no account: nickname, gender and invite code,
 * sent with the sign-in token to [RegisterViewModel.registerWithThirdParty]. The avatar from the
 * sign-in service is shown and sent as is.
 */
@Composable
fun RegisterScreen(
    idToken: String,
    platform: String,
    nickname: String?,
    avatarUrl: String?,
    viewModel: RegisterViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onRegisterSuccess: () -> Unit = {},
) {
    TrackPageView("register", "注册")
    // Collection follows the lifecycle, so state updates are gathered only while the screen is at
    // least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // remember has no key here, so the field starts from the sign-in nickname (null gives an empty
    // field) and later recompositions never reset the user's edits.
    var nicknameInput by remember { mutableStateOf(nickname.orEmpty()) }
    // Gender is held as the Gender value int; the buttons compare against it and the same int is
    // sent as channelType.
    var gender by remember { mutableIntStateOf(Gender.MALE.value) }
    // The invite code follows the referrer code until the user edits it.
    var inviteCode by remember(uiState.initialInviteCode) { mutableStateOf(uiState.initialInviteCode) }

    // The effect restarts whenever the event changes. Only ToMain is acted on. onEventHandled is
    // called after onRegisterSuccess so the ViewModel learns this event was consumed; any other
    // event type is ignored here.
    LaunchedEffect(uiState.navigationEvent) {
        if (uiState.navigationEvent is RegisterNavigationEvent.ToMain) {
            onRegisterSuccess()
            viewModel.onEventHandled()
        }
    }

    Scaffold(
        topBar = { CustomTopBar(title = safeStringResource(R.string.register), onBackClick = onBack) }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // With spacedBy(16.dp) on the column, this spacer plus one gap puts 32dp above the
            // avatar.
            Spacer(modifier = Modifier.height(16.dp))
            // The sign-in avatar is cropped to fill a 96dp circle.
            NormalImage(
                modifier = Modifier.size(96.dp).clip(CircleShape),
                model = avatarUrl,
                contentDescription = safeStringResource(R.string.cd_avatar),
                contentScale = ContentScale.Crop
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the field all the row width the two icon buttons leave over.
                CapsuleTextField(
                    value = nicknameInput,
                    onValueChange = { nicknameInput = it },
                    placeholder = safeStringResource(R.string.enter_nickname),
                    modifier = Modifier.weight(1f)
                )
                // Clearing leaves the nickname blank, which disables the register button until
                // text is entered again.
                IconButton(onClick = { nicknameInput = "" }, content = RegisterScreenComposables.clearIcon)
                // Brings back the nickname the sign-in service gave.
                IconButton(
                    onClick = { nicknameInput = nickname.orEmpty() },
                    content = RegisterScreenComposables.refreshIcon
                )
            }
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Exactly one button shows as selected, because both compare against the single
                // gender value.
                GenderButton(gender == Gender.MALE.value, { gender = Gender.MALE.value }, RegisterScreenComposables.maleGenderButton)
                GenderButton(gender == Gender.FEMALE.value, { gender = Gender.FEMALE.value }, RegisterScreenComposables.femaleGenderButton)
            }
            CapsuleTextField(
                value = inviteCode,
                onValueChange = { inviteCode = it },
                placeholder = safeStringResource(R.string.invite_code_label),
                modifier = Modifier.fillMaxWidth()
            )
            // The weighted box takes the leftover height, which pushes the register button to the
            // bottom of the column.
            Box(modifier = Modifier.weight(1f))
            // The button is enabled only when the nickname is not blank and no request is running,
            // so a tap during loading cannot send a second request. The platform string maps to
            // the first SocialProvider whose value matches it, and an unknown string such as "xyz"
            // falls back to GOOGLE. The nickname and invite code are trimmed before sending: "
            // Ann " goes out as "Ann". A nickname of only spaces keeps the button disabled.
            CustomButton(
                text = safeStringResource(if (uiState.isLoading) R.string.registering else R.string.register),
                onClick = {
                    viewModel.registerWithThirdParty(
                        idToken = idToken,
                        platform = SocialProvider.entries.firstOrNull { it.value == platform } ?: SocialProvider.GOOGLE,
                        nickname = nicknameInput.trim(),
                        channelType = gender,
                        inviteCode = inviteCode.trim(),
                        uid = avatarUrl
                    )
                },
                enabled = nicknameInput.isNotBlank() && !uiState.isLoading,
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)
            )
        }
    }
    // The dialog is drawn after the Scaffold, so it sits over the whole screen while isLoading is
    // true.
    GlobalLoadingDialog(uiState.isLoading)
}

@Composable
private fun GenderButton(
    selected: Boolean,
    onClick: () -> Unit,
    content: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit,
) {
    // Only the container colour depends on selection: the fixed accent colour when selected,
    // otherwise gray at half opacity. The shape is the same for both.
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (selected) Color(0xFF7B5CFF) else Color.Gray.copy(alpha = 0.5f)
        ),
        content = content
    )
}
