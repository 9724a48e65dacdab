/*
 * Shows a settings screen that lists languages and marks the current one with a check icon.
 * LanguageScreen records a page view, collects the view model's UI state and passes it to a
 * stateless content composable, so the list redraws whenever that state emits. A tap on a row
 * sends the row's code to the view model's selectLanguage. The screen keeps no selection of its
 * own, so the check moves only after the view model publishes a new selectedLanguageCode.
 */
package ui.screen.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.LanguageUiState
import app.account.LanguageViewModel
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.LanguageModel
import ui.components.CustomTopBar
import ui.components.TrackPageView

@Composable
fun LanguageScreen(
    viewModel: LanguageViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    TrackPageView("language", "语言设置")
    // Collection follows the lifecycle, so state is not gathered while the screen is below the
    // started state, and the latest value is read again on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    LanguageScreenContent(
        uiState = uiState,
        onBack = onBack,
        onLanguageSelected = viewModel::selectLanguage,
    )
}

@Composable
private fun LanguageScreenContent(
    uiState: LanguageUiState,
    onBack: () -> Unit,
    onLanguageSelected: (String) -> Unit,
) {
    Scaffold(
        topBar = {
            CustomTopBar(
                title = safeStringResource(R.string.settings_language),
                onBack = onBack
            )
        }
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xFFF5F5F5))
                .padding(padding)
        ) {
            itemsIndexed(
                items = uiState.languages,
                key = { index, language -> "${language.listItemKey}_$index" }
            ) { _, model ->
                val isSelected = model.code == uiState.selectedLanguageCode
                LanguageItem(
                    model = model,
                    selected = isSelected,
                    onClick = { onLanguageSelected(model.code) }
                )
                // The divider is emitted inside each item, so one also follows the last row.
                HorizontalDivider(
                    thickness = 1.dp,
                    color = Color(0xFFF0F0F0)
                )
            }
        }
    }
}

@Composable
private fun LanguageItem(
    model: LanguageModel,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Clickable comes before padding, so taps anywhere in the padded white row count.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = model.name,
            fontSize = 16.sp,
            color = Color(0xFF212121)
        )
        // With start arrangement, the icon sits right after the name rather than at the row's far
        // end.
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.icon_check),
                contentDescription = safeStringResource(R.string.option_selected),
                tint = MaterialTheme.colorScheme.primary,
                modifier = Modifier.size(20.dp),
            )
        }
    }
}
