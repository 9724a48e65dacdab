/*
 * Adapts the view model's showToast into an Int-to-Unit function value.
 */
package app.privatechat

internal class ShowToastRef(private val receiver: PrivateChatViewModel) : Function1<Int, Unit> {
    fun callShowToast(messageRes: Int) { receiver.showToast(messageRes) }
    override fun invoke(p1: Int) = callShowToast(p1)
}
