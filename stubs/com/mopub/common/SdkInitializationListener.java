package com.mopub.common;

/** Stand-in for the MoPub ad SDK: told when the SDK has started. */
public interface SdkInitializationListener {
    void onInitializationFinished();
}
