package com.dratera.biubiuclubchat.viewmodel.gift

/**
 * Both variants carry a plain id, and getTargetId returns it whichever variant this is.
 */
sealed class AnimationSource {
    data class Gift(val id: String) : AnimationSource()
    data class Box(val id: String) : AnimationSource()

    // Helper to get the actual ID
    fun getTargetId(): String = when(this) {
        is Gift -> id
        is Box -> id
    }
}
