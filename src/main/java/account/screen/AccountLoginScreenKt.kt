/*
 * Builds an account-ID-and-password login screen in Jetpack Compose. The public composable
 * connects to a Hilt-provided AccountLoginViewModel and reads its uiState. The private content
 * composable keeps what the user types in local state and passes it upward only when the login
 * button is pressed. From uiState, isLoading drives the button label, the button's enabled state
 * and a loading dialog, and navigationEvent triggers onLoginSuccess followed by onEventHandled.
 * While the screen is in the composition, the host activity uses a transparent, dark-style status
 * bar.
 */
package account.screen

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.account.AccountLoginViewModel
import com.dratera.biubiuclubchat.viewmodel.account.LoginNavigationEvent
import app.ui.theme.custom
import app.ui.resources.safeStringResource
import androidx.hilt.navigation.compose.hiltViewModel
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CapsuleTextField
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.GlobalLoadingDialog
import ui.components.NormalImage
import ui.components.TrackPageView

/**
 * Both callbacks default to no-ops, so a caller that omits onLoginSuccess gets a login that
 * succeeds without navigating anywhere. hiltViewModel() resolves the view model from the nearest
 * ViewModelStoreOwner.
 */
@Composable
fun AccountLoginScreen(
    viewModel: AccountLoginViewModel = hiltViewModel(),
    onBackClick: () -> Unit = {},
    onLoginSuccess: () -> Unit = {}
) {
    TrackPageView(
        pageName = "account_login",
        pageTitle = "账号登录"
    )
    val context = LocalContext.current
    // Uses a safe cast, so if the context is not a ComponentActivity, activity is null and both
    // status-bar calls below are skipped without error.
    val activity = context as? ComponentActivity
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // changes made in the background are picked up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // 进入时使用深色状态栏样式，离开时恢复默认
    DisposableEffect(Unit) {
        // The effect is keyed on Unit, so this runs once when the screen enters the composition.
        // The dark style keeps status-bar icons light on a transparent bar, which matches the
        // white text drawn over the background image.
        activity?.enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(android.graphics.Color.TRANSPARENT),
        )
        onDispose {
            // Calling it with no arguments applies the library's default styling. It does not
            // restore whatever style was active before this screen appeared.
            activity?.enableEdgeToEdge()
        }
    }

    // 监听导航事件
    LaunchedEffect(uiState.navigationEvent) {
        // Only NavigateToMain triggers navigation and its callback runs once per new event value.
        when (uiState.navigationEvent) {
            is LoginNavigationEvent.NavigateToMain -> {
                onLoginSuccess()
                // Tell the view model the event was handled only after navigating. The effect
                // restarts only when navigationEvent changes to a different value.
                viewModel.onEventHandled()
            }
            // No pending event (account login never asks for registration), so nothing to do.
            else -> {}
        }
    }

    // The raw field strings go straight to viewModel.login. The only check on this side is the
    // button's non-empty rule.
    AccountLoginScreenContent(
        onBackClick = onBackClick,
        onLogin = { idStr, pwd -> viewModel.login(idStr, pwd) },
        isLoading = uiState.isLoading
    )

    // 全局 Loading Dialog
    GlobalLoadingDialog(
        isLoading = uiState.isLoading
    )
}

/**
 * Holds no view-model reference. All input state lives here, and the parent supplies only
 * callbacks and the loading flag.
 */
@Composable
private fun AccountLoginScreenContent(
    onBackClick: () -> Unit,
    onLogin: (String, String) -> Unit,
    isLoading: Boolean
) {
    // Plain remember keeps both values in composition memory only. They reset to empty if this
    // composable leaves the composition or the activity is recreated.
    var accountId by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }

    // The Box layers its children in order: the cropped background image is drawn first, and the
    // Scaffold goes on top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        // Background Image
        NormalImage(
            modifier = Modifier.fillMaxSize(),
            model = R.mipmap.bg_main,
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )

        // The transparent container lets the background image show through. paddingValues then
        // keeps the Column below the transparent top bar.
        Scaffold(
            containerColor = Color.Transparent,
            topBar = {
                CustomTopBar(
                    onBackClick = onBackClick,
                    titleColor = Color.White,
                    isTransparent = true
                )
            }
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 32.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(60.dp))

                NormalImage(
                    model = R.mipmap.img_login_bg,
                    contentDescription = null,
                    modifier = Modifier.size(240.dp, 190.dp),
                    contentScale = ContentScale.Fit
                )

                Spacer(modifier = Modifier.height(32.dp))

                Text(
                    text = safeStringResource(R.string.please_login),
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )

                Spacer(modifier = Modifier.height(60.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = safeStringResource(R.string.account_login),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))
                
                // Reads the theme's custom colour set. The password field reads the same
                // textFieldColor directly from MaterialTheme instead of using this value.
                val customColors = MaterialTheme.colorScheme.custom

                // Account Input
                CapsuleTextField(
                    value = accountId,
                    onValueChange = { accountId = it },
                    placeholder = safeStringResource(R.string.account_id),
                    textColor = customColors.textFieldColor,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(modifier = Modifier.height(24.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = safeStringResource(R.string.password),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                        color = Color.White
                    )
                }

                Spacer(modifier = Modifier.height(16.dp))

                // Password Input
                CapsuleTextField(
                    value = password,
                    onValueChange = { password = it },
                    placeholder = safeStringResource(R.string.password),
                    isPassword = true,
                    textColor = MaterialTheme.colorScheme.custom.textFieldColor,
                    modifier = Modifier.fillMaxWidth()
                )

                // The weighted spacer takes the leftover height to push the button toward the
                // bottom. heightIn guarantees at least a 16dp gap even when no height is left
                // over.
                Spacer(modifier = Modifier.weight(1f).heightIn(min = 16.dp))

                // Login Button
                val loadingText = if (isLoading) {
                    // While a request is running, the button label switches to the loading string.
                    safeStringResource(R.string.login_loading)
                } else {
                    safeStringResource(R.string.go_login)
                }
                
                // The button is blocked twice while loading: enabled is false, and onClick also
                // checks isLoading. Values are sent untrimmed, so " 123" with password "a" enables
                // the button and is sent exactly as typed. A field containing only spaces also
                // counts as non-empty.
                CustomButton(
                    text = loadingText,
                    onClick = { if (!isLoading) onLogin(accountId, password) },
                    style = ButtonStyle.PRIMARY,
                    size = ComponentSize.LARGE,
                    loading = isLoading,
                    enabled = accountId.isNotEmpty() && password.isNotEmpty() && !isLoading,
                    modifier = Modifier.fillMaxWidth()
                )
                
                // Keeps a 32dp margin below the button at the end of the scrollable column.
                Spacer(modifier = Modifier.height(32.dp))
            }
        }
    }
}
