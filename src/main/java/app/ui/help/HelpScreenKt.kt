/*
 * Renders the help center. HelpScreen collects the view model's state and passes its fields to
 * HelpScreenContent, which picks one of three bodies: a pooled WebView loading a URL when
 * showWebContent is set, otherwise a divided list of sections, or a centered placeholder when the
 * list is empty. The WebView is taken from WebViewPool on first composition and returned on
 * disposal, so each acquire is paired with one release.
 */
package app.ui.help

import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.resources.safeStringResource
import app.webview.WebViewPool
import com.dratera.biubiuclubchat.R
import help.HelpSection
import help.HelpUiState
import help.HelpViewModel
import ui.components.CustomTopBar
import ui.components.TrackPageView

@Composable
fun HelpScreen(viewModel: HelpViewModel = hiltViewModel(), onBack: () -> Unit = { Unit }) {
    TrackPageView("help", "帮助")
    // The state is collected only while the lifecycle is at least STARTED, and reading its value
    // here makes HelpScreen recompose on every new state.
    val state = unwrapHelpState(viewModel.uiState.collectAsStateWithLifecycle())
    return HelpScreenContent(sections = state.sections, showWebContent = state.showWebContent, webContent = state.webContent, onBack = onBack)
}

private fun unwrapHelpState(value: State<HelpUiState>): HelpUiState = value.value

/**
 * The web branch takes priority over sections, and webContent is force-unwrapped, so a non-null
 * URL must accompany showWebContent = true or composition throws.
 */
@Composable
private fun HelpScreenContent(sections: List<HelpSection>, showWebContent: Boolean, webContent: String?, onBack: () -> Unit) = Scaffold(
    containerColor = Color(0xFFFFFFFF),
    topBar = { CustomTopBar(title = safeStringResource(id = R.string.help_center_title), onBackClick = onBack) },
) { padding ->
    if (showWebContent) HelpWebContent(webContent!!, Modifier.padding(padding).fillMaxSize())
    else if (sections.isNotEmpty()) HelpSectionList(sections, Modifier.padding(padding).fillMaxSize())
    else HelpEmptyPlaceholder(Modifier.padding(padding).fillMaxSize())
}

@Composable
private fun HelpEmptyPlaceholder(modifier: Modifier = Modifier) = Box(
    modifier = modifier.background(Color(0xFFFFFFFF)),
    contentAlignment = Alignment.Center,
) { Text(text = safeStringResource(id = R.string.help_no_content), color = Color(0xFF666666), style = MaterialTheme.typography.bodyMedium) }

@Composable
private fun HelpSectionItem(section: HelpSection) = Column(
    modifier = Modifier.fillMaxWidth().background(Color(0xFFFFFFFF)).padding(horizontal = 16.dp, vertical = 16.dp),
    verticalArrangement = Arrangement.spacedBy(8.dp),
    horizontalAlignment = Alignment.Start,
) {
    // title and description are string resource IDs resolved through safeStringResource, not
    // literal text.
    Text(text = safeStringResource(id = section.title), color = Color(0xFF161616), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    Text(text = safeStringResource(id = section.description), color = Color(0xFF666666), style = MaterialTheme.typography.bodyMedium)
}

@Composable
private fun HelpSectionList(sections: List<HelpSection>, modifier: Modifier = Modifier) = LazyColumn(
    modifier = modifier.background(Color(0xFFF6F6F6)),
    contentPadding = PaddingValues(vertical = 12.dp),
    verticalArrangement = Arrangement.spacedBy(0.dp),
) {
    // With three sections, dividers follow indices 0 and 1 only. Each divider is emitted inside
    // its item, so it scrolls with the section above it.
    itemsIndexed(sections) { index, section ->
        HelpSectionItem(section)
        // No divider after the last section
        if (index != sections.lastIndex) HorizontalDivider(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), color = Color(0xFFE0E0E0))
    }
}

@Composable
private fun HelpWebContent(url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // remember makes acquire run once per entry into composition, so recompositions reuse the same
    // view. The empty WebViewClient keeps link navigation inside this WebView.
    val webView = remember { WebViewPool.acquire(context).apply {
        webViewClient = object : WebViewClient() {}
        settings.javaScriptEnabled = true
        settings.allowFileAccess = false
        settings.allowContentAccess = false
    } }
    // Keyed on url, so loading repeats only when the URL changes, not on every recomposition.
    LaunchedEffect(url) { webView.loadUrl(url) }
    // Keyed on Unit, so the release runs once, when this composable leaves the composition.
    // Loading is stopped first so the pooled view is idle when handed back.
    DisposableEffect(Unit) {
        // Hand the WebView back to the pool when leaving the composition
        onDispose {
            webView.stopLoading()
            WebViewPool.release(webView)
        }
    }
    // The factory returns the remembered pooled view instead of constructing a new one.
    AndroidView(factory = { webView }, modifier = modifier)
}
