/*
 * Shows a bottom sheet with two pages: a three-column grid of contacts, and an input page with one
 * text field for the chosen contact. ContactDetailsBottomSheet keeps the current page, the picked
 * contact and the typed text in remembered MutableState. It reads and writes them through the
 * small private accessors, and AnimatedContent swaps the pages with vertical slides. Tapping a
 * card either reports a save at once or stores the contact and opens the input page, and back
 * returns to the grid and resets both values. Saves go out through onSave(id, text), while the
 * caller's isSaving flag locks the input page.
 */
package ui.components.agent

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dratera.biubiuclubchat.R
import com.dratera.biubiuclubchat.data.model.AgentContact
import app.ui.resources.safeStringResource
import app.ui.theme.BiuTheme
import ui.components.CustomBottomDialogWithTopBar
import ui.components.CustomButton
import ui.components.ButtonSize
import ui.components.ButtonVariant
import ui.components.NormalImage
import ui.components.uniqueKey

/**
 * These accessors only read or write the given state's value; a write inside a click handler
 * schedules recomposition of every composable that read that state.
 */
private fun getScreen(state: MutableState<UiState>): UiState = state.value

private fun setScreen(state: MutableState<UiState>, screen: UiState) {
    state.value = screen
}

private fun getSelectedContact(state: MutableState<AgentContact?>): AgentContact? = state.value

private fun setSelectedContact(state: MutableState<AgentContact?>, contact: AgentContact?) {
    state.value = contact
}

private fun getInputText(state: MutableState<String>): String = state.value

private fun setInputText(state: MutableState<String>, text: String) {
    state.value = text
}

@Composable
fun ContactDetailsBottomSheet(
    availableContacts: List<AgentContact>,
    selectedContact: AgentContact?,
    initialInputText: String = "",
    isSaving: Boolean = false,
    onDismiss: () -> Unit,
    onSave: (String, String) -> Unit,
) {
    // Starts on the grid page each time the sheet enters composition; it has no key, so it
    // survives recompositions but resets if the sheet is removed and shown again.
    val currentScreenState = remember { mutableStateOf<UiState>(UiState.Loaded) }
    // Stays null until a card whose id is not "1" is tapped, and is cleared again by the back
    // action.
    val localSelectedContact = remember { mutableStateOf<AgentContact?>(null) }
    // Keyed on initialInputText, so if the caller passes a different value the state is recreated
    // and anything typed so far is replaced by the new value.
    val inputText = remember(initialInputText) { mutableStateOf(initialInputText) }

    // Title, back icon and back action are all derived from the page, so they change together in
    // the same recomposition.
    val sheetTitle = when (currentScreenState.value) {
        is UiState.Loaded -> R.string.agent_contact_details
        is UiState.Empty -> R.string.agent_contact_number
    }
    // The grid page passes null here and a back icon only on the input page.
    val backIcon = when (currentScreenState.value) {
        is UiState.Loaded -> null
        is UiState.Empty -> R.drawable.icon_back
    }
    // The back handler exists only on the input page; on the grid page null is passed.
    val onBackClick = when (currentScreenState.value) {
        is UiState.Loaded -> null
        is UiState.Empty -> {
            {
                // Restores the grid page, drops the stored contact and puts back the caller's
                // starting text, so the next card tap starts from a clean state.
                currentScreenState.value = UiState.Loaded
                localSelectedContact.value = null
                inputText.value = initialInputText
            }
        }
    }

    CustomBottomDialogWithTopBar(
        onDismiss = onDismiss,
        title = safeStringResource(sheetTitle),
        iconRes = backIcon,
        onBack = onBackClick,
    ) {
        // Compares the old and new page on each change to choose slide directions; both slides
        // last 300 ms while the fades use their default timing.
        AnimatedContent(
            targetState = getScreen(currentScreenState),
            transitionSpec = {
                if (initialState is UiState.Empty && targetState is UiState.Loaded) {
                    // Going back to the grid: the grid enters from below (offset equals its full
                    // height, e.g. 400 px moving to 0) while the input page leaves upward.
                    slideInVertically(
                        animationSpec = tween(300),
                        initialOffsetY = { it },
                    ) + fadeIn() togetherWith
                        slideOutVertically(
                            animationSpec = tween(300),
                            targetOffsetY = { -it },
                        ) + fadeOut()
                } else {
                    // Any other change, in practice grid to input page: the new page drops in from
                    // above and the old one slides down and out.
                    slideInVertically(
                        animationSpec = tween(300),
                        initialOffsetY = { -it },
                    ) + fadeIn() togetherWith
                        slideOutVertically(
                            animationSpec = tween(300),
                            targetOffsetY = { it },
                        ) + fadeOut()
                }
            },
            label = "contact_screen_transition",
        ) { currentState ->
            when (currentState) {
                is UiState.Loaded -> {
                    // Gets the caller's selectedContact, not the locally picked one, so the check
                    // mark shows the caller's selection rather than the card just tapped.
                    ContactSelectionScreen(
                        contacts = availableContacts,
                        selectedContact = selectedContact,
                        onContactClick = { newSelectedContact ->
                            // The contact with id "1" is saved right away, without an input step
                            if (newSelectedContact.id == "1") {
                                // Passes an empty string as the text; the sheet stays on the grid
                                // page, and closing it is left to the caller.
                                onSave(newSelectedContact.id, "")
                            } else {
                                setSelectedContact(localSelectedContact, newSelectedContact)
                                // Prefills only when the tapped card is the caller's current
                                // selection: with selectedContact id "3" and initialInputText
                                // "abc", tapping "3" shows "abc" and tapping "5" shows an empty
                                // field.
                                setInputText(
                                    inputText,
                                    if (selectedContact?.id == newSelectedContact.id) {
                                        initialInputText
                                    } else {
                                        ""
                                    },
                                )
                                // Switched last, after the contact and text are stored, so the
                                // input page finds a non-null contact when it first composes.
                                setScreen(currentScreenState, UiState.Empty)
                            }
                        },
                    )
                }

                is UiState.Empty -> {
                    // The outgoing input page is still composed during its exit animation; after
                    // back clears the contact this branch renders nothing instead of reading a
                    // missing contact.
                    val contact = getSelectedContact(localSelectedContact)
                    if (contact != null) {
                        // The save callback reads the text when clicked, so it sends the latest
                        // typed value, not the value from when this lambda was created.
                        ContactInputScreen(
                            contact = contact,
                            inputText = getInputText(inputText),
                            isSaving = isSaving,
                            onInputChanged = { text -> setInputText(inputText, text) },
                            onSaveClick = {
                                onSave(contact.id, getInputText(inputText))
                            },
                        )
                    }
                }
            }
        }
    }
}

/**
 * Stateless page: the text, the saving flag and both callbacks come from the sheet, which owns the
 * state.
 */
@Composable
private fun ContactInputScreen(
    contact: AgentContact,
    inputText: String,
    isSaving: Boolean,
    onInputChanged: (String) -> Unit,
    onSaveClick: () -> Unit,
) {
    // imePadding lifts the content above the on-screen keyboard while the field is focused.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // Selected contact display
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The 64 dp image and the name show which contact the entered value belongs to.
            NormalImage(
                modifier = Modifier.size(64.dp),
                url = contact.icon,
                contentDescription = contact.name,
                contentScale = ContentScale.Fit,
            )
            Text(
                text = contact.name,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF212121),
            )
        }

        // Input field
        TextField(
            value = inputText,
            onValueChange = onInputChanged,
            modifier = Modifier.fillMaxWidth(),
            enabled = !isSaving,
            placeholder = { Text(text = safeStringResource(R.string.agent_contact_number)) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color(0xFFF5F5F5),
                unfocusedContainerColor = Color(0xFFF5F5F5),
                focusedIndicatorColor = Color(0xFF0FDF7E),
                unfocusedIndicatorColor = Color.Transparent,
            ),
        )

        // Adds 24 dp on top of the column's 24 dp spacing, so the button sits 48 dp below the text
        // field.
        Spacer(modifier = Modifier.height(24.dp))

        // Disabled while saving and while the text is blank: "   " keeps it off, "a" turns it on.
        // isLoading shows progress for the same saving state.
        CustomButton(
            text = safeStringResource(R.string.common_save),
            onClick = onSaveClick,
            modifier = Modifier.fillMaxWidth(),
            variant = ButtonVariant.CONFIRM,
            size = ButtonSize.MEDIUM,
            enabled = !isSaving && inputText.isNotBlank(),
            isLoading = isSaving,
        )
    }
}

/**
 * Lays the contacts out three per row in a lazy grid with 12 dp gaps, and forwards card taps
 * unchanged.
 */
@Composable
private fun ContactSelectionScreen(
    contacts: List<AgentContact>,
    selectedContact: AgentContact?,
    onContactClick: (AgentContact) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
    ) {
        val gridState = rememberLazyGridState()
        // derivedStateOf makes readers recompose only when canScrollForward flips, not on every
        // scrolled frame.
        val isContentScrollable by remember {
            derivedStateOf {
                gridState.canScrollForward
            }
        }

        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxWidth(),
            state = gridState,
            contentPadding = PaddingValues(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Item keys combine each contact's listItemKey with its index through uniqueKey; lazy
            // grid keys must be distinct within the list.
            items(contacts.size, key = { index -> uniqueKey(contacts[index].listItemKey, index) }) { index ->
                val contact = contacts[index]
                // isSelected compares ids, so a different AgentContact instance with the same id
                // still shows as selected.
                ContactCard(
                    contact = contact,
                    isSelected = selectedContact?.id == contact.id,
                    onClick = { onContactClick(contact) },
                    isContentScrollable = isContentScrollable,
                )
            }
        }
    }
}

/**
 * Draws one 100 dp card whose shadow, border and check mark depend on isSelected.
 */
@Composable
private fun ContactCard(
    contact: AgentContact,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isContentScrollable: Boolean = false,
) {
    // The same shape is shared by the shadow, the border and the Card so their corners line up.
    val shape = RoundedCornerShape(12.dp)
    // The card's own elevation is set to 0 dp, and the shadow modifier draws this value instead: 4
    // dp when selected, 2 dp otherwise.
    val elevation = if (isSelected) 4.dp else 2.dp
    val borderColor = if (isSelected) Color(0xFF0FDF7E) else Color(0xFFE0E0E0)

    // Bottom padding equal to the elevation is applied before the height, leaving room under each
    // card for its shadow; a selected card's shadow gets 4 dp and an unselected one 2 dp.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = elevation)
            .height(100.dp)
            .shadow(elevation, shape)
            .border(if (isSelected) 2.dp else 1.dp, borderColor, shape)
            .clickable(onClick = onClick),
        shape = shape,
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            // Icon area - fixed position, shows check mark for selected items
            if (isSelected) {
                // Shown only for the selected card, pinned to the top-start corner. It is drawn
                // before the column, so the image and name paint over it where they overlap.
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.TopStart)
                        .padding(8.dp)
                        .background(
                            color = Color(0xFF0FDF7E),
                            shape = RoundedCornerShape(12.dp),
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.icon_check),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.White,
                    )
                }
            }

            // Centers the image and name inside the 12 dp inner padding.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(12.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                NormalImage(
                    modifier = Modifier.size(40.dp),
                    model = contact.icon,
                    contentDescription = contact.name,
                    contentScale = ContentScale.Fit,
                )

                Spacer(modifier = Modifier.height(8.dp))

                // Long names are limited to two lines so every card keeps the same 100 dp height.
                Text(
                    text = contact.name,
                    fontSize = 12.sp,
                    color = Color(0xFF212121),
                    maxLines = 2,
                )
            }
        }
    }
}

/**
 * Uses an empty contact list, so the preview shows the grid page with its title and no cards.
 */
@Preview(showBackground = true)
@Composable
private fun ContactDetailsBottomSheetPreview() {
    BiuTheme {
        ContactDetailsBottomSheet(
            availableContacts = emptyList(),
            selectedContact = null,
            initialInputText = "",
            onDismiss = {},
            onSave = { _, _ -> },
        )
    }
}

/**
 * Private, so usable only within this file (the contact sheet's pages); both states are singletons.
 */
private sealed class UiState {
    /**
     * Selects the contact grid page, its title, and no back icon or back action.
     */
    object Loaded : UiState()
    /**
     * Selects the input page with a back icon; it is only set after a contact has been stored in
     * the sheet's state.
     */
    object Empty : UiState()
}
