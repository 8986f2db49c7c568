/*
 * Robolectric tests of the spinner screen and its wheel, reusing the result screen tests' store
 * helpers. Each test writes a player, builds the screen and lets 1.5 s run for loading, then
 * checks the stored player, the turn text and the toasts after clicks, payouts or ads.
 */
package com.lanlezo.giaidokiemtien;

import static com.lanlezo.giaidokiemtien.ResultActivityTest.idleFor;
import static com.lanlezo.giaidokiemtien.ResultActivityTest.opened;
import static com.lanlezo.giaidokiemtien.ResultActivityTest.read;
import static com.lanlezo.giaidokiemtien.ResultActivityTest.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.TextView;

import com.lanlezo.giaidokiemtien.SpinWheel.LuckyWheelView;
import com.mopub.mobileads.MoPubRewardedAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SpinnerActivityTest {

    /**
     * giaiDoTurns 0 and heSo 1 are fixed, so payouts can be read directly as new totals.
     */
    static SpinnerActivity open(long coins, long kinhNghiem, long spinTurns) {
        signUp(coins, kinhNghiem, spinTurns, 0, 1);
        SpinnerActivity activity = Robolectric.setupActivity(SpinnerActivity.class);
        idleFor(1500);
        return activity;
    }

    static String turnsText(long spinTurns) {
        return "Số lượt quay: " + spinTurns + " lượt";
    }

    @Test
    public void homeOpensTheWheelAndTheWheelGoesHome() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        home.findViewById(R.id.spinnerBtn).performClick();
        assertEquals(SpinnerActivity.class.getName(), opened(home));
        SpinnerActivity spinner = open(0, 0, 1);
        spinner.binding.restartBtn.performClick();
        assertEquals(MainActivity.class.getName(), opened(spinner));
    }

    @Test
    public void turnsAreShownOnceLoaded() {
        SpinnerActivity activity = open(0, 0, 2);
        // The loading dialog was shown with this message and is gone once the 1.5 s load has run.
        assertEquals("Đang tải...", shadowOf(activity.dialog).getMessage());
        assertTrue(ShadowDialog.getShownDialogs().contains(activity.dialog));
        assertFalse(activity.dialog.isShowing());
        // The expected text uses the count stored after opening, not the 2 that was written.
        assertEquals(turnsText(read().getSpinTurns()), activity.binding.textViewSoLuotQuay.getText().toString());
    }

    @Test
    public void spinPaysOutTheSliceItStopsAt() {
        SpinnerActivity activity = open(0, 0, 2);
        long spinTurns = read().getSpinTurns();
        activity.binding.spinBtn.performClick();
        idleFor(5000);
        User user = read();
        assertEquals(spinTurns - 1, user.getSpinTurns());
        // Exactly one kind of prize is paid: 1 to 3 coins or 2 to 3 giaiDoTurns, never both.
        assertTrue((user.getCoins() >= 1 && user.getCoins() <= 3) ^ (user.getGiaiDoTurns() >= 2 && user.getGiaiDoTurns() <= 3));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Đã nhận thành công: +"));
        assertEquals(turnsText(spinTurns - 1), activity.binding.textViewSoLuotQuay.getText().toString());
    }

    @Test
    public void eachSlicePaysItsPrize() {
        // Prizes by slice: indices 0 to 7 pay 1, 2 and 3 coins in turn, and indices 8 to 11 pay 2
        // or 3 giaiDoTurns.
        long[] coins = {1, 2, 3, 1, 2, 3, 1, 2, 0, 0, 0, 0};
        long[] giaiDoTurns = {0, 0, 0, 0, 0, 0, 0, 0, 2, 3, 2, 3};
        SpinnerActivity activity = open(0, 0, 0);
        for (int index = 0; index < 12; index++) {
            signUp(0, 0, 1, 0, 1);
            // Called directly on a player reset to one turn, so each index is paid once and that
            // turn is used up.
            activity.updateCash(index);
            User user = read();
            assertEquals(coins[index], user.getCoins());
            assertEquals(giaiDoTurns[index], user.getGiaiDoTurns());
            assertEquals(0, user.getSpinTurns());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wheelStopsWithTheTargetSliceUnderThePointer() {
        LuckyWheelView wheel = open(0, 0, 1).binding.wheelview;
        wheel.startLuckyWheelWithTargetIndex(5);
        idleFor(5000);
        Bitmap bitmap = Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888);
        wheel.draw(new Canvas(bitmap));
        // After 5 s the 4 s spin has ended. The pixel a third of the way down, above the centre,
        // lies in the top slice under the pointer and must be index 5's fill; 3 coins is index 5's
        // prize.
        assertEquals(Color.parseColor("#dc0000"), bitmap.getPixel(wheel.getWidth() / 2, wheel.getHeight() / 3));
        assertEquals(3, read().getCoins());
    }

    @Test
    public void noTurnsLeavesTheWheelStill() {
        SpinnerActivity activity = open(9000, 60000, 0);
        // Opening can leave this player with spin turns, so the screen is reopened until none are
        // stored.
        while (read().getSpinTurns() != 0) {
            activity = open(9000, 60000, 0);
        }
        activity.binding.spinBtn.performClick();
        // The click is refused with a toast, and the 9000 coins are unchanged after 5 s, so no
        // spin paid out.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bạn đã hết lượt quay."));
        idleFor(5000);
        assertEquals(9000, read().getCoins());
    }

    @Test
    public void watchedAdMayAddThreeTurns() {
        SpinnerActivity activity = open(0, 0, 0);
        // Expects the banner view to show its ad unit id as text.
        assertEquals("Quảng cáo: YOUR_BANNER_AD_UNIT_ID", ((TextView) activity.findViewById(R.id.adview)).getText().toString());
        // A reward is not certain each time an ad is shown, so up to 50 ads are shown, draining
        // the looper after each, until turns appear; exactly 3 are then expected.
        for (int i = 0; i < 50 && read().getSpinTurns() == 0; i++) {
            MoPubRewardedAds.showRewardedAd("YOUR_REWARDED_AD_UNIT_ID");
            idleFor(0);
        }
        assertEquals(3, read().getSpinTurns());
        assertEquals(turnsText(3), activity.binding.textViewSoLuotQuay.getText().toString());
        assertEquals("Chúc mừng! Bạn được thưởng +3 lượt quay!", ShadowToast.getTextOfLatestToast());
    }
}
