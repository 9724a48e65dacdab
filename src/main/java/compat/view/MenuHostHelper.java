/*
 * Keeps an ordered list of MenuProvider objects, fans the menu callbacks out to them, and runs
 * onInvalidateMenu whenever the list changes. A provider can be tied to a Lifecycle in one of two
 * ways: removed on ON_DESTROY, or shown only while the lifecycle is at or above a given state.
 * Each binding lives in a LifecycleContainer stored in providerToEntry. The container owns the
 * observer and detaches it when the provider is removed or rebound.
 */
package compat.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {

    /**
     * The dispatch loops iterate a snapshot of this copy-on-write list, so a callback may add or
     * remove providers safely. Duplicates are kept, so a provider added twice is called twice.
     */
    private final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();

    private final Runnable onInvalidateMenu;

    private final Map providerToEntry = new HashMap();

    public MenuHostHelper(Runnable onInvalidateMenu) {
        this.onInvalidateMenu = onInvalidateMenu;
    }

    public void addMenuProvider(MenuProvider menuProvider) {
        menuProviders.add(menuProvider);
        onInvalidateMenu.run();
    }

    public void addMenuProvider(final MenuProvider menuProvider, LifecycleOwner lifecycleOwner) {
        addMenuProvider(menuProvider);
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        // Any earlier binding is detached first, so an old lifecycle cannot later remove or re-add
        // this provider.
        LifecycleContainer lifecycleContainer = (LifecycleContainer) providerToEntry.remove(menuProvider);
        if (lifecycleContainer != null) {
            lifecycleContainer.removeObserver();
        }
        providerToEntry.put(menuProvider, new LifecycleContainer(lifecycle, (source, event) -> {
            removeOnDestroy(menuProvider, source, event);
        }));
    }

    /**
     * This does not add the provider now; the observer adds it when the lifecycle moves up to
     * state. A new observer receives catch-up events, so an owner already past state adds the
     * provider at once.
     */
    public void addMenuProvider(final MenuProvider menuProvider, LifecycleOwner lifecycleOwner, final Lifecycle.State state) {
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        LifecycleContainer lifecycleContainer = (LifecycleContainer) providerToEntry.remove(menuProvider);
        if (lifecycleContainer != null) {
            lifecycleContainer.removeObserver();
        }
        providerToEntry.put(menuProvider, new LifecycleContainer(lifecycle, (source, event) -> {
            updateForState(state, menuProvider, source, event);
        }));
    }

    private void removeOnDestroy(MenuProvider menuProvider, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(menuProvider);
        }
    }

    private void updateForState(Lifecycle.State state, MenuProvider menuProvider, LifecycleOwner source, Lifecycle.Event event) {
        // With state STARTED, ON_START adds the provider. ON_STOP drops it from the list but keeps
        // the observer, so a later ON_START adds it back. ON_DESTROY removes it along with its
        // binding.
        if (event == Lifecycle.Event.upTo(state)) {
            addMenuProvider(menuProvider);
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            removeMenuProvider(menuProvider);
        } else if (event == Lifecycle.Event.downFrom(state)) {
            menuProviders.remove(menuProvider);
            onInvalidateMenu.run();
        }
    }

    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        Iterator iterator = menuProviders.iterator();
        while (iterator.hasNext()) {
            ((MenuProvider) iterator.next()).onCreateMenu(menu, menuInflater);
        }
    }

    public void onPrepareMenu(Menu menu) {
        Iterator iterator = menuProviders.iterator();
        while (iterator.hasNext()) {
            ((MenuProvider) iterator.next()).onPrepareMenu(menu);
        }
    }

    /**
     * Stops at the first provider that reports handling the item; later providers are not asked.
     */
    public boolean onMenuItemSelected(MenuItem menuItem) {
        Iterator iterator = menuProviders.iterator();
        while (iterator.hasNext()) {
            if (((MenuProvider) iterator.next()).onMenuItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public void onMenuClosed(Menu menu) {
        Iterator iterator = menuProviders.iterator();
        while (iterator.hasNext()) {
            ((MenuProvider) iterator.next()).onMenuClosed(menu);
        }
    }

    /**
     * Removes only the first occurrence from the list, then detaches any binding and invalidates
     * even if the provider was never added.
     */
    public void removeMenuProvider(MenuProvider menuProvider) {
        menuProviders.remove(menuProvider);
        LifecycleContainer lifecycleContainer = (LifecycleContainer) providerToEntry.remove(menuProvider);
        if (lifecycleContainer != null) {
            lifecycleContainer.removeObserver();
        }
        onInvalidateMenu.run();
    }

    private static class LifecycleContainer {

        final Lifecycle lifecycle;

        private LifecycleEventObserver observer;

        LifecycleContainer(Lifecycle lifecycle, LifecycleEventObserver lifecycleEventObserver) {
            this.lifecycle = lifecycle;
            this.observer = lifecycleEventObserver;
            lifecycle.addObserver(lifecycleEventObserver);
        }

        void removeObserver() {
            lifecycle.removeObserver(observer);
            observer = null;
        }
    }
}
