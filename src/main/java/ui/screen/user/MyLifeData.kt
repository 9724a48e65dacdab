/*
 * Holds a profile's life photos as five immutable category lists, and every edit returns an
 * updated copy instead of changing the lists in place. A picked image enters as a pending item
 * whose image is its local uri. Upload outcomes are later matched back by that uri through
 * findPosition, and updateUploadState rewrites only that item's state. On success, completeUpload
 * also swaps the uri for the uploaded url, so the item can no longer be found by its old uri.
 * fromServerData turns server lists into items, and toServerLifeData sends back only the items
 * that count as uploaded.
 */
package ui.screen.user

import app.upload.UploadResult2
import com.dratera.biubiuclubchat.data.response.user.InformationItem
import timber.log.Timber

data class MyLifeData(
    val hobby: List<LifeItem> = emptyList(),
    val travel: List<LifeItem> = emptyList(),
    val pet: List<LifeItem> = emptyList(),
    val everyday: List<LifeItem> = emptyList(),
    val append: List<LifeItem> = emptyList()
) {

    // 添加空状态
    fun addImage(type: LifeCategory, uri: String): MyLifeData {
        // The picked uri is stored as the image so that later upload results can find this item by
        // it; the other two fields start empty.
        val newItem = InformationItem(uri, "", "") // 初始为空
        val pendingItem = LifeItem(item = newItem, uploadState = UploadStatus.PENDING)
        // The item is appended, so its index is the category's previous size.
        return when (type) {
            LifeCategory.HOBBY -> copy(hobby = hobby + pendingItem)
            LifeCategory.TRAVEL -> copy(travel = travel + pendingItem)
            LifeCategory.PET -> copy(pet = pet + pendingItem)
            LifeCategory.EVERYDAY -> copy(everyday = everyday + pendingItem)
            LifeCategory.APPEND -> copy(append = append + pendingItem)
        }
    }

    /** Images picked but not uploaded yet (pending or uploading). */
    val pendingUploads: List<LifeItem>
        get() = (hobby + travel + pet + everyday + append).filter { it.isInProgress }

    // 统计非空且不在上传中的图片数量
    fun countImages(): Int {
        val allItems =
            hobby + travel + pet + everyday + append
        // A finished item with a url counts, but a pending item does not, even though its image
        // already holds the local uri; blank images never count.
        return allItems.count { it.item.image.isNotBlank() && !it.isInProgress }
    }

    // 查找uri
    fun findPosition(uri: String): Pair<LifeCategory, Int>? {
        // Categories are scanned in this fixed order and the first equal image wins. If a uri
        // appears twice, every uri-based method reaches only the earlier slot.
        hobby.forEachIndexed { index, item ->
            if (item.item.image == uri) return (LifeCategory.HOBBY to index)
        }
        travel.forEachIndexed { index, item ->
            if (item.item.image == uri) return (LifeCategory.TRAVEL to index)
        }
        pet.forEachIndexed { index, item ->
            if (item.item.image == uri) return (LifeCategory.PET to index)
        }
        everyday.forEachIndexed { index, item ->
            if (item.item.image == uri) return (LifeCategory.EVERYDAY to index)
        }
        append.forEachIndexed { index, item ->
            if (item.item.image == uri) return (LifeCategory.APPEND to index)
        }
        return null
    }

    // 获取所有非空图片地址
    fun getAllImageUrls(): List<String> {
        val allItems =
            hobby + travel + pet + everyday + append
        // The result keeps category order, then list order, and blank images are dropped.
        return allItems.mapNotNull { it.item.image.takeIf { img -> img.isNotBlank() } }
    }

    // 获取指定项
    fun getItem(type: LifeCategory, index: Int): LifeItem? {
        return when (type) {
            // getOrNull returns null for a negative or past-the-end index instead of throwing.
            LifeCategory.HOBBY -> hobby.getOrNull(index)
            LifeCategory.TRAVEL -> travel.getOrNull(index)
            LifeCategory.PET -> pet.getOrNull(index)
            LifeCategory.EVERYDAY -> everyday.getOrNull(index)
            LifeCategory.APPEND -> append.getOrNull(index)
        }
    }

    // 获取所有未完成的uri
    fun getUnfinishedImages(): List<String> {
        val allItems =
            hobby + travel + pet + everyday + append
        // Failed items are included here, unlike in pendingUploads; their images are still what
        // addImage stored, because only completeUpload replaces the image.
        return allItems.filter { it.isInProgress || it.isFailed }.map { it.item.image }
    }

    // 取消上传
    fun cancelUpload(uri: String): MyLifeData {
        // An unknown uri returns this same instance unchanged.
        val position = findPosition(uri) ?: return this
        // The fixed marker string is stored as the error, so cancelled items carry a non-null
        // uploadError.
        return updateUploadState(
            position.first,
            position.second,
            UploadStatus.CANCELLED,
            "UPLOAD_CANCELLED"
        )
    }

    // 设置上传失败态
    fun failUpload(uri: String, error: String): MyLifeData {
        val position = findPosition(uri) ?: return this
        return updateUploadState(position.first, position.second, UploadStatus.FAILED, error)
    }

    // 完成上传
    fun completeUpload(uri: String, uploadedUrl: String): MyLifeData {
        // After this call the item's image is uploadedUrl, so a later lookup by the old uri misses
        // and returns the state unchanged.
        val position = findPosition(uri) ?: return this
        val imageType = position.first
        val index = position.second
        val item = when (imageType) {
            LifeCategory.HOBBY -> hobby
            LifeCategory.TRAVEL -> travel
            LifeCategory.PET -> pet
            LifeCategory.EVERYDAY -> everyday
            LifeCategory.APPEND -> append
        }
        // findPosition only returns positions that exist, so this check matters only if the method
        // is changed.
        if (index < 0 || index >= item.size) return this
        val newItems = item.mapIndexed { i, life ->
            if (i == index) {
                // The error is cleared, so an item that failed earlier and is retried successfully
                // shows no stale error.
                life.copy(
                    item = life.item.copy(image = uploadedUrl),
                    uploadState = UploadStatus.SUCCESS,
                    uploadError = null
                )
            } else {
                life
            }
        }
        return when (imageType) {
            LifeCategory.HOBBY -> copy(hobby = newItems)
            LifeCategory.TRAVEL -> copy(travel = newItems)
            LifeCategory.PET -> copy(pet = newItems)
            LifeCategory.EVERYDAY -> copy(everyday = newItems)
            LifeCategory.APPEND -> copy(append = newItems)
        }
    }

    // 移动指定项
    fun moveItem(type: LifeCategory, fromIndex: Int, toIndex: Int): MyLifeData {
        val item = when (type) {
            LifeCategory.HOBBY -> hobby
            LifeCategory.TRAVEL -> travel
            LifeCategory.PET -> pet
            LifeCategory.EVERYDAY -> everyday
            LifeCategory.APPEND -> append
        }
        // Both indices must be existing positions; anything out of range, including an empty list,
        // returns this.
        if (fromIndex < 0 || fromIndex >= item.size || toIndex < 0 || toIndex >= item.size) return this
        val newItems = item.toMutableList().apply {
            // toIndex indexes the list after removal. For example, moving 0 to 2 in [A, B, C] gives [B,
            // C, A]. Because the list has shrunk by one, toIndex <= size - 1 is always a valid insert
            // position.
            removeAt(fromIndex).also { moved ->
                add(toIndex, moved)
            }
        }
        return when (type) {
            LifeCategory.HOBBY -> copy(hobby = newItems)
            LifeCategory.TRAVEL -> copy(travel = newItems)
            LifeCategory.PET -> copy(pet = newItems)
            LifeCategory.EVERYDAY -> copy(everyday = newItems)
            LifeCategory.APPEND -> copy(append = newItems)
        }
    }

    fun removeItem(type: LifeCategory, removedIndex: Int): MyLifeData {
        // Negative and past-the-end indices both leave the state unchanged.
        if (removedIndex < 0) return this
        val item = when (type) {
            LifeCategory.HOBBY -> hobby
            LifeCategory.TRAVEL -> travel
            LifeCategory.PET -> pet
            LifeCategory.EVERYDAY -> everyday
            LifeCategory.APPEND -> append
        }
        if (removedIndex >= item.size) return this
        return when (type) {
            // Only the one position is dropped, and later items shift down by one, so any index
            // held for them elsewhere becomes stale.
            LifeCategory.HOBBY -> copy(hobby = item.filterIndexed { index, _ -> index != removedIndex })
            LifeCategory.TRAVEL -> copy(travel = item.filterIndexed { index, _ -> index != removedIndex })
            LifeCategory.PET -> copy(pet = item.filterIndexed { index, _ -> index != removedIndex })
            LifeCategory.EVERYDAY -> copy(everyday = item.filterIndexed { index, _ -> index != removedIndex })
            LifeCategory.APPEND -> copy(append = item.filterIndexed { index, _ -> index != removedIndex })
        }
    }

    fun toServerLifeData(): ServerLifeData {
        // Each category is filtered with hasUploadedImage and unwrapped to its InformationItem,
        // then passed positionally in hobby, travel, pet, everyday, append order.
        return ServerLifeData(
            hobby.filter { hasUploadedImage(it) }
                .map { item -> item.item },
            travel.filter { hasUploadedImage(it) }
                .map { item -> item.item },
            pet.filter { hasUploadedImage(it) }
                .map { item -> item.item },
            everyday.filter { hasUploadedImage(it) }
                .map { item -> item.item },
            append.filter { hasUploadedImage(it) }
                .map { item -> item.item })
    }

    override fun toString(): String {
        // The label printed here differs from the class name.
        return "MyLifeState(hobby=$hobby, travel=$travel, pet=$pet, everyday=$everyday, append=$append)"
    }

    fun applyUploadResults(uploadResults: List<Pair<String, UploadResult2>>): MyLifeData {
        // An empty result list returns the same instance without building the lookup.
        if (uploadResults.isEmpty()) return this

        // 🔹 构建 URI 查找表（一次性）
        val lookup = buildMap<String, Pair<LifeCategory, Int>> {
            // Only the keys of this map are used, for a fast membership test. Positions are
            // recomputed by findPosition on the running state, because earlier results can change
            // images. For duplicate images, later puts overwrite earlier ones.
            hobby.forEachIndexed { i, v -> put(v.item.image, LifeCategory.HOBBY to i) }
            travel.forEachIndexed { i, v -> put(v.item.image, LifeCategory.TRAVEL to i) }
            pet.forEachIndexed { i, v -> put(v.item.image, LifeCategory.PET to i) }
            everyday.forEachIndexed { i, v -> put(v.item.image, LifeCategory.EVERYDAY to i) }
            append.forEachIndexed { i, v -> put(v.item.image, LifeCategory.APPEND to i) }
        }

        var state = this

        for ((uri, result) in uploadResults) {
            // Membership is checked against the state before any result was applied.
            if (uri !in lookup) continue   // 快速过滤

            // Results are applied in list order to the running state. For example, two Success
            // entries for uri "a": the first replaces the image with the key, and the second finds
            // no item with "a" and leaves the state unchanged.
            state = when (result) {
                is UploadResult2.Success ->
                    state.completeUpload(uri, result.key)

                is UploadResult2.Failure -> {
                    // A failure is logged, and its error text is also kept on the item.
                    Timber.e("图片上传失败: uri=$uri, error=${result.error}")
                    state.failUpload(uri, result.error)
                }

                is UploadResult2.Cancelled ->
                    state.cancelUpload(uri)
            }
        }

        return state
    }

    /** 更新某个 item 的上传状态 */
    fun updateUploadState(
        type: LifeCategory,
        index: Int,
        uploadState: UploadStatus,
        error: String? = null
    ): MyLifeData {
        val list = when (type) {
            LifeCategory.HOBBY -> hobby
            LifeCategory.TRAVEL -> travel
            LifeCategory.PET -> pet
            LifeCategory.EVERYDAY -> everyday
            LifeCategory.APPEND -> append
        }

        // An index outside the list, including any index on an empty list, returns this.
        if (index !in list.indices) return this

        val newList = list.mapIndexed { i, item ->
            if (i == index) {
                // The image is left untouched. Because the error defaults to null, setting a state
                // without an error clears any earlier error.
                item.copy(
                    uploadState = uploadState,
                    uploadError = error
                )
            } else item
        }

        return when (type) {
            LifeCategory.HOBBY -> copy(hobby = newList)
            LifeCategory.TRAVEL -> copy(travel = newList)
            LifeCategory.PET -> copy(pet = newList)
            LifeCategory.EVERYDAY -> copy(everyday = newList)
            LifeCategory.APPEND -> copy(append = newList)
        }
    }


    companion object {
        // 服务端数据为 null 时按空列表处理
        fun fromServerData(
            hobby: List<InformationItem>?,
            travel: List<InformationItem>?,
            pet: List<InformationItem>?,
            everyday: List<InformationItem>?,
            append: List<InformationItem>?
        ): MyLifeData {
            // A null server list becomes an empty category, and each item is wrapped with
            // LifeItem's default upload fields.
            return MyLifeData(
                hobby = (hobby ?: emptyList()).map { item -> LifeItem(item) },
                travel = (travel ?: emptyList()).map { item -> LifeItem(item) },
                pet = (pet ?: emptyList()).map { item -> LifeItem(item) },
                everyday = (everyday ?: emptyList()).map { item -> LifeItem(item) },
                append = (append ?: emptyList()).map { item -> LifeItem(item) }
            )
        }

        // 判断内容是否已上传到服务器
        private fun hasUploadedImage(state: LifeItem): Boolean {
            // An unset state counts as uploaded, as for items built by fromServerData. Pending,
            // uploading, failed and cancelled items are excluded even when their image is
            // non-blank.
            return state.item.image.isNotBlank() &&
                    (state.uploadState == null || state.uploadState == UploadStatus.SUCCESS)
        }
    }

}
