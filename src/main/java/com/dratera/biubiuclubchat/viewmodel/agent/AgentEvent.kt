/*
 * Closed set of three events, each holding the ids or JSON its handler needs.
 */
package com.dratera.biubiuclubchat.viewmodel.agent

sealed interface AgentEvent {
    data class NavigateToUserPage(val userId: String) : AgentEvent
    data class FinishWithSelectedUser(val itemJson: String) : AgentEvent
    data class OpenContact(val contactId: String, val contactAccount: String) : AgentEvent
}
