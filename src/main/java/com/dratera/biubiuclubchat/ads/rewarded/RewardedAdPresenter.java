/*
 * Suspending showAd, plus a dispose call that releases the presenter.
 */
package com.dratera.biubiuclubchat.ads.rewarded;

import kotlin.coroutines.Continuation;

public interface RewardedAdPresenter {
  Object showAd(wd.a_2 show, Continuation continuation);

  void dispose();
}
