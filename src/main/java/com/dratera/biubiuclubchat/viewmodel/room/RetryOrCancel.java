/*
 * Models a two-way choice, retry or cancel, as an interface with two singleton implementations
 * reached through their INSTANCE fields. The private constructors leave INSTANCE as the only
 * object each class creates here, so == and equals agree for them. toString gives the labels
 * Cancel and Retry.
 */
package com.dratera.biubiuclubchat.viewmodel.room;

public interface RetryOrCancel {
    final class CancelOption implements RetryOrCancel {
        public static final RetryOrCancel.CancelOption INSTANCE = new RetryOrCancel.CancelOption();

        private CancelOption() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof RetryOrCancel.CancelOption)) {
                return false;
            }

            // Any CancelOption counts as equal to any other, which fits a class built only once.
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed number keeps hashCode consistent with equals, since every CancelOption
            // compares equal.
            return -1105522612;
        }

        @Override
        public String toString() {
            return "Cancel";
        }
    }

    final class RetryOption implements RetryOrCancel {
        public static final RetryOrCancel.RetryOption INSTANCE = new RetryOrCancel.RetryOption();

        private RetryOption() {
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof RetryOrCancel.RetryOption)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            // Same rule as for CancelOption: a constant hash matches the always-equal check above.
            return -852967786;
        }

        @Override
        public String toString() {
            return "Retry";
        }
    }

}
