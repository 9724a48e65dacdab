package com.dratera.biubiuclubchat.viewmodel.agent;

/** Fully qualified name of the view model class. */
 public abstract class PayrollRecordViewModelClassName {
 /**
  * Keep identical to PayrollRecordViewModelClassNameCopy; both hold the same string.
  */
 public static String className = "com.dratera.biubiuclubchat.viewmodel.agent.C";
}
