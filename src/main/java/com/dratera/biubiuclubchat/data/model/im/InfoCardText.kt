/*
 * Replaces bracketed alias keys with shared icon tokens, so "[金币]" and "[钻石]" both become
 * "[coin_icon]", while "[abc]" stays unchanged.
 */
package com.dratera.biubiuclubchat.data.model.im

object InfoCardText {

    /**
     * 将文本中方括号内的图标别名 key 转为统一的 app token。
     * 未知 token 保持原样。
     */
    fun normalizeIcons(text: String): String =
        iconPattern.replace(text) { match ->
            val key = match.groupValues[1]
            val normalized = aliases[key]
            if (normalized == null) match.value else "[$normalized]"
        }

    private val aliases = mapOf(
        "金币" to "coin_icon",
        "钻石" to "coin_icon",
        "gold_icon" to "coin_icon",
        "积分" to "point_icon",
        "水晶" to "point_icon",
        "score_icon" to "point_icon",
    )
    /**
     * Brackets cannot nest inside a key, so "[a[积分]" becomes "[a[point_icon]".
     */
    private val iconPattern = Regex("""\[([^\[\]]+)]""")
}
