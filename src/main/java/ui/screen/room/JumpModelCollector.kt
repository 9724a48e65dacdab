/*
 * Collects a flow of JumpModel values, passing each emitted value with the stored Context to
 * Navigator.navigate as the flow emits it.
 */
package ui.screen.room

import android.content.Context
import com.dratera.biubiuclubchat.data.model.JumpModel
import kotlinx.coroutines.flow.FlowCollector
import app.hilt.Navigator

internal class JumpModelCollector(
    private val context: Context
) : FlowCollector<JumpModel> {
    override suspend fun emit(value: JumpModel) {
        handleJump(value)
    }

    private fun handleJump(jumpModel: JumpModel) {
        Navigator.navigate(context, jumpModel)
    }
}
