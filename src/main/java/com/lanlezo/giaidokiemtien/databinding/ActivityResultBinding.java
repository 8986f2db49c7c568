/*
 * Finds each view of the result screen once by id in a freshly inflated layout and keeps it in a
 * public field, so screen code reaches views directly; getRoot returns that layout's root.
 */
package com.lanlezo.giaidokiemtien.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlezo.giaidokiemtien.R;

/** The view binding of res/layout/activity_result.xml. */
public final class ActivityResultBinding {
    private final View rootView;
    public final TextView textView;
    public final TextView score;
    public final TextView earnedCoins;
    public final Button restartBtn;
    public final Button shareBtn;

    private ActivityResultBinding(View rootView) {
        this.rootView = rootView;
        // An id absent from the layout leaves its field null here instead of failing.
        textView = rootView.findViewById(R.id.textView);
        score = rootView.findViewById(R.id.score);
        earnedCoins = rootView.findViewById(R.id.earnedCoins);
        restartBtn = rootView.findViewById(R.id.restartBtn);
        shareBtn = rootView.findViewById(R.id.shareBtn);
    }

    public static ActivityResultBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the root comes back on its own.
        return new ActivityResultBinding(inflater.inflate(R.layout.activity_result, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
