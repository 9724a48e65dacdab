/*
 * Identifies one life item by its category and position. It reads that item from a MyLifeData
 * state and builds a new state with the item's content replaced.
 */
package ui.screen.user

import com.dratera.biubiuclubchat.data.response.user.InformationItem

internal data class EditDialogType(val type: LifeCategory, val index: Int) {
    // 从状态中取当前值
    fun selectItem(state: MyLifeData): LifeItem? = state.getItem(type, index)

    // 返回更新后的状态
    fun updateItem(state: MyLifeData, newItem: InformationItem): MyLifeData = when (type) {
        // An index past the list's end returns the same state object, so index 5 on a three-item
        // list changes nothing.
        LifeCategory.HOBBY -> if (index < state.hobby.size)
            state.copy(hobby = replaceAt(state.hobby, newItem)) else state
        LifeCategory.TRAVEL -> if (index < state.travel.size)
            state.copy(travel = replaceAt(state.travel, newItem)) else state
        LifeCategory.PET -> if (index < state.pet.size)
            state.copy(pet = replaceAt(state.pet, newItem)) else state
        LifeCategory.EVERYDAY -> if (index < state.everyday.size)
            state.copy(everyday = replaceAt(state.everyday, newItem)) else state
        LifeCategory.APPEND -> if (index in state.append.indices)
            state.copy(append = replaceAt(state.append, newItem)) else state
    }

    /**
     * Copies every element and replaces only the item field of the element at index.
     */
    private fun replaceAt(items: List<LifeItem>, newItem: InformationItem) =
        items.mapIndexed { idx, it -> if (idx == index) it.copy(item = newItem) else it }
}
