package com.dratera.biubiuclubchat.viewmodel.guild;

public abstract class GuildNewAnchorViewModel_HiltModules_KeyModule {
   /**
    * Returns true on every call; there is no other path.
    */
   public static boolean isEnabled() {
      return true;
   }
}
