/*
 * Single-holder flag shared as a Singleton, so only one caller at a time holds the lease.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class RewardedAdLease {
  private final AtomicBoolean leased = new AtomicBoolean(false);

  @Inject
  public RewardedAdLease() {}

  public final boolean tryAcquire() {
    // compareAndSet makes check-and-set atomic: of two concurrent callers, exactly one gets true.
    return leased.compareAndSet(false, true);
  }

  public final void release() {
    leased.set(false);
  }
}
