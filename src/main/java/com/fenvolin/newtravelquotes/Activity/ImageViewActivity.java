package com.fenvolin.newtravelquotes.Activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.fenvolin.newtravelquotes.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdHelper;
import unnamed.ImagePreviewAdapter;
import unnamed.Quote;

/**
 * Full-screen pager over the quotes passed in the "data" extra. It offers like, download and share
 * for the page in view.
 */
public class ImageViewActivity extends AppCompatActivity {

    ImageView share, download, like, back;

    ViewPager viewPager;

    int position;
    ProgressDialog progressDialog;
    ImagePreviewAdapter imagepreviewAdapter;

    String currentName;

    int type;
    //Declare variables
    List<Quote> quotesList = new ArrayList<>();
    //Initialize Firebase Database Reference
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("travelquotes");
    private AdView adViewfile;

    /**
     * Saves to Download/Travel Quotes/<qtname>.jpg through DownloadManager and is skipped when
     * that file already exists. The quote is read at the field position. Quotes with the same
     * qtname map to one file.
     */
    public void download_fun(int fileposition, List<Quote> quotesList) {
        File fullImage = new File(
                android.os.Environment.getExternalStorageDirectory(),
                "Download/Travel Quotes/" + quotesList.get(position).getQtname() + ".jpg");

        if (fullImage.exists()) {
            Toast.makeText(getApplicationContext(), "Already downloaded", Toast.LENGTH_SHORT).show();

        } else {
            // enqueue returns without waiting, so the dialog closes at once. The download
            // continues in the background and is reported by the completion notification.
            progressDialog.show();
            Uri Download_Uri = Uri.parse(quotesList.get(position).getQturl());
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

            //Restrict the types of networks over which this download may proceed.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            //Set the title of this download, to be displayed in notifications (if enabled).
            request.setTitle(quotesList.get(position).getQtname());
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //Set the local destination for the downloaded file to a path within the public downloads directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Travel Quotes/" + quotesList.get(position).getQtname() + ".jpg");
            request.setMimeType("*/*");
            downloadManager.enqueue(request);
            Toast.makeText(getApplicationContext(), "Download started", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }

    }

    /**
     * Sends the toggle to the database first, then mirrors it on the local copy so the icon and
     * count change without a reload. Each side decides from its own userlike string, so the two
     * can differ.
     */
    public void like_function(int fileposition, List<Quote> quotesList) {
        likebutton(fileposition, this.quotesList);
        // userlike is a string of ",uid" entries, and contains is a plain substring test. For uid
        // "ab", liking turns "" into ",ab" and like 4 into 5, and unliking reverses both.
        if (quotesList.get(fileposition).getUserlike().contains(SplashActivity.uid)) {
            like.setImageResource(R.drawable.ic_favorite_border);
            //Remove uid in userlike of quotes class
            quotesList.get(fileposition).setUserlike(quotesList.get(fileposition).getUserlike().replace("," + SplashActivity.uid, ""));
            quotesList.get(fileposition).setLike(quotesList.get(fileposition).getLike() - 1);

        } else {
            like.setImageResource(R.drawable.ic_favorite);
            StringBuilder result = new StringBuilder(quotesList.get(fileposition).getUserlike());
            //Put uid in userlike of quotes class
            result.append("," + SplashActivity.uid);
            quotesList.get(fileposition).setUserlike(result.toString());
            quotesList.get(fileposition).setLike(quotesList.get(fileposition).getLike() + 1);
        }

    }

    /**
     * The change runs as a transaction so that likes from other users on the same quote are not
     * overwritten. The handler can run more than once, each time on fresh data.
     */
    public void likebutton(int fileposition, List<Quote> quotesList) {
        //Toggle like value in database
        databaseReference.child(quotesList.get(fileposition).getId()).runTransaction(new Transaction.Handler() {
            @Override
            public Transaction.Result doTransaction(MutableData mutableData) {
                //Get value from database
                Quote p = mutableData.getValue(Quote.class);
                // With no value read yet, the empty value is committed as it is; the database runs
                // the handler again when its value differs.
                if (p == null) {
                    return Transaction.success(mutableData);
                }

                //If uid is already exit in userlike that remove uid otherwise add uid here
                if (p.getUserlike().contains(SplashActivity.uid)) {
                    p.setLike(p.getLike() - 1);
                    //Remove uid in userlike of quotes class
                    p.setUserlike(p.getUserlike().replace("," + SplashActivity.uid, ""));
                } else {
                    p.setLike(p.getLike() + 1);
                    StringBuilder result = new StringBuilder(p.getUserlike());
                    //Put uid in userlike of quotes class
                    result.append("," + SplashActivity.uid);
                    p.setUserlike(result.toString());
                }
                //Put collection of userlike value
                mutableData.setValue(p);
                return Transaction.success(mutableData);
            }

            @Override
            public void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot dataSnapshot) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        //Get value from intent
        quotesList = (List<Quote>) getIntent().getSerializableExtra("data");
        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getIntExtra("type", 0);
        AdHelper.full(getIntent().hasExtra("isaddshow"));
        AdHelper.loadBanner(R.id.fbImage,this);
        viewPager = findViewById(R.id.viewpager);
        download = findViewById(R.id.download);
        share = findViewById(R.id.share);
        like = findViewById(R.id.like);
        back = findViewById(R.id.back);
        // Screens opened with the "ispop" extra hide the like button.
        if ( getIntent().hasExtra("ispop") ){
            like.setVisibility(View.GONE);
        }
        else {
            like.setVisibility(View.VISIBLE);
        }
        //Called when image back button clicked
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Called onBackPress method of activity
                ImageViewActivity.super.onBackPressed();
            }
        });

        // Sets the icon for the starting page, since onPageSelected fires only on later changes.
        if (quotesList.get(position).getUserlike().contains(SplashActivity.uid)) {
            like.setImageResource(R.drawable.ic_favorite);
        } else {
            like.setImageResource(R.drawable.ic_favorite_border);
        }

        imagepreviewAdapter = new ImagePreviewAdapter(getApplicationContext(), quotesList);
        viewPager.setAdapter(imagepreviewAdapter);
        viewPager.setCurrentItem(position);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int p) {
                //Change current position
                position = p;
                if (quotesList.get(position).getUserlike().contains(SplashActivity.uid)) {
                    //Change favorite image according to your uid is exit in userlike of quotes class or not
                    like.setImageResource(R.drawable.ic_favorite);
                } else {
                    //Change favorite image according to your uid is exit in userlike of quotes class or not
                    like.setImageResource(R.drawable.ic_favorite_border);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // download_fun shows this dialog, so it must exist before any click. The listeners only
        // fire after onCreate returns.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Called method for like process
                like_function(position, quotesList);
            }
        });

        download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Called method for download image
                AdHelper.full(getIntent().hasExtra("isaddshow"));

                download_fun(position,quotesList);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                share_img(position, quotesList);
            }
        });

    }

    public void share_img(int fileposition, List<Quote> quotesList) {


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

         //Initialize file path for download
        File fullImage = new File(
                android.os.Environment.getExternalStorageDirectory(),
                "Download/Travel Quotes/" + quotesList.get(fileposition).getQtname() + ".jpg");
        //If file exist of that file position that file share in other app
        if (fullImage.exists()) {
            Uri uri = Uri.fromFile(fullImage);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share Photo"));

        } else {

            //then download that file and share it in other app once its download has finished
            download_fun(fileposition, quotesList);
            registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (fullImage.exists()) {
                        unregisterReceiver(this);
                        Uri uri = Uri.fromFile(fullImage);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(share, "Share Photo"));
                    }
                }
            }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        }
    }

}
