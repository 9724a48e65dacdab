/*
 * Whether taking a mic requires applying first or is open access.
 */
package com.dratera.biubiuclubchat.domain.model

enum class MicAccessMode {
    NeedApply,
    FreeAccess
}
