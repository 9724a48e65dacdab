/*
 * Screen state for the contact list: selected tab, selected visitor type and search text.
 */
package app.ui.contact

import com.dratera.biubiuclubchat.data.enum_.ContactType
import com.dratera.biubiuclubchat.data.enum_.VisitorType

data class ContactUiState(
    val selectedTab: ContactType = ContactType.FRIENDS,
    val selectedVisitorType: VisitorType = VisitorType.WHO_VIEWED_ME,
    val searchQuery: String = "",


    )
