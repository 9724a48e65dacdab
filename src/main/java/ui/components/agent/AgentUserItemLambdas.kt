/*
 * Shows one AgentUserItem built from a hard-coded ChildListItemResponse inside a full-width column
 * with 16 dp padding. The response pairs a ChildListUserInfo, holding identity, region, user and
 * agent level badges and teensNumber, with a ChildListAgentInfo, holding balance, two PayChannel
 * entries, withdraw details and a contact. The object's invoke operator lets it be called like a
 * composable, and agentUserItemLambda exposes that call as a composable lambda value. The item is
 * rebuilt on every composition and its click handler does nothing, so this sample keeps no state.
 */
package ui.components.agent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dratera.biubiuclubchat.data.model.AgentContact
import com.dratera.biubiuclubchat.data.model.AgentLevelInfo
import com.dratera.biubiuclubchat.data.model.PayChannel
import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.agent.ChildListAgentInfo
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import com.dratera.biubiuclubchat.data.response.agent.ChildListUserInfo

/**
 * AgentUserItem 组件的示例内容
 */
object AgentUserItemContent {
    /**
     * All nested objects are built inline, so the whole row is one value passed down in a single
     * argument; both level fields hold image URLs sized 60x18 in their paths, while both level
     * type strings are empty.
     */
    @Composable
    operator fun invoke() {
        // 创建测试数据
        val testUserInfo = ChildListItemResponse(
            user = ChildListUserInfo(
                id = "1",
                clubId = "123456",
                name = "im1",
                token = "svbxdusvbxdusvus...",
                sex = 1,
                icon = "https://via.placeholder.com/150",
                region = RegionConfig(
                    code = "US",
                    desc = "United States",
                    icon = "https://via.placeholder.com/24"
                ),
                userLevel = AgentLevelInfo(
                    level = "https://via.placeholder.com/60x18",
                    type = ""
                ),
                agentLevel = AgentLevelInfo(
                    level = "https://via.placeholder.com/60x18",
                    type = ""
                ),
                teensNumber = 1
            ),
            agent = ChildListAgentInfo(
                id = "agent1",
                balance = 1000,
                paySupports = listOf(
                    PayChannel(
                        id = "1",
                        label = "PayPal",
                        icon = "https://via.placeholder.com/42x26"
                    ),
                    PayChannel(
                        id = "2",
                        label = "VISA",
                        icon = "https://via.placeholder.com/42x26"
                    )
                ),
                balanceSevenDay = "https://via.placeholder.com/32",
                withdrawType = "1",
                withdraw = "@USER#123456",
                contact = AgentContact(
                    type = "1",
                    value = "WhatsApp",
                    icon = "https://via.placeholder.com/32"
                )
            )
        )

        // spacedBy(8.dp) only puts gaps between children, so with this single AgentUserItem it
        // adds no space, and Alignment.Start keeps the item at the left edge whenever it is
        // narrower than the column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The onClick lambda has an empty body, so tapping the row changes no state and starts
            // no action.
            AgentUserItem(
                item = testUserInfo,
                onClick = { /* 不执行任何操作 */ }
            )
        }
    }
}

/**
 * AgentUserItem 示例 Lambda
 */
val agentUserItemLambda = @Composable { AgentUserItemContent() }
