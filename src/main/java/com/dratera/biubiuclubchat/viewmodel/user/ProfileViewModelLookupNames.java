/*
 * Holds one public static String field, UserViewModel, with a package-qualified name.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

public abstract class ProfileViewModelLookupNames {
  public static String UserViewModel = "com.dratera.biubiuclubchat.viewmodel.user.h";
}
