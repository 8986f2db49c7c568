/*
 * Drives the app once from the command line: main runs the single test method through JUnit, and
 * Robolectric supplies the Android runtime. The test writes the player's document first, then
 * builds the screen, lets simulated time pass, and prints the text of every shown TextView
 * followed by the latest toast.
 */
package com.lanlezo.giaidokiemtien;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

/**
 * The host's part, no test: signs the player up, opens MainActivity, or ResultActivity with the
 * system properties correct and total as the quiz screen does, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        // Exit code is 0 only if the test passed, and 1 on any failure.
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void open() {
        // Written before the screen is built, so the screen starts from 0 coins, 1 spin turn and
        // giaiDoTurns 5.
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getUid())
                .set(Map.of("coins", 0L, "kinhNghiem", 0L, "spinTurns", 1L, "giaiDoTurns", 5L, "heSo", 1L));
        String correct = System.getProperty("correct");
        Intent intent = new Intent();
        Class<? extends Activity> screen = MainActivity.class;
        // When correct is set, total must be set too, or parseInt(null) throws.
        if (correct != null) {
            screen = ResultActivity.class;
            intent.putExtra("correct", Integer.parseInt(correct)).putExtra("total", Integer.parseInt(System.getProperty("total")));
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Seven seconds of main-looper time let the screen's delayed work run, such as the restart
        // button the tests expect after five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // Depth-first, with parents printed before their children; views that are not groups skip
        // the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
