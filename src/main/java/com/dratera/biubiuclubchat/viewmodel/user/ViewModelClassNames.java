/*
 * Holds one public static String field, EditUserViewModel, with a package-qualified name.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

public abstract class ViewModelClassNames {
  public static String EditUserViewModel =
      "com.dratera.biubiuclubchat.viewmodel.user.b";
}
