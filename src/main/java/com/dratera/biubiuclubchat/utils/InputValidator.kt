package com.dratera.biubiuclubchat.utils

import android.content.Context
import app.ui.resources.AppLocalizer
import com.dratera.biubiuclubchat.R

object InputValidator {

    sealed class ValidationResult {
        object Valid : ValidationResult()
        data class Invalid(val errorMessage: String) : ValidationResult()
    }

    fun validateNickname(nickname: String, context: Context): ValidationResult {
        // Branches are checked in order, so a whitespace-only name reports the empty error rather
        // than a length error.
        return when {
            nickname.isBlank() -> ValidationResult.Invalid(AppLocalizer.getString(R.string.nickname_empty_error))
            nickname.length < 2 -> ValidationResult.Invalid(AppLocalizer.getString(R.string.nickname_too_short_error))
            nickname.length > 25 -> ValidationResult.Invalid(AppLocalizer.getString(R.string.nickname_too_long_error))
            // Allows CJK ideographs in the given range, ASCII letters, digits, underscore and
            // whitespace; "Tom_1" passes, "Tom-1" fails.
            !nickname.matches(Regex("^[\\u4e00-\\u9fa5a-zA-Z0-9_\\s]+$")) ->
                ValidationResult.Invalid(AppLocalizer.getString(R.string.nickname_invalid_characters_error))
            else -> ValidationResult.Valid
        }
    }

    fun validatePassword(password: String, context: Context): ValidationResult {
        return when {
            // Whitespace-only passwords of any length are rejected here, before the length checks.
            password.isBlank() -> ValidationResult.Invalid(AppLocalizer.getString(R.string.password_empty_error))
            password.length < 6 -> ValidationResult.Invalid(AppLocalizer.getString(R.string.password_too_short_error))
            password.length > 20 -> ValidationResult.Invalid(AppLocalizer.getString(R.string.password_too_long_error))
            else -> ValidationResult.Valid
        }
    }

    fun validateInviteCode(inviteCode: String): Boolean {
        // Accepts an empty code and any code of at most 20 characters.
        return inviteCode.isEmpty() || inviteCode.length <= 20
    }

    fun validateUserCode(userCode: String, context: Context): ValidationResult {
        return when {
            userCode.isBlank() -> ValidationResult.Invalid(AppLocalizer.getString(R.string.user_code_empty_error))
            else -> ValidationResult.Valid
        }
    }
}
