/*
 * Holds composable lambdas as fields of one object, so each lambda is created once and the same
 * instance is reused wherever it is passed. One previews the contact details bottom sheet with
 * sample data, and the other draws an input placeholder.
 */
package ui.components.agent

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.AgentContact

/**
 * Singletons for Compose lambdas used in Agent components / Agent组件中使用的Compose lambda单例
 */
object AgentComposableSingletons {
    /**
     * Preview content with four sample contacts, none selected, and no-op dismiss and save
     * callbacks, so the sheet renders without any real data flow.
     */
    val contactDetailsBottomSheetPreview: (@Composable () -> Unit) = {
        val contacts = listOf(
            AgentContact(id = "1", name = "Seeme", phone = ""),
            AgentContact(id = "2", name = "WhatsApp", phone = ""),
            AgentContact(id = "3", name = "Zalo", phone = ""),
            AgentContact(id = "4", name = "Telegram", phone = "")
        )
        ContactDetailsBottomSheet(
            contacts = contacts,
            selectedContact = null,
            "",
            onDismiss = {},
            onSave = { _, _ -> }
        )
    }
    /**
     * Grey 14sp hint text resolved from string resources.
     */
    val contactInputPlaceholder: (@Composable () -> Unit) = {
        Text(
            text = safeStringResource(R.string.agent_contact_input_placeholder),
            fontSize = 14.sp,
            color = Color(0xFF999999)
        )
    }

}
