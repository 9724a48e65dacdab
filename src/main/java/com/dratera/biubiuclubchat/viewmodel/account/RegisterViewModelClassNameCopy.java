package com.dratera.biubiuclubchat.viewmodel.account;

/** Fully qualified name of the view model class. */
 public abstract class RegisterViewModelClassNameCopy {
 /**
  * Keep identical to RegisterViewModelClassName; both hold the same string.
  */
 public static String className = "com.dratera.biubiuclubchat.viewmodel.account.s";
}
