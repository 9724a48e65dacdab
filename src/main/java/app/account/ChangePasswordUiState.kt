/*
 * Change-password screen state: loading flag and whether the change succeeded.
 */
package app.account

data class ChangePasswordUiState(
  val isLoading: Boolean = false,
  val isPasswordChanged: Boolean = false
)
