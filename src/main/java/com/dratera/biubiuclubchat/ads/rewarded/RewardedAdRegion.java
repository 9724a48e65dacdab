/*
 * Immutable value holding three region flags, with equality over all three. The eu flag takes part
 * in equality, but RewardedAdPolicy.shouldShowAd reads only the california and brazil flags.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

public final class RewardedAdRegion {
  private final boolean eu;
  private final boolean california;
  private final boolean brazil;

  public RewardedAdRegion(boolean eu, boolean california, boolean brazil) {
    this.eu = eu;
    this.california = california;
    this.brazil = brazil;
  }

  public final boolean getBrazil() {
    return brazil;
  }

  public final boolean getCalifornia() {
    return california;
  }

  public final boolean getEu() {
    return eu;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof also rejects null, so equals(null) returns false.
    if (!(o instanceof RewardedAdRegion)) {
      return false;
    }
    RewardedAdRegion other = (RewardedAdRegion) o;
    if (eu != other.eu) {
      return false;
    }
    if (california != other.california) {
      return false;
    }
    return brazil == other.brazil;
  }

  @Override
  public int hashCode() {
    // For eu=true, california=false, brazil=false: (1231*31+1237)*31+1237 = 1222575.
    return (Boolean.hashCode(eu) * 31 + Boolean.hashCode(california)) * 31 + Boolean.hashCode(brazil);
  }

  @Override
  public String toString() {
    return "RewardedAdRegion(eu=" + eu + ", california=" + california + ", brazil=" + brazil + ")";
  }
}
