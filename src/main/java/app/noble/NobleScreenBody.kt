/*
 * Composable for the noble screen body. It unpacks nobleList, privilegeList and userNobles from
 * the UI state and passes them to renderNobleActualContent as separate arguments, together with
 * the full state and every callback unchanged. It adds no layout or logic of its own.
 */
package app.noble

import androidx.compose.runtime.Composable
import app.noble.viewmodel.NobleUiState
import com.dratera.biubiuclubchat.data.response.noble.NobleInfo

@Composable
internal fun NobleScreenBody(
    state: NobleUiState,
    onSelectNoble: (Int) -> Unit,
    onViewPrivilege: (Int, NobleInfo?) -> Unit,
    onSelectPrivilege: (PrivilegeItem) -> Unit,
    onViewPrivilegeDetail: (PrivilegeItem, PrivilegeCurrency) -> Unit,
    onConfirmPurchase: () -> Unit,
    onDismiss: (Int) -> Unit,
    onRetry: () -> Unit,
) {
    // The full state is passed as well as its three lists, so the renderer receives those lists
    // through two routes.
    renderNobleActualContent(
        state = state,
        nobleList = state.nobleList,
        privilegeList = state.privilegeList,
        userNobles = state.userNobles,
        onSelectNoble = onSelectNoble,
        onViewPrivilege = onViewPrivilege,
        onSelectPrivilege = onSelectPrivilege,
        onViewPrivilegeDetail = onViewPrivilegeDetail,
        onConfirmPurchase = onConfirmPurchase,
        onDismiss = onDismiss,
        onRetry = onRetry,
    )
}
