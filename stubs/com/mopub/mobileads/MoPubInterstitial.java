/*
 * Reports to its listener through posts to the main looper and never fails a load.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the MoPub ad SDK: an interstitial that always loads and shows as a plain dialog. */
public class MoPubInterstitial {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialAdListener listener;
    private AlertDialog dialog;
    private boolean ready;

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            ready = true;
            listener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity).setMessage("Quảng cáo").create();
        dialog.show();
        // Unlike MoPub, closing this dialog never calls onInterstitialDismissed.
        handler.post(() -> listener.onInterstitialShown(this));
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
