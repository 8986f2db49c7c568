package com.mopub.mobileads;

/** Stand-in for the MoPub ad SDK: why an ad failed; the stand-in's ads never fail. */
public enum MoPubErrorCode {
}
