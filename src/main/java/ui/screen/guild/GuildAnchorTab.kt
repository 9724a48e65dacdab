package ui.screen.guild

import androidx.annotation.StringRes
import com.dratera.biubiuclubchat.R

/**
 * The tabs of the guild anchor list page, with their titles.
 */
enum class GuildAnchorTab(@StringRes val titleRes: Int) {
    RANK(R.string.guild_ranking),
    DATA(R.string.guild_data),
    LIVE(R.string.guild_tab_live),
    MEMBERS(R.string.guild_members),
}
