/*
 * Runs a twelve-slot prize wheel backed by the signed-in user's Firestore document, plus a MoPub
 * rewarded video that can grant extra spins. When online, onCreate builds the wheel, starts the ad
 * SDKs and loads the user's spin count. Once SDK initialization finishes, a rewarded ad is
 * requested; its load callback re-reads the user, caches coins and experience, then shows the ad,
 * and finishing the ad rolls a chance weighted by those cached values for three extra spins. Each
 * spin targets a random slot, and when the wheel stops, updateCash credits coins or puzzle turns
 * and takes one spin away. The fields soLuotQuay, userCoins and userKinhNghiem carry state between
 * these callbacks.
 */
package com.lanlezo.giaidokiemtien;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedAdListener;
import com.mopub.mobileads.MoPubRewardedAds;
import com.mopub.mobileads.MoPubView;
import com.lanlezo.giaidokiemtien.SpinWheel.LuckyWheelView;
import com.lanlezo.giaidokiemtien.SpinWheel.model.LuckyItem;
import com.lanlezo.giaidokiemtien.databinding.ActivitySpinnerBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SpinnerActivity extends AppCompatActivity {
    /**
     * Banner view, assigned only inside the SDK initialization callback, so it stays null if
     * initialization never finishes; onDestroy checks for that.
     */
    MoPubView adView;
    ActivitySpinnerBinding binding;
    ProgressDialog dialog;
    /**
     * Coin amount of the last wheel prize, set by updateCash for slots 0 to 7 and read again when
     * the Firestore write succeeds to build the toast.
     */
    long cash = 0;
    /**
     * Puzzle-turn amount: first filled with the user's giaiDoTurns when the rewarded ad loads,
     * then overwritten by updateCash with 2 or 3 for slots 8 to 11.
     */
    long soLuotChoiGiaiDo = 0;
    FirebaseFirestore database = FirebaseFirestore.getInstance();
    User user;
    /**
     * Local copy of the user's remaining spins; the spin button refuses to start the wheel while
     * this is zero or below, and every Firestore read of the user refreshes it.
     */
    int soLuotQuay = 0;
    /**
     * Bound for the rewarded-ad roll; the starting 6 is replaced before use, because
     * onRewardedAdCompleted always reassigns it from the coin tiers first.
     */
    int percentChance = 6;
    long userCoins;
    /**
     * Experience used to weight the ad reward, keeping 10000 until the rewarded ad's load callback
     * copies the real value from the user document.
     */
    long userKinhNghiem = 10000;
    private MoPubRewardedAdListener rewardedAdListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySpinnerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // With no network the whole setup is skipped, and only the restart button listener below
        // gets attached.
        if (InternetConnection.isNetworkConnected(this)) {

            // The loading dialog is dismissed by whichever comes first, the 1.5 second timer or
            // the rewarded ad's load callback.
            dialog = new ProgressDialog(this);
            dialog.setMessage("Đang tải...");
            dialog.show();

            AudienceNetworkAds.initialize(this);

            final SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder("");
            final SdkInitializationListener initSdkListener = initSdkListener();
            MoPub.initializeSdk(this, configBuilder.build(), initSdkListener);
            MoPub.onCreate(this);

            // Only completion and load success do work; the other callbacks are left empty, so a
            // failed or closed ad changes nothing.
            rewardedAdListener = new MoPubRewardedAdListener() {
                @Override
                public void onRewardedAdStarted(@NonNull String adUnitId) {
                }

                @Override
                public void onRewardedAdShowError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                }

                @Override
                public void onRewardedAdClicked(@NonNull String adUnitId) {
                }

                @Override
                public void onRewardedAdClosed(@NonNull String adUnitId) {
                }

                @Override
                public void onRewardedAdCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                    // The three coin tiers cover every value, so percentChance is reset here on
                    // every call and never builds up across ads. It starts at 2, 3 or 4.
                    if (userCoins <= 6500) {
                        percentChance = 2;
                    } else if (userCoins > 6500 && userCoins <= 8000) {
                        percentChance = 3;
                    } else if (userCoins > 8000) {
                        percentChance = 4;
                    }

                    // Experience adds 2, 3 or 4 on top, or nothing at 2400 or below. Example: 7000
                    // coins gives 3, 20000 experience adds 3, so the bound is 6.
                    if (userKinhNghiem > 2400 && userKinhNghiem <= 10000) {
                        percentChance += 2;
                    } else if (userKinhNghiem > 10000 && userKinhNghiem <= 50000) {
                        percentChance += 3;
                    } else if (userKinhNghiem > 50000) {
                        percentChance += 4;
                    }
                    // Random chance cho phần thưởng vào hành động xem quảng cáo lấy lượt quay
                    Random rand = new Random();
                    // nextInt returns 0 to percentChance minus 1 and only the value 1 wins, so the
                    // odds are one in percentChance: 1 in 6 in the example above, and at best 1 in
                    // 2. The bound is always at least 2, so nextInt never gets an invalid
                    // argument.
                    int randValue = rand.nextInt(percentChance);
                    if (randValue == 1) {
                        // The increment runs on the server side of the field, and the read right
                        // after refreshes the on-screen count and soLuotQuay.
                        database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("spinTurns", FieldValue.increment(3));
                        database.collection("users").document(FirebaseAuth.getInstance().getUid()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                            @Override
                            public void onSuccess(DocumentSnapshot documentSnapshot) {
                                user = documentSnapshot.toObject(User.class);
                                binding.textViewSoLuotQuay.setText("Số lượt quay: " + user.getSpinTurns() + " lượt");
                                soLuotQuay = (int) user.getSpinTurns();
                            }
                        });
                        // The toast appears as soon as the roll wins, without waiting for the
                        // Firestore write to finish.
                        Toast.makeText(SpinnerActivity.this, "Chúc mừng! Bạn được thưởng +3 lượt quay!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onRewardedAdLoadSuccess(@NonNull String adUnitId) {
                    dialog.dismiss();
                    // Refreshes the user first so that userCoins and userKinhNghiem hold real
                    // values before the ad is shown and the reward roll can use them.
                    database.collection("users").document(FirebaseAuth.getInstance().getUid()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                        @Override
                        public void onSuccess(DocumentSnapshot documentSnapshot) {
                            user = documentSnapshot.toObject(User.class);
                            binding.textViewSoLuotQuay.setText("Số lượt quay: " + user.getSpinTurns() + " lượt");
                            soLuotQuay = (int) user.getSpinTurns();
                            soLuotChoiGiaiDo = user.getGiaiDoTurns();
                            userCoins = user.getCoins();
                            userKinhNghiem = user.getKinhNghiem();
                            MoPubRewardedAds.showRewardedAd("YOUR_REWARDED_AD_UNIT_ID");
                        }
                    });
                }

                @Override
                public void onRewardedAdLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
                }
            };
            MoPubRewardedAds.setRewardedAdListener(rewardedAdListener);

            // Twelve slots in wheel order. Indices 0 to 7 are coin prizes of 1, 2 or 3, and 8 to
            // 11 are puzzle turns of 2 or 3; updateCash's switch has to match these labels index
            // by index.
            List<LuckyItem> data = new ArrayList<>();
            LuckyItem item1 = new LuckyItem();
            item1.topText = "1";
            item1.secondaryText = "VND";
            item1.textColor = Color.parseColor("#212121");
            item1.color = Color.parseColor("#eceff1");
            data.add(item1);
            LuckyItem item2 = new LuckyItem();
            item2.topText = "2";
            item2.secondaryText = "VND";
            item2.color = Color.parseColor("#00cf00");
            item2.textColor = Color.parseColor("#ffffff");
            data.add(item2);
            LuckyItem item3 = new LuckyItem();
            item3.topText = "3";
            item3.secondaryText = "VND";
            item3.textColor = Color.parseColor("#212121");
            item3.color = Color.parseColor("#eceff1");
            data.add(item3);
            LuckyItem item4 = new LuckyItem();
            item4.topText = "1";
            item4.secondaryText = "VND";
            item4.color = Color.parseColor("#7f00d9");
            item4.textColor = Color.parseColor("#ffffff");
            data.add(item4);
            LuckyItem item5 = new LuckyItem();
            item5.topText = "2";
            item5.secondaryText = "VND";
            item5.textColor = Color.parseColor("#212121");
            item5.color = Color.parseColor("#eceff1");
            data.add(item5);
            LuckyItem item6 = new LuckyItem();
            item6.topText = "3";
            item6.secondaryText = "VND";
            item6.color = Color.parseColor("#dc0000");
            item6.textColor = Color.parseColor("#ffffff");
            data.add(item6);
            LuckyItem item7 = new LuckyItem();
            item7.topText = "1";
            item7.secondaryText = "VND";
            item7.textColor = Color.parseColor("#212121");
            item7.color = Color.parseColor("#eceff1");
            data.add(item7);
            LuckyItem item8 = new LuckyItem();
            item8.topText = "2";
            item8.secondaryText = "VND";
            item8.color = Color.parseColor("#008bff");
            item8.textColor = Color.parseColor("#ffffff");
            data.add(item8);
            LuckyItem item9 = new LuckyItem();
            item9.topText = "2";
            item9.secondaryText = "lượt gđ";
            item9.textColor = Color.parseColor("#212121");
            item9.color = Color.parseColor("#eceff1");
            data.add(item9);
            LuckyItem item10 = new LuckyItem();
            item10.topText = "3";
            item10.secondaryText = "lượt gđ";
            item10.color = Color.parseColor("#00cf00");
            item10.textColor = Color.parseColor("#ffffff");
            data.add(item10);
            LuckyItem item11 = new LuckyItem();
            item11.topText = "2";
            item11.secondaryText = "lượt gđ";
            item11.textColor = Color.parseColor("#212121");
            item11.color = Color.parseColor("#eceff1");
            data.add(item11);
            LuckyItem item12 = new LuckyItem();
            item12.topText = "3";
            item12.secondaryText = "lượt gđ";
            item12.color = Color.parseColor("#7f00d9");
            item12.textColor = Color.parseColor("#ffffff");
            data.add(item12);


            binding.wheelview.setData(data);
            binding.wheelview.setRound(5);

            // After 1.5 seconds, loads the user's spin count into the label and soLuotQuay, then
            // closes the loading dialog even if the ad has not loaded.
            new Handler().postDelayed(() -> {
                database.collection("users").document(FirebaseAuth.getInstance().getUid()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        user = documentSnapshot.toObject(User.class);
                        binding.textViewSoLuotQuay.setText("Số lượt quay: " + user.getSpinTurns() + " lượt");
                        soLuotQuay = (int) user.getSpinTurns();
                    }
                });
                dialog.dismiss();
            }, 1500);

            binding.spinBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (soLuotQuay <= 0) {
                        Toast.makeText(SpinnerActivity.this, "Bạn đã hết lượt quay. Hãy chơi đố vui và ghi trên 3 điểm để có cơ hội +1 lượt quay nhé!", Toast.LENGTH_LONG).show();
                    } else {
                        Random r = new Random();
                        // Picks one of the twelve slots with equal odds; the wheel animates to
                        // that slot and then reports it to the listener set below.
                        int index = r.nextInt(12);
                        binding.wheelview.startLuckyWheelWithTargetIndex(index);
                    }
                }
            });

            // Fires when the wheel stops, passing the landed index so the prize is credited and
            // one spin is used up.
            binding.wheelview.setLuckyRoundItemSelectedListener(index -> updateCash(index));
        } else {
            Toast.makeText(this, "Vui lòng kết nối internet để chơi game!", Toast.LENGTH_SHORT).show();
            // Sends the user back to the main screen when offline; the restart button listener
            // below is still attached.
            startActivity(new Intent(SpinnerActivity.this, MainActivity.class));
        }


        binding.restartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SpinnerActivity.this, MainActivity.class));
            }
        });
    }


    /**
     * Builds the MoPub init callback, which requests the rewarded ad and the 50-pixel-high banner
     * only after the SDK reports that it is ready.
     */
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            /**
             * We want to preload rewarded ad when SDK initialization is finished
             */
            @Override
            public void onInitializationFinished() {
                MoPubRewardedAds.loadRewardedAd("YOUR_REWARDED_AD_UNIT_ID");
                adView = findViewById(R.id.adview);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                adView.loadAd();
            }
        };
    }

    /**
     * Credits the prize for a wheel index. Example: index 5 sets cash to 3 and adds 3 to coins;
     * index 10 sets soLuotChoiGiaiDo to 2 and adds 2 to giaiDoTurns. Either way one spin is then
     * taken off.
     */
    void updateCash(int index) {
        switch (index) {
            case 0:
            case 3:
            case 6:
                cash = 1;
                break;
            case 1:
            case 4:
            case 7:
                cash = 2;
                break;
            case 2:
            case 5:
                cash = 3;
                break;
            case 8:
            case 10:
                soLuotChoiGiaiDo = 2;
                break;
            case 9:
            case 11:
                soLuotChoiGiaiDo = 3;
                break;
        }
        // Chooses which Firestore field gets the prize; the range check matches the switch, so
        // slots 0 to 7 use cash and all others use soLuotChoiGiaiDo.
        if (index >= 0 && index <= 7) {
            database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("coins", FieldValue.increment(cash)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    Toast.makeText(SpinnerActivity.this, "Đã nhận thành công: +" + cash + " VND!", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("giaiDoTurns", FieldValue.increment(soLuotChoiGiaiDo)).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void unused) {
                    Toast.makeText(SpinnerActivity.this, "Đã nhận thành công: +" + soLuotChoiGiaiDo + " lượt chơi Giải Đố!", Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Consumes the spin in Firestore; the read that follows updates the label and soLuotQuay,
        // which gates the next press of the spin button.
        database.collection("users").document(FirebaseAuth.getInstance().getUid()).update("spinTurns", FieldValue.increment(-1));
        database.collection("users").document(FirebaseAuth.getInstance().getUid()).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                user = documentSnapshot.toObject(User.class);
                binding.textViewSoLuotQuay.setText("Số lượt quay: " + user.getSpinTurns() + " lượt");
                soLuotQuay = (int) user.getSpinTurns();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onDestroy() {
        if(adView != null){
            adView.destroy();
        }
        // Clears the activity-bound listener so later ad callbacks no longer reach this activity's
        // binding after it is destroyed.
        MoPubRewardedAds.setRewardedAdListener(null);
        super.onDestroy();
    }
}
