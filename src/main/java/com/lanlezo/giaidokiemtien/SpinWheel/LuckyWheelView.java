/*
 * Draws a wheel of equal slices, one per LuckyItem, under a fixed pointer, and spins it so it
 * stops on a chosen slice. Each animation frame writes angle and asks for a redraw; onDraw turns
 * the whole wheel by angle and then draws the pointer unturned. When a spin ends, the listener, if
 * one is set, gets the target index back.
 */
package com.lanlezo.giaidokiemtien.SpinWheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.lanlezo.giaidokiemtien.SpinWheel.model.LuckyItem;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path pointer = new Path();
    private List<LuckyItem> items = new ArrayList<>();
    private int round;
    /**
     * Current rotation in degrees, clockwise; it keeps its end value after a spin.
     */
    private float angle;
    private LuckyRoundItemSelectedListener listener;

    public interface LuckyRoundItemSelectedListener {
        void luckyRoundItemSelected(int index);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<LuckyItem> data) {
        items = data;
        invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Turns the wheel `round` whole turns on, stopping with the slice at index under the pointer at the top. */
    public void startLuckyWheelWithTargetIndex(int index) {
        float sweep = 360f / items.size();
        // Slice i's middle lies (i + 0.5) * sweep clockwise from the top, so turning to 360 *
        // (round + 1) minus that offset brings it under the pointer; starting at angle % 360 drops
        // the previous spin's whole turns. Example: 12 slices, round 5, index 5 ends at 2160 - 165
        // = 1995 degrees.
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360, 360f * (round + 1) - (index + 0.5f) * sweep);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.luckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        float sweep = 360f / items.size();
        box.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            paint.setColor(item.color);
            // Arc angles run clockwise from three o'clock, so 270 is the top; useCenter true draws
            // each slice as a wedge.
            canvas.drawArc(box, 270 + i * sweep, sweep, true, paint);
            canvas.save();
            // Turns the canvas to this slice's middle so text drawn straight above the centre
            // lands inside the slice; the inner restore undoes this for each slice.
            canvas.rotate((i + 0.5f) * sweep, cx, cy);
            paint.setColor(item.textColor);
            paint.setTextSize(radius / 7);
            canvas.drawText(item.topText, cx, cy - radius * 0.75f, paint);
            paint.setTextSize(radius / 12);
            canvas.drawText(item.secondaryText, cx, cy - radius * 0.6f, paint);
            canvas.restore();
        }
        canvas.restore();
        pointer.reset();
        // The triangle's base is r/5 wide, 1.1 r above the centre and outside the rim, and it tips
        // down to 0.85 r, onto the top slice.
        pointer.moveTo(cx - radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx + radius / 10, cy - radius - radius / 10);
        pointer.lineTo(cx, cy - radius * 0.85f);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
