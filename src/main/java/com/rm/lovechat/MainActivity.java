/*
 * Runs the start screen, where the user enters a name and picks an action, with a banner ad and an
 * interstitial shown in front of the action. login and information store the chosen action in
 * pendingAction and call showInterstitial. Value 2 opens ChatActivity with the name as the "name"
 * extra, and value 3 opens information. If the ad is loaded, it is shown and the action runs in
 * that ad's onAdClosed; otherwise the action runs at once after a toast. Each shown ad is replaced
 * by a newly built and loaded one.
 */
package com.rm.lovechat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {

    EditText nameEt;
    /**
     * pendingAction 0 means no action has been chosen yet; onAdClosed and showInterstitial act
     * only on 2 and 3.
     */
    int login = 0, pendingAction = 0;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView; the action bar is then hidden for this screen.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);


        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);

        // nameEt is looked up after this, which is fine because the listener reads it only when an
        // ad closes.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
        loadAds();

        nameEt = findViewById(R.id.name);


    }





    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                // Continue with the action that was pending behind the ad
                if (pendingAction == 2) {
                    // The name is read again after the ad closes, so the chat opens with whatever
                    // the field holds then; if it was cleared meanwhile, the empty-name toast
                    // shows instead.
                    if (nameEt.getText().toString().equals("")) {

                        Toast.makeText(getApplicationContext(),"ادخل الاسم", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent i = new Intent(MainActivity.this, ChatActivity.class);
                        i.putExtra("name", nameEt.getText().toString());
                        startActivity(i);
                    }
                }
                if (pendingAction == 3) {
                    Intent i = new Intent(MainActivity.this, information.class);
                    startActivity(i);
                }
            }
        });
        return interstitialAd;
    }

    private void showInterstitial() {
        // Show the ad if it's ready, otherwise toast and go on with the pending action. A shown ad
        // is used up, so a fresh one is built and loaded; its listener reads pendingAction too.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd = newInterstitialAd();
            loadInterstitial();
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();

            // Same branches as onAdClosed, run at once because no ad will close.
            if (pendingAction == 2) {
                if (nameEt.getText().toString().equals("")) {

                    Toast.makeText(getApplicationContext(),"ادخل الاسم", Toast.LENGTH_SHORT).show();
                } else {

                    Intent i = new Intent(this, ChatActivity.class);
                    i.putExtra("name", nameEt.getText().toString());
                    startActivity(i);
                }
            }
            if (pendingAction == 3) {
                Intent i = new Intent(this, information.class);
                startActivity(i);
            }
        }
    }

    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void loadAds(){
        AdView adView = this.findViewById(R.id.myaddview);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }


    /**
     * Opens OthersActivity directly, with no ad.
     */
    public void otherapps(View view) {
        Intent i = new Intent(this, OthersActivity.class);
        startActivity(i);
    }


    /**
     * Checks the name before the ad, so an empty name gives only a toast and no ad.
     */
    public void login(View view) {

        pendingAction = 2;

        if (nameEt.getText().toString().equals("")) {

            Toast.makeText(getApplicationContext(), "ادخل الاسم", Toast.LENGTH_SHORT).show();
        } else {

            showInterstitial();
        }

    }

    public void information(View view) {

        // This action needs no name; it goes straight to the ad or the fallback.
        pendingAction = 3;

        showInterstitial();

    }





}
