package com.dratera.biubiuclubchat.viewmodel.agent;

/** Fully qualified name of the view model class. */
 public abstract class PayrollSettingsViewModelClassName {
 /**
  * Keep identical to PayrollSettingsViewModelClassNameCopy; both hold the same string.
  */
 public static String className = "com.dratera.biubiuclubchat.viewmodel.agent.J";
}
