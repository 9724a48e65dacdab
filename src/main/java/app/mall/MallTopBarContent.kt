/*
 * Bundles the mall UI state with three click callbacks and hands all four unchanged to
 * drawMallMainContent when invoke runs.
 */
package app.mall

import androidx.compose.runtime.Composable
import app.mall2.MallUiState2
import com.dratera.biubiuclubchat.data.model.WaresDomainModel

/**
 * 商城主内容
 */
private class MallTopBarContent(
    private val uiState: MallUiState2,
    private val onCategoryClick: (String) -> Unit,
    private val onWaresClick: (WaresDomainModel) -> Unit,
    private val onSectionClick: (String) -> Unit
) {
    @Composable
    fun invoke(){
        // The category and section callbacks take a String key, while product taps pass the whole
        // WaresDomainModel.
        drawMallMainContent(
            uiState = uiState,
            onCategoryClick = onCategoryClick,
            onWaresClick = onWaresClick,
            onSectionClick = onSectionClick
        )
    }
}
