package app.privatechat

/**
 * Calls the single-argument showToast, so no format arguments are passed.
 */
internal class ShowToastRef(private val receiver: PrivateChatViewModel) : Function1<Int, Unit> {
    fun callShowToast(p0: Int) { receiver.showToast(p0) }
    override fun invoke(p1: Int) = callShowToast(p1)
}
