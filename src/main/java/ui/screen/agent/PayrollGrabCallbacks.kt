package ui.screen.agent

/**
 * Bundles the screen's event handlers so one object is passed down instead of many separate
 * lambdas.
 */
class PayrollGrabCallbacks(
    val onBack: () -> Unit,
    val onRefresh: () -> Unit,
    val onTabSelected: (OrderStatusTab) -> Unit,
    val onCountrySelected: (String) -> Unit,
    val onUserClick: (Long) -> Unit,
    val onAvatarClick: (Long) -> Unit,
    val onContactClick: (Long, Long) -> Unit,
    val onLevelClick: () -> Unit,
    val onPreviewClick: (Long) -> Unit,
    val onRegionFilterClick: () -> Unit,
    val onRegionPickerDismiss: () -> Unit,
    val onRegionRefresh: () -> Unit,
)
