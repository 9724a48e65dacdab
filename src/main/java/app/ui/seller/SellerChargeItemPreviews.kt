/*
 * Stacks three sample charge records in one column so SellerChargeItem can be viewed in each of
 * its display states at once. Each sample is built inline from AgentChargeRecordResponse and
 * AgentChargeUserInfo with fixed values. The records differ mainly in status, filedBy and revoked,
 * which are the fields these samples set apart.
 */
package app.ui.seller

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.dratera.biubiuclubchat.data.response.agent.AgentChargeRecordResponse
import com.dratera.biubiuclubchat.data.response.agent.AgentChargeUserInfo

/**
 * SellerChargeItem组件预览内容：充值记录三种状态
 */
@Composable
fun PreviewContent() {
    // Top arrangement with Start alignment adds no spacing between items, so any gaps come from
    // SellerChargeItem itself. The third sample keeps status 1 from the first and adds revoked =
    // 1, so comparing the two shows the effect of the revoked flag alone.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 已完成状态
        SellerChargeItem(
            response = AgentChargeRecordResponse(
                diamondValue = "1000",
                id = "1",
                time = "2024-01-01 12:00:00",
                user = AgentChargeUserInfo(
                    id = "1",
                    nickname = "Test User",
                    avatar = "",
                    vipLevel = 1,
                    customId = "123456"
                ),
                status = 1,
                filedBy = "8000"
            )
        )
        
        // 未审核状态
        SellerChargeItem(
            response = AgentChargeRecordResponse(
                diamondValue = "500",
                id = "2",
                time = "2024-01-02 15:00:00",
                user = AgentChargeUserInfo(
                    id = "2",
                    nickname = "Test User 2",
                    avatar = "",
                    vipLevel = 2,
                    customId = "654321"
                ),
                status = 2
            )
        )
        
        // 回滚状态
        SellerChargeItem(
            response = AgentChargeRecordResponse(
                diamondValue = "200",
                id = "3",
                time = "2024-01-03 10:00:00",
                user = AgentChargeUserInfo(
                    id = "3",
                    nickname = "Rolled Back User",
                    avatar = "",
                    vipLevel = 1,
                    customId = "111222"
                ),
                status = 1,
                revoked = 1
            )
        )
    }
}
