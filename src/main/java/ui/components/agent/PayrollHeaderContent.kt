/*
 * Renders the agent header card for a seller with a sample nickname, contact type and online
 * status, no pay channels, and callbacks that do nothing.
 */
package ui.components.agent

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.enums.AgentType

/**
 * 代充信息预览内容
 */
internal object PayrollHeaderContent {

    @Composable
    operator fun invoke() {
        AgentHeaderCard(
            agentType = AgentType.SELLER,
            avatar = "",
            nickname = "Daibishangmzi",
            agentId = "",
            phone = "",
            payChannels = emptyList(),
            contactType = "WhatsApp",
            onlineStatus = 3,
            contactValue = "",
            onAvatarClick = {},
            onContactValueChange = {}
        )
    }
}
