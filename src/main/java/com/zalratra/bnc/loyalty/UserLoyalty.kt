/*
 * Holds loyalty counters, kept separately for barista and self-served card scans, rewards and
 * scans until reward.
 */
package com.zalratra.bnc.loyalty

data class UserLoyalty(
  val baristaCardScansCount: Int,
  val baristaCafeRewardsCount: Int,
  val selfServedCardScansCount: Int,
  val selfServedCafeRewardsCount: Int,
  val baristaCardScansUntilReward: Int,
  val selfServedCardScansUntilReward: Int
)
