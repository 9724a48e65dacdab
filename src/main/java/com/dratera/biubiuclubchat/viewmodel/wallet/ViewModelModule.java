/*
 * Empty interface whose nested final EmptyInstance is its one implementation. The private
 * constructor leaves the static INSTANCE as the sole object of that class.
 */
package com.dratera.biubiuclubchat.viewmodel.wallet;

public interface ViewModelModule {

    final class EmptyInstance implements ViewModelModule {
        public static final ViewModelModule.EmptyInstance INSTANCE = new ViewModelModule.EmptyInstance();

        private EmptyInstance() {}
    }
}
