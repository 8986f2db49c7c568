/*
 * Shows the outcome of a finished quiz round and applies its rewards to the signed-in user's
 * Firestore document. On the first creation it deducts one play turn, credits coins and experience
 * from the correct-answer count passed in the intent, and may set a flag or grant spin turns by
 * chance. The user document is fetched asynchronously, and timed handlers reveal the restart and
 * share buttons and run the spin-turn draw a few seconds later. A share through the share dialog
 * grants one or two extra spin turns, and a full-screen ad is loaded and shown as soon as it is
 * ready.
 */
package com.lanlezo.giaidokiemtien;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.lanlezo.giaidokiemtien.databinding.ActivityResultBinding;

import java.util.Random;

public class ResultActivity extends AppCompatActivity implements MoPubInterstitial.InterstitialAdListener  {
    ActivityResultBinding binding;
    CallbackManager callbackManager;
    ShareDialog shareDialog;

    User user;

    /**
     * Each Firestore write below targets the document keyed by the current auth UID under "users".
     */
    FirebaseFirestore database = FirebaseFirestore.getInstance();

    long userCoins;
    /**
     * These defaults hold until the fetched user document overwrites them in the success listener.
     */
    long userKinhNghiem = 10000;
    long userSpinTurns;
    long userGiaiDoTurns = 0;
    private MoPubInterstitial mInterstitial;
    int points =0;
    /**
     * Recomputed from coins, experience and turns before the spin-turn draw; it is the upper bound
     * for nextInt, so it must stay at least 1.
     */
    int percentChance = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityResultBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        // Without a network connection none of the rewards, sharing or ads are set up, and only
        // the restart button is offered.
        if (InternetConnection.isNetworkConnected(this)) {
            Handler handlerShow = new Handler();
            handlerShow.postDelayed(() -> {
                binding.restartBtn.setVisibility(View.VISIBLE);
            }, 5000);

            // Both extras default to 0, so a missing count yields zero points and no experience.
            int correct = getIntent().getIntExtra("correct", 0);
            int total = getIntent().getIntExtra("total", 0);
            // The savedInstanceState null checks make reward writes run only on the first
            // creation, so recreating the activity, for example on rotation, does not charge or
            // pay again.
            if (savedInstanceState == null) database.collection("users").document(FirebaseAuth.getInstance().getUid())
                    .update("giaiDoTurns", FieldValue.increment(-1));
            database.collection("users").document(FirebaseAuth.getInstance().getUid()).get().addOnSuccessListener(documentSnapshot -> {
                user = documentSnapshot.toObject(User.class);
                userCoins = user.getCoins();
                userKinhNghiem = user.getKinhNghiem();
                userSpinTurns = user.getSpinTurns();
                userGiaiDoTurns = user.getGiaiDoTurns();
                // Points scale the correct count by the user's multiplier, for example a
                // multiplier of 100 with 4 correct gives 400.
                points = user.getHeSo() * correct;
                binding.earnedCoins.setText(points + " VND");
                binding.score.setText(String.format("%d/%d", correct, total));
                if (savedInstanceState == null) database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("coins", FieldValue.increment(points));
                // Stores whatever setCapDo returns for the fetched experience value, and runs on
                // every creation.
                database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("capDo", user.setCapDo(user.getKinhNghiem()));
                if (correct<=1) {
                    binding.textView.setText("TỔNG KẾT:");
                    Random random = new Random();
                    // nextInt(40) yields 0 to 39, so matching 19 is a 1 in 40 chance.
                    int MMnum = random.nextInt(40);
                    if (MMnum == 19 && savedInstanceState == null) {
                        database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("mM", 1);
                    }
                }
                if (correct >=3) {
                    Handler shareHandler = new Handler();
                    shareHandler.postDelayed(() -> {
                        Random rand = new Random();

                        // Values 0 to 2 with only 1 matching, so the share button appears in about
                        // one of three rounds.
                        int num = rand.nextInt(3);
                        if (num == 1) {
                            binding.shareBtn.setVisibility(View.VISIBLE);
                        }
                    }, 2000);
                    Random mMRandom = new Random();
                    // A 1 in 60 chance, checked for rounds with three or more correct.
                    int MMnum = mMRandom.nextInt(60);
                    if (MMnum == 14 && savedInstanceState == null) {
                        database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("mM", 1);
                    }
                    Handler handler = new Handler();
                    // Runs inside the fetch listener, so the coin, experience and turn fields
                    // already hold the user's values when it fires.
                    handler.postDelayed(() -> {

                        // Coin tiers give a base of 2 up to 5000, 3 up to 8000 and 4 above that.
                        if (userCoins <= 2500) {
                            percentChance = 2;
                        } else if (userCoins > 2500 && userCoins <= 5000) {
                            percentChance = 2;
                        } else if (userCoins > 5000 && userCoins <= 8000) {
                            percentChance = 3;
                        } else if (userCoins > 8000) {
                            percentChance = 4;
                        }
                        // Experience adds 1, 2 or 3 on top. Example: 6000 coins gives 3, 20000
                        // experience gives 5, and with no spin turns and one play turn left it
                        // drops to 4, so the draw below succeeds 1 in 4.
                        if (userKinhNghiem > 2400 && userKinhNghiem <= 10000) {
                            percentChance = percentChance + 1;
                        } else if (userKinhNghiem > 10000 && userKinhNghiem <= 50000) {
                            percentChance = percentChance + 2;
                        } else if (userKinhNghiem > 50000) {
                            percentChance = percentChance + 3;
                        }
                        // Users who are almost out of turns get a slightly better chance. A base
                        // below 4 is not reduced, so the bound never falls under 2.
                        if (userSpinTurns <=0 && userGiaiDoTurns <= 1) {
                            if (percentChance>= 4) {
                                percentChance = percentChance - 1;
                            }
                        }
                        Random random = new Random();
                        // The draw succeeds only when the result equals 1, a 1 in percentChance
                        // chance.
                        int num = random.nextInt(percentChance);
                        if (num == 1 && savedInstanceState == null) {
                            database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("spinTurns", FieldValue.increment(2));
                            Toast.makeText(this, "Bạn may mắn nhận +2 lượt quay!", Toast.LENGTH_SHORT).show();
                        }
                    }, 6000);
                }



            });

            // Experience grows by one per correct answer and is written outside the fetch
            // listener, independent of the read above.
            if (savedInstanceState == null) database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("kinhNghiem", FieldValue.increment(correct));
            binding.restartBtn.setOnClickListener(view1 -> {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // finishAffinity clears this task's activities, so returning from the main screen
                // does not land back on the result.
                this.finishAffinity();
            });


            callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
            binding.shareBtn.setOnClickListener(view1 -> {
                // The callback is registered on each tap, before the dialog opens, so the result
                // routed through onActivityResult reaches it.
                shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        Random random = new Random();
                        // A 1 in 10 chance of two spin turns, otherwise one.
                        int bonus = random.nextInt(10);

                        if (bonus == 0) {
                            database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("spinTurns", FieldValue.increment(2));
                            Toast.makeText(ResultActivity.this, "Chia sẻ thành công! Bạn được nhận thêm +2 lượt quay may mắn!", Toast.LENGTH_LONG).show();
                        } else {
                            database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("spinTurns", FieldValue.increment(1));
                            Toast.makeText(ResultActivity.this, "Chia sẻ thành công! Bạn được nhận thêm +1 lượt quay may mắn!", Toast.LENGTH_LONG).show();
                        }
                        // Hiding the button after a successful share keeps the reward to one share
                        // per visit.
                        binding.shareBtn.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onCancel() {

                        Toast.makeText(ResultActivity.this, "Chia sẻ ngay để nhận thêm +lượt quay may mắn bạn nhé!", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Toast.makeText(ResultActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                });
                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                        .setQuote("Mình vừa ghi được " + correct + " điểm! Hãy cùng chơi và rút tiền về ví MOMO thật uy tín! Tải ngay nhé!")
                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.lanlezo.giaidokiemtien"))
                        .setShareHashtag(new ShareHashtag.Builder()
                                .setHashtag("#Giải_Đố_Kiếm_Tiền")
                                .build())
                        .build();
                // The dialog opens only when the device can show link shares, so otherwise a tap
                // does nothing.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    shareDialog.show(linkContent);
                }
            });
            AudienceNetworkAds.initialize(this);
            // Loading starts here, and the listener methods below receive the outcome.
            mInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID");
            mInterstitial.setInterstitialAdListener(this);
            mInterstitial.load();

        } else {

            Toast.makeText(this, "Vui lòng kết nối internet để chơi game!", Toast.LENGTH_SHORT).show();
            binding.restartBtn.setVisibility(View.VISIBLE);
            // Unlike the online button, this leaves the result screen in the back stack.
            binding.restartBtn.setOnClickListener( view1 -> {
                startActivity(new Intent(this, MainActivity.class));
            });

        }

    }

    /**
     * Shows the ad as soon as loading completes, provided the interstitial reports it is ready.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        // The interstitial has actually loaded and can be displayed.
        if (mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }

    /**
     * Ad failures are ignored, so the result screen stays usable with no ad.
     */
    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    protected void onDestroy() {
        // The interstitial exists only when the online branch ran, hence the null check before
        // releasing it.
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the share callback manager so the share dialog's success,
        // cancel or error handlers run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }

    /**
     * Leaving the override empty blocks the back button, so the restart button is the only way
     * out.
     */
    @Override
    public void onBackPressed() {

    }
}
