/*
 * Has the same single UserViewModel string field and value as ProfileViewModelLookupNames.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

public abstract class ProfileViewModelNames {
  public static String UserViewModel =
      "com.dratera.biubiuclubchat.viewmodel.user.h";
}
