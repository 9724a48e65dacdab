/*
 * Renders the action area of a payroll order detail screen. Each action section draws its button
 * only when the order's withdraw status matches one value, and otherwise emits nothing. The top
 * action shows a private chat link only for contacts whose id is in privateChatIds. Callers own
 * all state: they pass in the progress flags and callbacks, and these composables only turn them
 * into labels and enabled or loading states.
 */
package ui.components.agent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.resources.SafeStringUtils
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.enum_.WithdrawStatus
import com.dratera.biubiuclubchat.data.response.profile.BdmContact
import com.dratera.biubiuclubchat.utils.ContactOpener
import ui.components.ButtonStyle
import ui.components.ComponentSize
import ui.components.CustomButton

// Contact ids for which the private chat action is shown.
private val privateChatIds = setOf("1", "2", "3", "4")

@Composable
fun CompleteOrderActionSection(
    status: WithdrawStatus?,
    completeProofUrl: String?,
    completeProofLocalPath: String?,
    isUploadingCompleteProof: Boolean,
    isLoading: Boolean,
    onCompleteOrder: () -> Unit
) {
    // A null status also fails this check, so nothing is drawn until the status is known to be
    // CREATED.
    if (status != WithdrawStatus.CREATED) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // An uploaded proof URL takes precedence over a local path. If both are non-null, the
        // label is complete_transaction; if only the local path is set, it is upload_and_complete;
        // if neither is set, it is select_proof_and_complete. All three labels fire the same
        // onCompleteOrder, so the caller must work out which step to run.
        val buttonText = when {
            completeProofUrl != null -> SafeStringUtils.safeStringResource(R.string.complete_transaction)
            completeProofLocalPath != null -> SafeStringUtils.safeStringResource(R.string.upload_and_complete)
            else -> SafeStringUtils.safeStringResource(R.string.select_proof_and_complete)
        }
        // Both uploading and loading disable the button and show its loading state, so
        // onCompleteOrder cannot fire while either is true.
        CustomButton(
            text = buttonText,
            onClick = onCompleteOrder,
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.CONFIRM,
            size = ComponentSize.LARGE,
            enabled = !isUploadingCompleteProof && !isLoading,
            isLoading = isUploadingCompleteProof || isLoading
        )
    }
}

@Composable
fun PayrollOrderDetailTopActions(
    bdmContact: BdmContact?
) {
    // The context is read on every composition, even when no link is shown, and the click lambda
    // captures it.
    val context = androidx.compose.ui.platform.LocalContext.current

    // Ids are matched as exact strings, so a null contact or any other id, such as "5", renders no
    // link at all.
    if (bdmContact != null && privateChatIds.contains(bdmContact.id)) {
        Text(
            text = SafeStringUtils.safeStringResource(R.string.private_chat),
            modifier = Modifier
                .clickable { openContact(context, bdmContact) }
                .padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color(0xFF0FDF7E),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
fun ReissueOrderActionSection(
    status: WithdrawStatus?,
    isSubmittingReissue: Boolean,
    onSubmit: () -> Unit
) {
    // A null status or any status other than DISPUTE_OPEN renders nothing.
    if (status != WithdrawStatus.DISPUTE_OPEN) return

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        // Both enabled and isLoading come from isSubmittingReissue alone, so the button is
        // disabled and shows loading while a reissue is being submitted.
        CustomButton(
            text = SafeStringUtils.safeStringResource(R.string.agent_payroll_reissue_submit),
            onClick = onSubmit,
            modifier = Modifier.fillMaxWidth(),
            style = ButtonStyle.CONFIRM,
            size = ComponentSize.LARGE,
            enabled = !isSubmittingReissue,
            isLoading = isSubmittingReissue
        )
    }
}

/**
 * Passes only the contact's id and account to ContactOpener.
 */
private fun openContact(context: android.content.Context, bdmContact: BdmContact) {
    ContactOpener.openContact(
        context = context,
        contactId = bdmContact.id,
        contactAccount = bdmContact.account
    )
}
