/*
 * ThreadLocal whose starting value per thread comes from a Supplier, called when a thread first
 * reads it without having set one.
 */
package com.dratera.biubiuclubchat.manager;

import java.util.function.Supplier;

public final class SupplierThreadLocal<T> extends ThreadLocal<T> {
    public final Supplier<T> supplier;

    @Override
    protected T initialValue() {
        return supplier.get();
    }

    public SupplierThreadLocal(Supplier<T> supplier) {
        this.supplier = supplier;
    }
}
