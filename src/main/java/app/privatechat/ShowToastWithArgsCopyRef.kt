/*
 * Adapts the view model's showToast with format arguments into a two-argument function value,
 * spreading the array into varargs.
 */
package app.privatechat

internal class ShowToastWithArgsCopyRef(private val receiver: PrivateChatViewModel) : Function2<Int, Array<out Any>, Unit> {
    fun callShowToastWithArgs(messageRes: Int, args: Array<out Any>) { receiver.showToast(messageRes, *args) }
    override fun invoke(p1: Int, p2: Array<out Any>) = callShowToastWithArgs(p1, p2)
}
