/*
 * Shows a bottom-sheet dialog for reporting a room. RoomReport connects ReportViewModel's UI state
 * to the stateless RoomReportDialog, which lists report types as single-choice rows and offers a
 * submit action. Report types are loaded when the dialog first enters composition. Choosing a row
 * sends its id back to the view model. The submit button stays disabled until an id is chosen and
 * no submit is running. When the state reports a successful submit, the dialog is dismissed and
 * the success flag is cleared.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import app.ui.theme.getCustom

import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.ErrorState
import com.dratera.biubiuclubchat.data.response.user.ReportTypeItem
import com.dratera.biubiuclubchat.viewmodel.room.ReportViewModel

import ui.components.BiuContainer
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.uniqueKey

@Composable
fun RoomReport(
    onDismiss: () -> Unit,
    viewModel: ReportViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so loadReportTypes runs once each time RoomReport enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadReportTypes()
    }

    // Keyed on submitSuccess, so this reruns whenever the flag changes. Resetting it after
    // dismissal stops a leftover true from triggering the dismissal again the next time the effect
    // runs.
    LaunchedEffect(uiState.submitSuccess) {
        if (uiState.submitSuccess) {
            onDismiss()
            viewModel.resetSubmitSuccess()
        }
    }

    // Only view model method references are passed down, so the dialog holds no state of its own
    // and reports every action back through these callbacks.
    RoomReportDialog(
        reportTypes = uiState.reportTypes,
        selectedType = uiState.selectedReportType,
        isLoading = uiState.isLoading,
        error = uiState.errorMessage,
        isSubmitLoading = uiState.isSubmitLoading,
        onDismiss = onDismiss,
        onSubmit = viewModel::submitReport,
        onSelectType = viewModel::selectReportType,
        onRefresh = viewModel::refresh
    )
}

@Composable
fun RoomReportDialog(
    reportTypes: List<ReportTypeItem>,
    selectedType: String?,
    isLoading: Boolean,
    error: String?,
    isSubmitLoading: Boolean,
    onDismiss: () -> Unit,
    onSubmit: () -> Unit,
    onSelectType: (String) -> Unit,
    onRefresh: () -> Unit
) {
    // Submit is enabled only when a type is chosen and no submit is running. For example, a
    // selectedType of null or "" keeps the button disabled.
    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(R.string.report_title),
        actions = {
            CustomButton(
                text = safeStringResource(R.string.feedback_submit_button),
                onClick = onSubmit,
                style = ButtonStyle.TEXT,
                size = ComponentSize.SMALL,
                enabled = !isSubmitLoading && !selectedType.isNullOrEmpty(),
                loading = isSubmitLoading
            )
        }
    ) {
        // Full loading state only while there is nothing to show yet; otherwise treat it as a refresh
        val showLoading = isLoading && reportTypes.isEmpty()
        // With isLoading true and five types already loaded, the container shows a pull-refresh
        // indicator over the list. With zero types loaded, it shows the full loading state
        // instead.
        val isRefreshing = isLoading && reportTypes.isNotEmpty()

        // Height is clamped between 200 and 400 dp so the sheet keeps a stable size. Any non-null
        // error string is wrapped as an unknown ErrorState, and null means no error is shown.
        BiuContainer(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 200.dp, max = 400.dp),
            isLoading = showLoading,
            error = if (error != null) ErrorState.unknown(error) else null,
            enablePullRefresh = true,
            isRefreshing = isRefreshing,
            onRefresh = onRefresh,
            content = {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // Each item key is built by uniqueKey from the item's listItemKey together
                    // with its index.
                    items(
                        count = reportTypes.size,
                        key = { index -> uniqueKey(reportTypes[index].listItemKey, index) }
                    ) { index ->
                        val reportType = reportTypes[index]
                        // A row counts as selected when its id equals selectedType, so a null
                        // selectedType leaves every row unselected.
                        ReportSelectionItem(
                            text = reportType.name,
                            selected = selectedType == reportType.id,
                            onClick = { onSelectType(reportType.id) }
                        )
                    }
                }
            }
        )
    }
}

@Composable
private fun ReportSelectionItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The whole 48 dp row is clickable with the same onClick as the radio button, so tapping the
    // label selects the row too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.width(16.dp))
        // weight(1f) lets the text take the remaining width and cuts it to one line with an
        // ellipsis, which keeps the radio button at the end of the row.
        Text(
            text = text,
            fontSize = 14.sp,
            color = if (selected) getCustom(MaterialTheme.colorScheme).primary else Color(0xFF212121),
            modifier = Modifier.weight(1f),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The selected radio color matches the selected text color, since both come from the
        // custom primary color.
        RadioButton(
            selected = selected,
            onClick = onClick,
            colors = RadioButtonDefaults.colors(
                selectedColor = getCustom(MaterialTheme.colorScheme).primary,
                unselectedColor = Color(0xFFE0E0E0)
            )
        )
    }
}

@Composable
private fun RoomReportDialogPreview() {
    BiuTheme {
    }
}
