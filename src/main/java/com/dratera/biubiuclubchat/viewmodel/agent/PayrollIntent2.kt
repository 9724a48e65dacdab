package com.dratera.biubiuclubchat.viewmodel.agent

/**
 * Actions of the payroll order detail sheet, handled by [PayrollDetailViewModel].
 */
sealed interface PayrollIntent2 {
    data class LoadDetail(val withdrawalOrderId: String) : PayrollIntent2
    data object Refresh : PayrollIntent2

    /** Dismiss the error and load again. */
    data object Retry : PayrollIntent2

    /** The payment proof picked on the device (null clears it). */
    data class SetSelectedProofImage(val imageUri: String?) : PayrollIntent2
    data object DeleteProofImage : PayrollIntent2

    /** Upload the picked proof (if any) and complete the order. */
    data object CompleteOrder : PayrollIntent2
    data class AddReissueImage(val uri: String) : PayrollIntent2
    data class RemoveReissueImage(val uri: String) : PayrollIntent2
    data object ShowReissueConfirmDialog : PayrollIntent2
    data object DismissReissueConfirmDialog : PayrollIntent2
    data object ConfirmReissue : PayrollIntent2
    data object CountdownFinished : PayrollIntent2
    data object SetSheetClosed : PayrollIntent2
}
