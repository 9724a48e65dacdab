package com.dratera.biubiuclubchat.viewmodel.agent;

/** Value provided by the view model's Hilt key module. */
 public abstract class PayrollRecordViewModelKeys {
 /**
  * Always true, so the matching key module always supplies true.
  */
 public static boolean isEnabled() {
 return true;
 }
}
