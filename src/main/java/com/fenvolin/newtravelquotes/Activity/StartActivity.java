package com.fenvolin.newtravelquotes.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvolin.newtravelquotes.R;

import unnamed.AdHelper;

/**
 * Start screen between the splash and the main screen: a native ad and a start button that
 * hands the splash's "data" list on to MainActivity.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        AdHelper.loadNativeAd(this, R.id.native_ad_container);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StartActivity.this, MainActivity.class);
                intent.putExtra("data", getIntent().getSerializableExtra("data"));
                AdHelper.startMyActivity(intent, StartActivity.this, getIntent().hasExtra("isaddshow"), false);
            }
        });
    }
}
