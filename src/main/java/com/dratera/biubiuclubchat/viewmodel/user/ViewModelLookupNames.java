/*
 * Has the same EditUserViewModel string field and value as ViewModelClassNames.
 */
package com.dratera.biubiuclubchat.viewmodel.user;

public abstract class ViewModelLookupNames {
  public static String EditUserViewModel = "com.dratera.biubiuclubchat.viewmodel.user.b";
}
