/*
 * Robolectric tests of the result screen. Before each test the player is stored with 100 coins,
 * 3000 experience, 0 spin turns, giaiDoTurns 1 and heSo 3. Helpers build the screen with a number
 * correct out of 5, read the player back and move the main looper's clock forward. Reads finish
 * through a posted success listener, so each read also drains the looper.
 */
package com.lanlezo.giaidokiemtien;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * setup runs the whole start-up through resume, so work done on opening, such as paying the
     * reward, has happened when this returns.
     */
    static ActivityController<ResultActivity> open(int correct) {
        return Robolectric.buildActivity(ResultActivity.class, new Intent().putExtra("correct", correct).putExtra("total", 5)).setup();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Takes the next started activity off the queue; it throws a NullPointerException if no
     * activity was started.
     */
    static String opened(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static DocumentReference player() {
        return FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getUid());
    }

    /**
     * Replaces the whole document, so each call resets all five fields.
     */
    static void signUp(long coins, long kinhNghiem, long spinTurns, long giaiDoTurns, long heSo) {
        player().set(Map.of("coins", coins, "kinhNghiem", kinhNghiem, "spinTurns", spinTurns, "giaiDoTurns", giaiDoTurns, "heSo", heSo));
    }

    static User read() {
        User[] user = new User[1];
        // The one-element array lets the lambda hand its value out; idleFor(0) runs the posted
        // listener, and null comes back if the document is missing.
        player().get().addOnSuccessListener(snapshot -> user[0] = snapshot.toObject(User.class));
        idleFor(0);
        return user[0];
    }

    @Before
    public void signUpPlayer() {
        signUp(100, 3000, 0, 1, 3);
    }

    @Test
    public void scoreIsRewarded() {
        // recreate builds the screen a second time, yet coins rise only once by 4 * heSo 3 = 12,
        // experience rises by 4 and one giaiDoTurns is used.
        ResultActivity activity = open(4).recreate().get();
        assertEquals("4/5", activity.binding.score.getText().toString());
        assertEquals("12 VND", activity.binding.earnedCoins.getText().toString());
        User user = read();
        assertEquals(112, user.getCoins());
        assertEquals(3004, user.getKinhNghiem());
        assertEquals(0, user.getGiaiDoTurns());
        // capDo has no getter; the expected 2 is setCapDo(3004).
        assertEquals(2L, (long) ReflectionHelpers.getField(user, "capDo"));
    }

    @Test
    public void levelStepsAtExperienceTiers() {
        // Each tier's upper edge and the value just past it.
        long[][] levels = {{2400, 1}, {2401, 2}, {10000, 2}, {10001, 3}, {50000, 3}, {50001, 4}};
        for (long[] level : levels) {
            assertEquals(level[1], new User().setCapDo(level[0]));
        }
    }

    @Test
    public void onlyALowScoreIsSummedUp() {
        // A score of 2 out of 5 gets the congratulation at once; a score of 1 is summed up after 6
        // s, with no share button and no spin turn.
        assertEquals("CHÚC MỪNG!", open(2).get().binding.textView.getText().toString());
        ResultActivity low = open(1).get();
        idleFor(6000);
        assertEquals("TỔNG KẾT:", low.binding.textView.getText().toString());
        assertEquals(View.INVISIBLE, low.binding.shareBtn.getVisibility());
        assertEquals(0, read().getSpinTurns());
    }

    @Test
    public void goodScoreMayShowShareAndAddSpinTurns() {
        boolean shared = false, bonus = false;
        // Whether the share button and the bonus appear varies between runs, so up to 50 fresh
        // runs are tried until each has been seen; a bonus of 2 turns must come with its toast.
        for (int i = 0; i < 50 && !(shared && bonus); i++) {
            signUpPlayer();
            ResultActivity activity = open(3).get();
            idleFor(2000);
            shared |= activity.binding.shareBtn.getVisibility() == View.VISIBLE;
            idleFor(4000);
            if (read().getSpinTurns() == 2) {
                bonus = true;
                assertEquals("Bạn may mắn nhận +2 lượt quay!", ShadowToast.getTextOfLatestToast());
            }
        }
        assertTrue(shared && bonus);
    }

    @Test
    public void restartShowsAfterFiveSecondsAndGoesHome() {
        ResultActivity activity = open(2).get();
        // Pins the delay to five seconds: the button is still hidden at 4900 ms and shown at 5000.
        idleFor(4900);
        assertEquals(View.INVISIBLE, activity.binding.restartBtn.getVisibility());
        idleFor(100);
        assertEquals(View.VISIBLE, activity.binding.restartBtn.getVisibility());
        activity.binding.restartBtn.performClick();
        assertEquals(MainActivity.class.getName(), opened(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareResultsReachTheCallback() {
        ResultActivity activity = open(4).get();
        ShadowActivity shadow = shadowOf(activity);
        // Forced visible, because whether the screen shows it varies.
        activity.binding.shareBtn.setVisibility(View.VISIBLE);
        activity.binding.shareBtn.performClick();
        Intent share = shadow.getNextStartedActivityForResult().intent;
        assertTrue(share.getStringExtra("quote").startsWith("Mình vừa ghi được 4 điểm!"));
        assertEquals("https://play.google.com/store/apps/details?id=com.lanlezo.giaidokiemtien", share.getStringExtra("link"));
        assertEquals("#Giải_Đố_Kiếm_Tiền", share.getStringExtra("hashtag"));
        // Feeds the share result back to the screen; success adds 1 or 2 spin turns to the 0
        // stored, names that count in a toast and hides the button.
        shadow.receiveResult(share, Activity.RESULT_OK, null);
        long spinTurns = read().getSpinTurns();
        assertTrue(spinTurns == 1 || spinTurns == 2);
        assertEquals("Chia sẻ thành công! Bạn được nhận thêm +" + spinTurns + " lượt quay may mắn!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, activity.binding.shareBtn.getVisibility());

        // performClick runs the listener even on a hidden button, so cancel and error can still be
        // driven; a cancel with no data and one with an error extra give different toasts.
        activity.binding.shareBtn.performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("Chia sẻ ngay để nhận thêm +lượt quay may mắn bạn nhé!", ShadowToast.getTextOfLatestToast());
        activity.binding.shareBtn.performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent().putExtra("error", "Lỗi mạng"));
        assertEquals("Lỗi mạng", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interstitialShowsOnOpenAndGoesWithTheScreen() {
        ActivityController<ResultActivity> controller = open(2);
        // A dialog is showing as soon as the screen is up and is dismissed by the time the screen
        // is destroyed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineBothScreensSendHome() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, InternetConnection reports offline to both screens.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ResultActivity result = open(4).get();
        assertEquals("Vui lòng kết nối internet để chơi game!", ShadowToast.getTextOfLatestToast());
        // Offline, the restart button is visible at once instead of after five seconds.
        assertEquals(View.VISIBLE, result.binding.restartBtn.getVisibility());
        result.binding.restartBtn.performClick();
        assertEquals(MainActivity.class.getName(), opened(result));
        // Cleared so the next toast checked is the spinner's own.
        ShadowToast.reset();
        SpinnerActivity spinner = Robolectric.setupActivity(SpinnerActivity.class);
        assertEquals("Vui lòng kết nối internet để chơi game!", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), opened(spinner));
    }

    @Test
    public void backDoesNothingOnEitherScreen() {
        // A result screen and a spinner screen must each stay open after back.
        for (Activity screen : new Activity[] {open(2).get(), Robolectric.setupActivity(SpinnerActivity.class)}) {
            screen.onBackPressed();
            assertFalse(screen.isFinishing());
        }
    }
}
