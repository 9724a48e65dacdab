/*
 * Closed set of data-free chat screen signals, each a singleton object.
 */
package app.privatechat

sealed class ChatEvent {
    data object ScrollToBottom : ChatEvent()
    data object ShowNewMessageBubble : ChatEvent()
}
