/*
 * Shows the .jpg images found in "Download/Travel Quotes" on external storage as swipeable pages,
 * with buttons to go back, share or delete the current image. getdownloadimages rebuilds the list
 * and a fresh adapter from disk; it runs once in onCreate and again after each confirmed delete.
 * The field position is shared state: it is read from the intent, kept in step with the pager,
 * moved back one after a delete, and read by the share and delete handlers to pick the file. If
 * the folder holds no .jpg files, the activity goes back and shows a toast.
 */
package com.fenvolin.newtravelquotes.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.fenvolin.newtravelquotes.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdHelper;
import unnamed.DownloadImageModel;
import unnamed.DownloadviewAdapter;

public class DownloadviewActivity extends AppCompatActivity {

    DownloadviewAdapter downloadviewAdapter;
    ViewPager viewPager;
    List<DownloadImageModel> modelArrayList = new ArrayList<>();

    ImageView share, delete, back;
    int position, lastposition;
    Dialog dialog;
    private AdView adViewfile;

    public void getdownloadimages() {
        modelArrayList.clear();

        // Each call clears and refills modelArrayList, so the list always mirrors the folder's
        // current contents.
        String targetPath = Environment.getExternalStorageDirectory() + "/Download/Travel Quotes/";
        File targetDirector = new File(targetPath);
        // mkdir creates only the last folder; if that fails, listFiles returns null and the empty
        // branch below runs.
        if (!targetDirector.exists()) {
            targetDirector.mkdir();
        }
        File[] files = targetDirector.listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File dir, String name) {
                // The suffix match is case-sensitive, so a file ending in ".JPG" is not listed.
                if (name.endsWith(".jpg")) {

                    return true;
                }
                return false;
            }

        });

        // listFiles returns null when the folder can't be read
        if (files != null && files.length != 0) {
            // Pages follow the order listFiles returns, which is not sorted.
            for (File oneImage : files) {


                DownloadImageModel downloadImageModel = new DownloadImageModel(oneImage.getAbsolutePath(), oneImage.getName());
                modelArrayList.add(downloadImageModel);


            }
            downloadviewAdapter = new DownloadviewAdapter(DownloadviewActivity.this, modelArrayList);
            viewPager.setAdapter(downloadviewAdapter);
            // After the first page is deleted, position drops from 0 to -1 and is reset here;
            // deleting page 3 of 5 instead leaves position 2, showing the previous image.
            if (position == -1) {
                position = 0;
            }
            viewPager.setCurrentItem(position);

        }else {
            onBackPressed();

            Toast.makeText(this, "No Images left", Toast.LENGTH_SHORT).show();
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadview);


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        viewPager = findViewById(R.id.viewpager);
        share = findViewById(R.id.share);
        delete = findViewById(R.id.delete);
        // The adapter is not built yet, so the extra is only stored and is applied as the current
        // page inside getdownloadimages.
        position = getIntent().getIntExtra("position", 0);

        // Must run after viewPager is assigned, because getdownloadimages sets its adapter.
        getdownloadimages();
        back = findViewById(R.id.back);
        AdHelper.loadBanner(R.id.fbbanner_download,this);
       back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               DownloadviewActivity.super.onBackPressed();
           }
       });


        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Log.e("DELETE_POSITION", String.valueOf(position));
                // position indexes modelArrayList, which matches the pager's pages after each
                // rebuild.
                DownloadImageModel downloadImageModel =modelArrayList.get(position);
                File file = new File(downloadImageModel.getFilepath());

                onDeleteClick(file);

            }
        });
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                DownloadImageModel downloadImageModel =modelArrayList.get(position);
                File file = new File(downloadImageModel.getFilepath());
                Uri uri = Uri.fromFile(file.getAbsoluteFile());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share Image using"));
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Without this, share and delete would act on the page opened first rather than
                // the one on screen.
                DownloadviewActivity.this.position = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });

    }

    public void onDeleteClick(File file) {
        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Delete");
        dialogBuilder.setMessage("Are you sure you want to delete?");
        dialogBuilder.setPositiveButton( "Yes", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    file.delete();
                    // Moves back one page so that, after the rebuild, the pager shows the image
                    // before the deleted one.
                    position--;
                    getdownloadimages();

                }
            });

        dialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });

            dialogBuilder.show();



    }

    @Override
    public void onResume() {


        super.onResume();


    }

}
