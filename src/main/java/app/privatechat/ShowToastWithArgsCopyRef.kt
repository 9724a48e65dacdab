package app.privatechat

internal class ShowToastWithArgsCopyRef(private val receiver: PrivateChatViewModel) : Function2<Int, Array<out Any>, Unit> {
    /**
     * Behaves exactly like ShowToastWithArgsRef, forwarding to the same spread-argument showToast
     * call.
     */
    fun callShowToastWithArgs(p0: Int, p1: Array<out Any>) { receiver.showToast(p0, *p1) }
    override fun invoke(p1: Int, p2: Array<out Any>) = callShowToastWithArgs(p1, p2)
}
