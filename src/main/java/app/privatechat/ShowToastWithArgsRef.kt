/*
 * Same forwarding as ShowToastWithArgsCopyRef: a two-argument function value that spreads the
 * array into showToast's varargs.
 */
package app.privatechat

internal class ShowToastWithArgsRef(private val receiver: PrivateChatViewModel) : Function2<Int, Array<out Any>, Unit> {
    fun callShowToastWithArgs(messageRes: Int, args: Array<out Any>) { receiver.showToast(messageRes, *args) }
    override fun invoke(p1: Int, p2: Array<out Any>) = callShowToastWithArgs(p1, p2)
}
