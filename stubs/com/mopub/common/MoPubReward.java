package com.mopub.common;

/** Stand-in for the MoPub ad SDK: the reward of a watched ad. */
public class MoPubReward {
}
