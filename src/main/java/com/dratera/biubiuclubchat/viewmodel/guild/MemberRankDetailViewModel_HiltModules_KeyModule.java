/*
 * Unannotated holder whose static provide returns true, read by the matching ProvideFactory.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class MemberRankDetailViewModel_HiltModules_KeyModule {
   public static boolean provide() {
      return true;
   }
}
