package com.dratera.biubiuclubchat.viewmodel.wallet;

/**
 * Abstract and empty, so it can never be instantiated.
 */
public abstract class WalletHistoryPlaceholder {}
