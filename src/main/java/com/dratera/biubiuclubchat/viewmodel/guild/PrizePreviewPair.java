/*
 * Immutable value holding an int rank and a long reward, with equality and hashing over both
 * fields.
 */
package com.dratera.biubiuclubchat.viewmodel.guild;

/**
 * 一条档位（rank）与奖励（reward）的配对。
 */
public final class PrizePreviewPair {
  private final int rank;
  private final long reward;

  public PrizePreviewPair(int rank, long reward) {
    this.rank = rank;
    this.reward = reward;
  }

  public final int getRank() {
    return rank;
  }

  /**
   * Exposes the reward field under the name amount.
   */
  public final long getAmount() {
    return reward;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o)  return true;
    if (!(o instanceof PrizePreviewPair)) return false;
    PrizePreviewPair other = (PrizePreviewPair)o;
    if (this.rank != other.rank)  return false;
    if (this.reward != other.reward)  return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Combines as rank hash times 31 plus reward hash; e.g. rank 2, reward 100 gives 2*31+100 =
    // 162.
    return Integer.hashCode(rank) * 31 + Long.hashCode(reward);
  }

  @Override
  public String toString() {
    return "RankRewardEntry(rank=" + rank + ", reward=" + reward + ")";
  }
}
