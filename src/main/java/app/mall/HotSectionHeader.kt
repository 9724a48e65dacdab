/*
 * Grid header for the hot section, drawn by drawSectionHeader with the localized title and a more
 * icon.
 */
package app.mall

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

/**
 * 热销商品标题
 */
private class HotSectionHeader(
    private val onClick: (String) -> Unit
) {
    /**
     * A tap on the more icon sends onClick the literal "hot"; the latest header sends "new"
     * instead.
     */
    private fun Function1<String,Unit>.onHotClick(){
        invoke("hot")
    }

    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        drawSectionHeader(
            title = safeStringResource(R.string.mall_section_hot),
            showMoreIcon = true,
            onMoreClick = {onClick.onHotClick()}
        )
    }
}
