/*
 * Builds the DisposableEffectResult for the detail sheet, whose dispose sends SetSheetClosed to
 * PayrollDetailViewModel when the sheet's effect is disposed.
 */
package ui.components.agent

import androidx.compose.runtime.DisposableEffectResult
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollDetailViewModel
import com.dratera.biubiuclubchat.viewmodel.agent.PayrollIntent2

fun ViewModelDisposeEffect(
        viewModel: PayrollDetailViewModel
    ) = object : DisposableEffectResult {
        override fun dispose() {
            viewModel.onIntent(PayrollIntent2.SetSheetClosed)
        }
    }
