/*
 * Click handler that ignores its argument and always passes the captured config to onSelected.
 */
package ui.screen.home

import com.dratera.biubiuclubchat.data.model.RegionConfig

internal class RegionChipAction(
    private val onSelected: (RegionConfig) -> Unit,
    private val config: RegionConfig
) : (RegionConfig) -> Unit {
    override fun invoke(p1: RegionConfig) = onSelected(config)
}
