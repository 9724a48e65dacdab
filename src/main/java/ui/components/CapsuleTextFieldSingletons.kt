/*
 * Shows three capsule-styled text fields stacked in a padded column, each backed by its own
 * remembered string state. Typing calls onValueChange, which writes the text into that state so
 * recomposition feeds it back as value. Because the state sits in remember, the text survives
 * recomposition but is reset when the lambda leaves composition.
 */
package ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CapsuleTextFieldSingletons {
    /**
     * Kept as a single shared val. The remember calls inside still create separate state for each
     * place it is composed.
     */
    val contentLambda: @Composable () -> Unit = {
        val normalInput = remember { mutableStateOf("") }
        val accountId = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("password123") }

        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            CapsuleTextField(
                value = normalInput.value,
                onValueChange = { normalInput.value = it },
                placeholder = "Normal Input",
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(16.dp))

            CapsuleTextField(
                value = accountId.value,
                onValueChange = { accountId.value = it },
                placeholder = "Account ID",
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Only this field sets isPassword. Its state also starts non-empty, so it shows text
            // on first composition.
            CapsuleTextField(
                value = password.value,
                onValueChange = { password.value = it },
                placeholder = "Password",
                isPassword = true,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
