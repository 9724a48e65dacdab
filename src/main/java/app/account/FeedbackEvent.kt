/*
 * One-time feedback screen event; Dismissed is set after a successful submission.
 */
package app.account

sealed class FeedbackEvent {
    object Dismissed : FeedbackEvent()
}
