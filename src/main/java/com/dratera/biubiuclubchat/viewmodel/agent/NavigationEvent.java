/*
 * Defines a navigation event type with one case, NavigateToMyOrders. That case carries no data and
 * is reached through its shared INSTANCE. Equality depends only on the type, so any two instances
 * are equal.
 */
package com.dratera.biubiuclubchat.viewmodel.agent;

public interface NavigationEvent {
    final class NavigateToMyOrders implements NavigationEvent {
        public static final NavigationEvent.NavigateToMyOrders INSTANCE = new NavigationEvent.NavigateToMyOrders();

        private NavigateToMyOrders() {}

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof NavigationEvent.NavigateToMyOrders)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is a fixed number, so it matches for every equal instance.
            return 1708616413;
        }

        @Override
        public String toString() {
            return "NavigateToMyOrders";
        }
    }
}
