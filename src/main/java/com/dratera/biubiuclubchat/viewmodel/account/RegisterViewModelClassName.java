package com.dratera.biubiuclubchat.viewmodel.account;

/** Fully qualified name of the view model class. */
 public abstract class RegisterViewModelClassName {
 /**
  * Keep identical to RegisterViewModelClassNameCopy; both hold the same string.
  */
 public static String className = "com.dratera.biubiuclubchat.viewmodel.account.s";
}
