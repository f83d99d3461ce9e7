/*
 * Shows the splash layout, starts the full-screen ads from AdHelper and AdMobHelper, and stores
 * the device's ANDROID_ID in the static uid field. It then reads the travelquotes node of Firebase
 * Realtime Database. Each child becomes a Quote, and the whole list travels as the serialized
 * "data" extra of an intent for StartActivity, which AdHelper.startMyActivity launches.
 */
package com.fenvolin.newtravelquotes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.fenvolin.newtravelquotes.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdMobHelper;
import unnamed.AdHelper;
import unnamed.Quote;

public class SplashActivity extends AppCompatActivity {

    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("travelquotes");
    List<Quote> qtmodelList = new ArrayList();
    List<Quote> popular = new ArrayList<>();
    List<Quote> unsortedlist = new ArrayList<>();
    List<Quote> mylikes = new ArrayList<>();
    public static InterstitialAd fbinterstitialAd;
    /**
     * Static so MainActivity can read it; it checks for null and isLoaded before showing.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitial;
    /**
     * Device ANDROID_ID, public and static so other classes can read it once onCreate has run.
     */
    public static String uid;
    ValueEventListener dataListener;




    public void getdata() {
        qtmodelList.clear();
        // addValueEventListener would keep firing on every change, so both callbacks remove the
        // listener. That makes this a one-shot read that launches StartActivity once.
        databaseReference.addValueEventListener(dataListener = new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                databaseReference.removeEventListener(this);

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Quote quoteModel = child.getValue(Quote.class);
                    qtmodelList.add(quoteModel);
                }
                Intent intent = new Intent(SplashActivity.this, StartActivity.class);
                intent.putExtra("data", (Serializable) qtmodelList);
                AdHelper.startMyActivity(intent, SplashActivity.this, true, true);
                databaseReference.removeEventListener(this);
            }
        });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitysplash);
        AdHelper.showFullFbAd(SplashActivity.this);
        AdMobHelper.showGoogleFull(SplashActivity.this);
        uid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        getdata();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before the quotes arrive ends the read, so no screen opens after the splash.
        databaseReference.removeEventListener(dataListener);
    }
}
