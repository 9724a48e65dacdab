package com.dratera.biubiuclubchat.viewmodel.agent;

/** Fully qualified name of the view model class. */
 public abstract class PayrollRecordViewModelClassNameCopy {
 /**
  * Keep identical to PayrollRecordViewModelClassName; both hold the same string.
  */
 public static String className = "com.dratera.biubiuclubchat.viewmodel.agent.C";
}
