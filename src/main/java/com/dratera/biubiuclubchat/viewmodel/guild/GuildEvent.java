/*
 * Defines a guild event type with one case, FinishWithGuildLeft. Its private constructor limits it
 * to the shared INSTANCE.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public interface GuildEvent {
    final class FinishWithGuildLeft implements GuildEvent {

        public static final FinishWithGuildLeft INSTANCE = new FinishWithGuildLeft();

        private FinishWithGuildLeft(){}

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FinishWithGuildLeft)) return false;
            // Any FinishWithGuildLeft counts as equal, because the class has no fields to compare.
            return true;
        }

        @Override
        public int hashCode() {
            // The hash is a fixed constant, which stays consistent with equals since all instances
            // compare equal.
            return 581272240;
        }

        @Override
        public String toString() {
            return"FinishWithGuildLeft";
        }
    }
}
