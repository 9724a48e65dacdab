/*
 * Maps bag and mall routes to their screens. handle tries each branch in order, opens the first
 * matching screen and returns true, or returns false for any other path. Plain routes compare the
 * text before "?", and routes carrying an id or query test the full path by prefix and read their
 * arguments from it.
 */
package app.route

import android.content.Context
import android.net.Uri
import com.dratera.biubiuclubchat.ui.activity.bag.BagActivity
import com.dratera.biubiuclubchat.ui.activity.mall.MallActivity
import com.dratera.biubiuclubchat.ui.activity.mall.MallCategoryActivity
import com.dratera.biubiuclubchat.ui.activity.mall.MallGiveFriendActivity
import com.dratera.biubiuclubchat.ui.activity.mall.MallRecommendActivity

/**
 * 背包/商城模块路由处理器
 *
 * 负责处理以下路由：
 * - bag: 背包
 * - mall: 商城主页
 * - mall/category/{categoryId}: 商城分类
 * - mall/recommend/{itemType}: 商城推荐
 * - mall/give/friend: 赠送商城商品给好友
 */
class BagMallRouteHandler : UriRouteHandler {

    override fun handle(context: Context, path: String): Boolean {
        val pathWithoutQuery = path.substringBefore("?")

        return when {
            pathWithoutQuery == "bag" -> {
                BagActivity.start(context)
                true
            }
            // Exact comparison keeps "mall" from catching the "mall/..." routes below.
            pathWithoutQuery == "mall" -> {
                MallActivity.start(context)
                true
            }
            path.startsWith("mall/category/") -> {
                // Anything after the prefix that is not a whole number, including any query text,
                // falls back to category 1: "mall/category/5" gives 5, "mall/category/abc" gives
                // 1.
                val categoryId = path.removePrefix("mall/category/").toIntOrNull() ?: 1
                MallCategoryActivity.start(context, categoryId)
                true
            }
            path.startsWith("mall/recommend/") -> {
                val itemType = path.removePrefix("mall/recommend/")
                MallRecommendActivity.start(context, itemType)
                true
            }
            path.startsWith("mall/give/friend") -> {
                // mall/give/friend?itemId=xxx&itemName=xxx&itemPrice=xxx&priceId=xxx&itemType=xxx
                val uri = Uri.parse(path)
                val itemId = uri.getQueryParameter("itemId") ?: ""
                val itemName = uri.getQueryParameter("itemName") ?: ""
                val itemPrice = uri.getQueryParameter("itemPrice") ?: ""
                val priceId = uri.getQueryParameter("priceId") ?: ""
                // Only itemType is converted; the text fields become empty when absent, and
                // itemType becomes 0 when missing or non-numeric.
                val itemType = uri.getQueryParameter("itemType")?.toIntOrNull() ?: 0
                MallGiveFriendActivity.start(context, itemId, itemName, itemPrice, priceId, itemType)
                true
            }
            else -> false
        }
    }
}
