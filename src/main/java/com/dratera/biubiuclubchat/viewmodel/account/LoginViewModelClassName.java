package com.dratera.biubiuclubchat.viewmodel.account;

/** Fully qualified name of the view model class. */
 public abstract class LoginViewModelClassName {
 /**
  * Keep identical to LoginViewModelClassNameCopy; both hold the same string.
  */
 public static String className = "com.dratera.biubiuclubchat.viewmodel.account.l";
}
