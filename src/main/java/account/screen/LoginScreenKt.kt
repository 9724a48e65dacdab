/*
 * Shows the sign-in screen: a background image, logo, title, a Google sign-in button, a round
 * button that leads to account sign-in, and a consent row pinned to the bottom. LoginScreen
 * connects the view model: it collects uiState, turns its navigationEvent into the register or
 * success callbacks, and shows a loading dialog while isLoading is true. LoginScreenContent owns
 * the consent checkbox and sends both sign-in buttons through one gate. That gate either runs the
 * action or asks the view model for the agreement-required message. ClickableAgreementText builds
 * tagged, colored text from a formatted string resource and maps a tap position back to the
 * matching link callback.
 */
package account.screen

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.LocalActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import account.screen.LoginScreenComposables.loginIcon
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.viewmodel.account.LoginNavigationEvent
import com.dratera.biubiuclubchat.viewmodel.account.LoginViewModel
import ui.components.CustomTopBar
import ui.components.GlobalLoadingDialog
import ui.components.NormalImage
import ui.components.TextIconButton
import ui.components.TrackPageView
import app.ui.theme.custom
import app.ui.resources.safeStringResource

/**
 * Callback type for the register navigation, called as idToken, platform value, nickname,
 * avatarUrl; the last two may be null.
 */
typealias FourArgFunction = (String, String, String?, String?) -> Unit

/**
 * Gate type: it receives an action and decides whether to run it, as handleCheckedAction does.
 */
typealias InvokeWithParam = (() -> Unit) -> Unit

@Composable
fun LoginScreen(
    loginViewModel: LoginViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
    onLoginSuccess: () -> Unit = {},
    onAccountLogin: () -> Unit = {},
    onNavigateToRegister: FourArgFunction = { _, _, _, _ -> },
    onUserAgreement: () -> Unit = {},
    onPrivacyPolicy: () -> Unit = {},
) {
    TrackPageView("login", "\u767b\u5f55")
    // May be null outside an activity. When it is, Google sign-in clicks do nothing.
    val activity = LocalActivity.current
    // Edge-to-edge styling needs a ComponentActivity. If the safe cast fails, both
    // enableEdgeToEdge calls below are skipped.
    val componentActivity = activity as? ComponentActivity
    val uiState by loginViewModel.uiState.collectAsStateWithLifecycle()

    // Dark status bar style with a transparent scrim while shown, default edge-to-edge style afterwards
    DisposableEffect(Unit) {
        // The argument 0 is the scrim color as an ARGB int, so no tint is drawn behind the status
        // bar.
        componentActivity?.enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(0))
        onDispose {
            // Restores the default style so screens shown after this one do not keep the dark
            // status bar.
            componentActivity?.enableEdgeToEdge()
        }
    }

    // Keyed on the event, so the block restarts only when the event value changes. Each branch
    // runs its callback first and then reports the event as handled to the view model.
    LaunchedEffect(uiState.navigationEvent) {
        when (val event = uiState.navigationEvent) {
            is LoginNavigationEvent.NavigateToRegister -> {
                // The platform is passed on as its string value to fit FourArgFunction.
                onNavigateToRegister(event.idToken, event.platform.value, event.nickname, event.avatarUrl)
                loginViewModel.onEventHandled()
            }
            is LoginNavigationEvent.NavigateToMain -> {
                onLoginSuccess()
                loginViewModel.onEventHandled()
            }
            null -> Unit
        }
    }

    LoginScreenContent(
        onBack = onBack,
        onGoogle = {
            if (activity != null) {
                // Google sign-in is given the raw Activity, not the ComponentActivity cast.
                loginViewModel.loginWithGoogle(activity)
            }
        },
        onLogin = {
            loginViewModel.trackAccountLoginClick()
            onAccountLogin()
        },
        onAgreementRequired = loginViewModel::showAgreementRequiredMessage,
        onUserAgreement = onUserAgreement,
        onPrivacyPolicy = onPrivacyPolicy,
    )

    // Drawn after the content, so the loading dialog sits on top of it.
    GlobalLoadingDialog(uiState.isLoading)
}

@Composable
private fun LoginScreenContent(
    onBack: () -> Unit,
    onGoogle: () -> Unit,
    onLogin: () -> Unit,
    onAgreementRequired: () -> Unit,
    onUserAgreement: () -> Unit,
    onPrivacyPolicy: () -> Unit,
) {
    // Starts checked. Plain remember keeps the value only while this composable stays in
    // composition; it is not saved across activity recreation, so it goes back to true.
    val isChecked = remember { mutableStateOf(true) }

    // Runs the action only when the agreement is checked
    val handleCheckedAction: InvokeWithParam = { action ->
        if (isChecked.value) {
            action()
        } else {
            onAgreementRequired()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Drawn first and cropped to fill. The Scaffold below has a transparent container so this
        // image shows through.
        Image(
            painter = painterResource(id = R.mipmap.bg_main),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        Scaffold(
            topBar = {
                CustomTopBar(
                    onBack = onBack,
                    backgroundColor = Color.White
                )
            },
            containerColor = Color.Transparent
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                contentAlignment = Alignment.TopStart
            ) {
                // Scrolls vertically so the fixed spacer heights still fit on short screens.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 32.dp)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.height(60.dp))
                    // Logo
                    NormalImage(modifier = Modifier.size(240.dp,190.dp),model = R.mipmap.img_login_bg, contentScale = ContentScale.Fit)

                    Spacer(modifier = Modifier.height(32.dp))

                    // Pleaes Login
                    Text(
                        text = safeStringResource(R.string.please_login),
                        modifier = Modifier
                            .fillMaxWidth(),
                        color = Color.White,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(60.dp))

                    // Google Login Button
                    TextIconButton(
                        text = safeStringResource(R.string.google_login),
                        icon = painterResource(R.drawable.icon_google),
                        onClick = { handleCheckedAction { onGoogle() } },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp)
                    )
                    Spacer(modifier = Modifier.height(48.dp))

                    // Read here, in composable scope, because the Canvas draw lambda below cannot
                    // read MaterialTheme.
                    val dividerColor = MaterialTheme.colorScheme.custom.divider

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both side boxes take weight 1f, so the two lines have equal length. The
                        // 32dp inner padding shrinks the Canvas, so each line stops 32dp before
                        // the "or" text.
                        Box(
                            modifier = Modifier.weight(1f).height(1.dp).padding(end = 32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Canvas(modifier = Modifier.fillMaxSize()) {
                                drawLine(color = dividerColor, start = Offset(0f, 0f), end = Offset(size.width, 0f), strokeWidth = 1.dp.toPx())
                            }
                        }

                        Text(
                            text = safeStringResource(R.string.or),
                            color = Color.White,
                            fontSize = 18.sp
                        )

                        Box(
                            modifier = Modifier.weight(1f).height(1.dp).padding(start = 32.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Canvas(modifier = Modifier.fillMaxSize()) {
                                drawLine(color = dividerColor, start = Offset(0f, 0f), end = Offset(size.width, 0f), strokeWidth = 1.dp.toPx())
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(48.dp))

                    // Account Login Button
                    Button(
                        onClick = { handleCheckedAction { onLogin() } },
                        modifier = Modifier.size(48.dp),
                        shape = CircleShape,
                        colors = ButtonDefaults.buttonColors(containerColor = Color.Black.copy(alpha = 0.6f)),
                        contentPadding = PaddingValues(0.dp)
                    ) {
                        loginIcon()
                    }

                    // The agreement row is overlaid at the bottom of the same Box, not placed in
                    // this Column. This end space lets the login button scroll above the row.
                    Spacer(modifier = Modifier.height(100.dp))
                }

                // Agreement Text
                ClickableAgreementText(
                    checked = isChecked.value,
                    onChecked = { isChecked.value = !isChecked.value },
                    onUserAgreement = onUserAgreement,
                    onPrivacy = onPrivacyPolicy, // Navigate To Privacy Policy
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .windowInsetsPadding(WindowInsets.navigationBars)
                        .fillMaxWidth()
                        .padding(horizontal = 32.dp)
                        .padding(bottom = 16.dp)
                )
            }
        }
    }
}



@Composable
private fun ClickableAgreementText(
    checked: Boolean,
    onChecked: () -> Unit,
    onUserAgreement: () -> Unit,
    onPrivacy: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both link labels are formatted into agreement_prefix and then searched for in the result.
    // The result must contain both, with the user agreement first, or the index arithmetic below
    // gives invalid substring bounds.
    val userAgreement = safeStringResource(R.string.agreement_service)
    val privacyPolicy = safeStringResource(R.string.agreement_privacy)

    val fullTextString = safeStringResource(R.string.agreement_prefix, userAgreement, privacyPolicy)
    
    // indexOf takes the first occurrence. Example: "Read Terms and Privacy." with "Terms" and
    // "Privacy" gives 5..10 and 15..22, which splits into "Read ", "Terms", " and ", "Privacy",
    // ".".
    val userAgreementStart = fullTextString.indexOf(userAgreement)
    val userAgreementEnd = userAgreementStart + userAgreement.length
    
    val privacyPolicyStart = fullTextString.indexOf(privacyPolicy)
    val privacyPolicyEnd = privacyPolicyStart + privacyPolicy.length

    val mainTextColor = MaterialTheme.colorScheme.custom.textSecondary
    val goldenColor = MaterialTheme.colorScheme.custom.accent

    // Five consecutive spans rebuild the whole string in order, so character offsets in
    // annotatedText match those in fullTextString.
    val annotatedText = buildAnnotatedString {
        // Part 1: text before the user agreement
        withStyle(style = SpanStyle(color = mainTextColor)) {
            append(fullTextString.take(userAgreementStart))
        }

        // Part 2: User Agreement
        pushStringAnnotation(tag = "USER_AGREEMENT", annotation = "user_agreement")
        withStyle(style = SpanStyle(color = goldenColor)) {
            append(userAgreement)
        }
        // Closes the annotation so it covers just the link text and not the text after it.
        pop()

        // Part 3: text between the two links
        withStyle(style = SpanStyle(color = mainTextColor)) {
            append(fullTextString.substring(userAgreementEnd, privacyPolicyStart))
        }

        // Part 4: Privacy Policy
        pushStringAnnotation(tag = "PRIVACY_POLICY", annotation = "secret_protocol")
        withStyle(style = SpanStyle(color = goldenColor)) {
            append(privacyPolicy)
        }
        pop()
        
        // Part 5: rest of the string
        withStyle(style = SpanStyle(color = mainTextColor)) {
            append(fullTextString.substring(privacyPolicyEnd))
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox is an image that toggles through onChecked. Only the image responds to
        // taps; the text beside it does not toggle the box.
        Image(
            painter = painterResource(
                id = if (checked) R.drawable.ic_checkbox_selected else R.drawable.ic_checkbox_unselected
            ),
            contentDescription = null,
            modifier = Modifier
                .size(18.dp)
                .clickable(onClick = onChecked)
        )
        
        // onClick receives the character offset that was tapped.
        ClickableText(
            text = annotatedText,
            style = TextStyle(fontSize = 12.sp, textAlign = TextAlign.Start, lineHeight = 16.sp),
            modifier = Modifier.padding(start = 8.dp),
            onClick = { offset ->
                annotatedText.getStringAnnotations("USER_AGREEMENT", offset, offset)
                    .firstOrNull()?.let {
                        onUserAgreement()
                        return@ClickableText
                    }
                annotatedText.getStringAnnotations("PRIVACY_POLICY", offset, offset)
                    .firstOrNull()?.let {
                        onPrivacy()
                        return@ClickableText
                    }
            }
        )
    }
}
