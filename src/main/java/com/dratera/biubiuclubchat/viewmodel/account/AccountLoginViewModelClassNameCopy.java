package com.dratera.biubiuclubchat.viewmodel.account;

/** Fully qualified name of the view model class. */
 public abstract class AccountLoginViewModelClassNameCopy {
 /**
  * Keep identical to AccountLoginViewModelClassName; both hold the same string.
  */
 public static String className = "com.dratera.biubiuclubchat.viewmodel.account.d";
}
