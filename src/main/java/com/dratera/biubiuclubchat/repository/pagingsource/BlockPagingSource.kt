/*
 * Adapts a page-numbered HTTP endpoint to Paging 3. A subclass supplies a suspend call that
 * fetches one page by number and a function that pulls the item list out of the response body.
 * load turns each call's outcome into a Page or an Error. getRefreshKey picks the page to reload
 * around the user's position.
 */
package com.dratera.biubiuclubchat.repository.pagingsource

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dratera.biubiuclubchat.data.response.ApiResponse
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * @description 分页数据源基类
 * @param T 接口返回的数据类型
 * @param R 分页列表中实际存储的数据类型
 * @param block 执行分页请求的函数，接收页码，返回 Response<ApiResponse<T>>
 * @param extractor 从响应数据 T 中提取分页列表 R 的函数
 */
open class BlockPagingSource<T : Any, R : Any>(
    private val block: suspend (page: Int) -> Response<ApiResponse<T>>,
    private val extractor: (T?) -> List<R>?
) : PagingSource<Int, R>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, R> {
        // A null key means the initial load, which starts at page 1.
        val page = params.key ?: 1
        return try {
            val httpResponse = block(page)

            if (httpResponse.isSuccessful) {
                // 业务成功
                val apiResponse = httpResponse.body()
                // A null body or an isSuccess of false becomes an error carrying the body's
                // errorMessage.
                if (apiResponse != null && apiResponse.isSuccess) {
                    // A null list from the extractor becomes an empty page, whose null nextKey
                    // ends forward loading.
                    val items = extractor(apiResponse.data) ?: emptyList()
                    Timber.d("${params.loadSize}  ${items.size}")
                    LoadResult.Page(
                        data = items,
                        prevKey = if (page == 1) null else page - 1, // 如果是第一页，prevKey 为 null
                        nextKey = if (items.isEmpty()) null else page + 1, // 如果数据为空，nextKey 为 null
                    )
                } else {
                    // 业务错误
                    val errorMessage = apiResponse?.errorMessage ?: "未知业务错误"
                    LoadResult.Error(Exception(errorMessage))
                }
            } else {
                // HTTP 错误
                LoadResult.Error(HttpException(httpResponse))
            }
        } catch (exception: IOException) {
            // 网络错误
            LoadResult.Error(exception)
        } catch (exception: HttpException) {
            // Retrofit HTTP 错误
            LoadResult.Error(exception)
        }
    }

    /**
     * For example, an anchor in a page with prevKey 2 gives 3. On page 1 prevKey is null, so
     * nextKey 2 minus 1 gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, R>): Int? = state.anchorPosition?.let { anchorPosition ->
        state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
            ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }
}
