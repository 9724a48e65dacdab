/*
 * Groups the screen's event handlers into one object so they can be passed down as a single value.
 * It holds only the lambdas given at construction and adds no behaviour of its own.
 */
package ui.screen.agent

import com.dratera.biubiuclubchat.data.model.RegionConfig
import com.dratera.biubiuclubchat.data.response.agent.ChildListItemResponse
import com.dratera.biubiuclubchat.viewmodel.agent.PayChannelTabItem

class PayrollGrabCallbacks(
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
    val onTabSelected: (PayChannelTabItem) -> Unit,
    val onRegionSelected: (RegionConfig) -> Unit,
    val onUserClick: (ChildListItemResponse) -> Unit,
    val onAvatarClick: (String) -> Unit,
    val onContactClick: (String, String) -> Unit,
    val onLevelClick: () -> Unit,
    val onPreviewClick: (String) -> Unit,
    val onRegionFilterClick: () -> Unit,
    val onRegionPickerDismiss: () -> Unit,
    val onRegionRefresh: () -> Unit,
)
