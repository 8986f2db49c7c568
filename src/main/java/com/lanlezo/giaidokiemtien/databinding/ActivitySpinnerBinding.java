/*
 * Inflates the spinner screen's layout and looks up its wheel, turn-count text and two buttons
 * once by id, keeping them as public fields; getRoot hands back the inflated root.
 */
package com.lanlezo.giaidokiemtien.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanlezo.giaidokiemtien.R;
import com.lanlezo.giaidokiemtien.SpinWheel.LuckyWheelView;

/** The view binding of res/layout/activity_spinner.xml. */
public final class ActivitySpinnerBinding {
    private final View rootView;
    public final LuckyWheelView wheelview;
    public final TextView textViewSoLuotQuay;
    public final Button spinBtn;
    public final Button restartBtn;

    private ActivitySpinnerBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup gives null rather than an error when the layout lacks that id.
        wheelview = rootView.findViewById(R.id.wheelview);
        textViewSoLuotQuay = rootView.findViewById(R.id.textViewSoLuotQuay);
        spinBtn = rootView.findViewById(R.id.spinBtn);
        restartBtn = rootView.findViewById(R.id.restartBtn);
    }

    public static ActivitySpinnerBinding inflate(LayoutInflater inflater) {
        // No parent and attachToRoot false: the root is returned detached.
        return new ActivitySpinnerBinding(inflater.inflate(R.layout.activity_spinner, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
