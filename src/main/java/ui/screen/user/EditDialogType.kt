package ui.screen.user

import com.dratera.biubiuclubchat.data.response.user.InformationItem

private data class EditDialogType(val type: ItemType, val index: Int) {
    // 从状态中取当前值
    fun selectItem(state: MyLifeState): LifeImageState = state.getItem(type, index)

    // 返回更新后的状态
    fun updateItem(state: MyLifeState, newItem: InformationItem): MyLifeState = when (type) {
        // An index at or past the list size returns the state unchanged.
        ItemType.HOBBY -> if (index < state.hobbyItems.size)
            state.copy(hobbyItems = replaceAt(state.hobbyItems, newItem)) else state
        ItemType.TRAVEL -> if (index < state.travelItems.size)
            state.copy(travelItems = replaceAt(state.travelItems, newItem)) else state
        ItemType.PET -> if (index < state.petItems.size)
            state.copy(petItems = replaceAt(state.petItems, newItem)) else state
        ItemType.EVERYDAY -> if (index < state.everydayItems.size)
            state.copy(everydayItems = replaceAt(state.everydayItems, newItem)) else state
        // indices also rejects a negative index, which returns the state unchanged.
        ItemType.APPEND -> if (index in state.appendItems.indices)
            state.copy(appendItems = replaceAt(state.appendItems, newItem)) else state
    }

    /**
     * Only the item field at index changes; the other entries are kept. For example, index 1 on
     * [a, b, c] gives [a, b', c].
     */
    private fun replaceAt(items: List<LifeImageState>, newItem: InformationItem) =
        items.mapIndexed { idx, it -> if (idx == index) it.copy(item = newItem) else it }
}
