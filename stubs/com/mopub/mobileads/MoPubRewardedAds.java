package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.Collections;

/** Stand-in for the MoPub ad SDK: a network that always fills; each report, to the listener set then, comes on the main thread. */
public class MoPubRewardedAds {
    private static MoPubRewardedAdListener listener;

    public static void setRewardedAdListener(MoPubRewardedAdListener rewardedAdListener) {
        listener = rewardedAdListener;
    }

    public static void loadRewardedAd(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRewardedAdLoadSuccess(adUnitId);
        });
    }

    public static void showRewardedAd(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onRewardedAdStarted(adUnitId);
            listener.onRewardedAdCompleted(Collections.singleton(adUnitId), new MoPubReward());
            listener.onRewardedAdClosed(adUnitId);
        });
    }
}
