/*
 * Shows a report flow: the user picks one reason from a list, submits it, and then sees a
 * confirmation page with a link to the platform rules. ReportScreen reads ReportUiState from the
 * view model and starts loading report types once. It sends back presses, option taps, the top-bar
 * button and refresh through the view model. ReportContent switches between the selection list and
 * the success page based on currentStep. The success page builds a text with one tagged link span
 * and opens that link only when the tap lands on it.
 */
package app.ui.report

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import app.ui.resources.safeStringResource
import app.ui.theme.custom
import ui.components.BiuContainer
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton
import ui.components.CustomTopBar
import ui.components.TrackPageView
import app.report.ReportStatus
import app.report.ReportUiState
import app.report.ReportViewModel

@Composable
fun ReportScreen(
    viewModel: ReportViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    // Reports this page to TrackPageView with a fixed key and title from inside the composition.
    TrackPageView("report", "举报")

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default, so state updates are not read while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Load report types when entering the page
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once when the screen enters composition, not on each
        // recomposition; it runs again only if the screen leaves and re-enters composition.
        viewModel.loadReportTypes()
    }

    // Handle system back button
    BackHandler {
        // The view model gets the first chance to handle back, for example by stepping back inside
        // the flow; only when goBack returns false does the caller's onBack leave the screen.
        if (!viewModel.goBack()) {
            onBack()
        }
    }

    ReportContent(
        uiState = uiState,
        onBack = {
            if (!viewModel.goBack()) {
                // Uses the same rule as the system back handler, so the top-bar arrow and the
                // hardware back key behave alike.
                onBack()
            }
        },
        onOptionSelected = { viewModel.selectOption(it) },
        onButtonClick = { viewModel.handleButtonClick() },
        onRefresh = { viewModel.refresh() },
    )
}

@Composable
private fun ReportContent(
    uiState: ReportUiState,
    onBack: () -> Unit,
    onOptionSelected: (String) -> Unit,
    onButtonClick: () -> Unit,
    onRefresh: () -> Unit,
) {
    // The action button appears on every step except SUCCESS; while a submit is loading it is
    // disabled and shows a spinner, so a second tap cannot send another submit.
    Scaffold(
        topBar = {
            CustomTopBar(
                title = uiState.title,
                onBackClick = onBack,
                actions = {
                    if (uiState.currentStep != ReportStatus.SUCCESS) {
                        CustomButton(
                            text = uiState.actionLabel,
                            onClick = onButtonClick,
                            style = ButtonStyle.TEXT,
                            size = ComponentSize.SMALL,
                            enabled = !uiState.isSubmitLoading,
                            loading = uiState.isSubmitLoading,
                        )
                    }
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.custom.background,
    ) { innerPadding ->
        if (uiState.currentStep == ReportStatus.SUCCESS) {
            // SUCCESS replaces the whole list; innerPadding keeps the content below the top bar.
            ReportSuccessContent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            )
        } else {
            ReportSelectionContent(
                uiState = uiState,
                onOptionSelected = onOptionSelected,
                onRefresh = onRefresh,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
            )
        }
    }
}

/**
 * Selection list content (description + option list)
 */
@Composable
private fun ReportSelectionContent(
    uiState: ReportUiState,
    onOptionSelected: (String) -> Unit,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // Description text
        Text(
            text = uiState.description,
            fontSize = 14.sp,
            color = Color(0xFF999999),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        )

        // For example, isLoading with an empty reportTypeList shows the full loading state, while
        // isLoading with 3 loaded types keeps the list visible and shows only the refresh
        // indicator; when isLoading is false, neither appears.
        val shouldShowLoading = uiState.isLoading && uiState.reportTypeList.isEmpty()
        val shouldShowInlineLoading = uiState.isLoading && uiState.reportTypeList.isNotEmpty()
        // Any non-null errorMessage is wrapped as an unknown-kind ErrorState, and null means no
        // error is passed to the container.
        val errorState = uiState.errorMessage?.let { errorMessage ->
            ErrorState.unknown(errorMessage)
        }

        // onRefresh is given as the retry action, and isRefreshing drives the refresh indicator,
        // so loading a second time never hides rows that are already loaded.
        BiuContainer(
            modifier = Modifier.fillMaxSize(),
            loading = shouldShowLoading,
            errorState = errorState,
            pullToRefreshEnabled = true,
            onRetry = onRefresh,
            isRefreshing = shouldShowInlineLoading,
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Each option is a pair of id and label. The key joins the id with the index, so
                // repeated ids still get unique keys: "spam" at indexes 0 and 3 gives "spam_0" and
                // "spam_3".
                itemsIndexed(
                    items = uiState.options,
                    key = { index, item -> "${item.first}_$index" },
                    contentType = { _, _ -> null },
                ) { _, item ->
                    val isSelected = uiState.selectedOption == item.first
                    // A row is selected only when its id equals selectedOption, so at most one id
                    // is highlighted; ids that don't match leave every row unselected.
                    ReportSelectionItem(
                        text = item.second,
                        selected = isSelected,
                        onClick = { onOptionSelected(item.first) },
                    )
                }
            }
        }
    }
}

/**
 * Single option item: Text + Selectable Icon (RadioButton)
 */
@Composable
private fun ReportSelectionItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The whole 48dp row is clickable, and the RadioButton gets the same onClick, so tapping the
    // label or the button reports the same id.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives the label whatever width the spacers and radio button leave; long
        // labels are cut to one line with an ellipsis instead of pushing the button off the row.
        Text(
            text = text,
            fontSize = 14.sp,
            color = if (selected) MaterialTheme.colorScheme.custom.primary else Color(0xFF212121),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f),
        )

        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = MaterialTheme.colorScheme.custom.primary,
                unselectedColor = Color(0xFFE0E0E0),
            ),
        )

        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * Success page content: icon + text + rules link
 */
@Composable
private fun ReportSuccessContent(modifier: Modifier = Modifier) {
    // Read during composition because CompositionLocals cannot be read inside the click lambda
    // later.
    val uriHandler = LocalUriHandler.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            painter = painterResource(R.drawable.icon_report_success),
            contentDescription = null,
            modifier = Modifier.size(100.dp),
            tint = Color(0xFF212121),
        )

        Spacer(modifier = Modifier.height(46.dp))

        Text(
            text = safeStringResource(R.string.report_success_message),
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            color = Color(0xFF212121),
            textAlign = TextAlign.Center,
            lineHeight = 20.sp,
            modifier = Modifier.padding(horizontal = 32.dp),
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Builds the text as prefix, then the rules label tagged "URL" and drawn in the primary
        // color, then the suffix. The two pops close the style and then the annotation, in reverse
        // order of pushing. Leaving either one open would stretch the color or the link over the
        // suffix.
        val annotatedText = buildAnnotatedString {
            append(safeStringResource(R.string.report_review_prefix))
            pushStringAnnotation(tag = "URL", annotation = "https://www.chatapp.example/rules")
            pushStyle(SpanStyle(color = MaterialTheme.colorScheme.custom.primary))
            append(safeStringResource(R.string.report_platform_rules))
            pop()
            pop()
            append(safeStringResource(R.string.report_review_suffix))
        }

        // onClick receives the character offset of the tap. Querying annotations from that offset
        // to that same offset returns only spans that cover it. So only taps on the rules label
        // open the link, and taps on the prefix or suffix do nothing.
        ClickableText(
            text = annotatedText,
            style = androidx.compose.ui.text.TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFF999999),
                textAlign = TextAlign.Center,
                lineHeight = 20.sp,
            ),
            modifier = Modifier.padding(horizontal = 32.dp),
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = "URL", start = offset, end = offset)
                    .firstOrNull()?.let { annotation ->
                        uriHandler.openUri(annotation.item)
                    }
            },
        )
    }
}

// ---- Previews ----

@Preview(showBackground = true)
@Composable
private fun ReportSuccessContentPreview() {
    // The preview renders only the success page, which needs no view model or state.
    MaterialTheme {
        ReportSuccessContent()
    }
}
