/*
 * Resolves a ViewModel of type VM for a composable. Both hiltViewModel overloads first build a
 * factory with createHiltViewModelFactory and then choose creation extras: the owner's defaults
 * when it has a default factory, otherwise a_2.b_2. They pass the class, owner, key, factory and
 * extras to viewModel. The second overload also attaches a creation callback to the extras, so VM
 * can be built from a VMF-typed factory.
 */
package app.ui.hilt

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import dagger.hilt.android.lifecycle.withCreationCallback
import h2.a_2
import i2.b_2
import i2.viewModel

@Composable
fun createHiltViewModelFactory(viewModelStoreOwner: ViewModelStoreOwner): ViewModelProvider.Factory? {
    // An owner without a default factory yields null, which is passed straight to viewModel as its
    // factory.
    return when (viewModelStoreOwner) {
        is HasDefaultViewModelProviderFactory -> c2.a_2.a(
            LocalContext.current,
            viewModelStoreOwner.defaultViewModelProviderFactory)
        else -> null
    }
}

@Composable
inline fun <reified VM : ViewModel> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = b_2.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    key: String? = null,
): VM {
    // The default owner argument throws IllegalStateException with the message above when the
    // lookup gives null, so an owner is always present by this point.
    val factory = createHiltViewModelFactory(viewModelStoreOwner)
    return viewModel(
        modelClass = VM::class.java,
        viewModelStoreOwner = viewModelStoreOwner,
        key = key,
        factory = factory,
        extras = if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            // This uses the same type check as createHiltViewModelFactory, so the owner's extras
            // go with the owner-based factory and a_2.b_2 goes with a null factory.
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            a_2.b_2
        }
    )
}

@Composable
inline fun <reified VM : ViewModel, VMF> hiltViewModel(
    viewModelStoreOwner: ViewModelStoreOwner = b_2.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    key: String? = null,
    noinline creationCallback: (creationCallback: VMF) -> VM
): VM {
    val factory = createHiltViewModelFactory(viewModelStoreOwner)
    // withCreationCallback wraps the chosen extras with creationCallback, so the VMF factory can
    // be handed to it to build VM. The parameter is noinline because it is stored as a value
    // rather than inlined.
    return viewModel(
        modelClass = VM::class.java,
        viewModelStoreOwner = viewModelStoreOwner,
        key = key,
        factory = factory,
        extras = (
            if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                a_2.b_2
            }
        ).withCreationCallback(creationCallback)
    )
}
