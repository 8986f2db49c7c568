package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Stand-in for the MoPub ad SDK: a banner that shows its ad unit once loaded. */
public class MoPubView extends TextView {
    private String adUnitId;

    public enum MoPubAdSize {
        HEIGHT_50
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(MoPubAdSize adSize) {
    }

    public void loadAd() {
        setText("Quảng cáo: " + adUnitId);
    }

    public void destroy() {
        setText(null);
    }
}
