/*
 * Provides a single fixed composable that shows RoomReportDialog with four hardcoded report types
 * and fixed flag arguments. Each of its four callbacks goes to a private function of this object.
 */
package com.dratera.biubiuclubchat.ui.components.room

import androidx.compose.runtime.Composable
import com.dratera.biubiuclubchat.data.response.user.ReportTypeItem

object RoomReportSingleton {

    /**
     * The second argument "1" equals the id of the first ReportTypeItem in the list.
     */
    val composableLambda: @Composable () -> Unit = {
        RoomReportDialog(
            listOf(
                ReportTypeItem("1", "色情低俗"),
                ReportTypeItem("2", "政治敏感"),
                ReportTypeItem("3", "违法犯罪"),
                ReportTypeItem("4", "其他")
            ),
            "1",
            false,
            null,
            false,
            { noOpFirst() },
            { noOpSecond() },
            { validateText(it) },
            { noOpFourth() }
        )
    }

    private fun noOpFirst() = Unit

    private fun noOpSecond() = Unit

    /**
     * Receives the String that the dialog passes to its third callback.
     */
    private fun validateText(it: String) = Unit

    private fun noOpFourth() = Unit
}
