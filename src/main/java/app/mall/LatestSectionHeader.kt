/*
 * Grid header for the latest section, drawn by drawSectionHeader with the localized title and a
 * more icon.
 */
package app.mall

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.ui.resources.safeStringResource
import com.dratera.biubiuclubchat.R

/**
 * 最新商品标题
 */
private class LatestSectionHeader(
    private val onClick: (String) -> Unit
) {
    /**
     * A tap on the more icon sends onClick the literal "new", not "latest"; the hot header sends
     * "hot".
     */
    private fun Function1<String,Unit>.onLatestClick(){
        invoke("new")
    }

    @Composable
    operator fun invoke(item: LazyGridItemScope) {
        drawSectionHeader(
            title = safeStringResource(R.string.mall_section_latest),
            showMoreIcon = true,
            onMoreClick = {onClick.onLatestClick()}
        )
    }
}
