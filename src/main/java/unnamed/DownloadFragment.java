/*
 * Shows the .jpg images saved in the Download/Travel Quotes folder of external storage as a
 * two-column grid. A tapped item opens DownloadviewActivity with its position. onCreateView must
 * run before the list is built, because it looks up recyclerView and noData. onResume rebuilds the
 * list from disk each time. Creating the view also shows an interstitial when one is loaded.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.newtravelquotes.Activity.DownloadviewActivity;
import com.fenvolin.newtravelquotes.Activity.SplashActivity;
import com.fenvolin.newtravelquotes.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class DownloadFragment extends Fragment {
    TextView noData;
    RecyclerView recyclerView;
    /**
     * Reused across reloads and cleared at the start of each one.
     */
    List<DownloadImageModel> downloadModelList = new ArrayList<>();
    DownloadAdapter downloadAdapter;

    public DownloadFragment() {

    }


    public void getdownloadimages() {
        // Without clearing, each resume would append the same files again.
        downloadModelList.clear();
        String ExternalStorageDirectoryPath = Environment
                .getExternalStorageDirectory()
                .getAbsolutePath();

        String targetPath = ExternalStorageDirectoryPath + "/Download/Travel Quotes";
        File targetDirector = new File(targetPath);
        // Creates the folder on first use so listFiles has a directory to read.
        if (!targetDirector.exists())
            targetDirector.mkdir();

        // The suffix test is case-sensitive, so names ending in ".JPG" or ".jpeg" are left out.
        File[] files = targetDirector.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {

                return name.endsWith(".jpg");


            }
        });

        // listFiles gives null when the directory cannot be read; an empty array still takes this
        // branch and shows an empty grid rather than the no-data text.
        if (files != null) {
            recyclerView.setVisibility(View.VISIBLE);
            noData.setVisibility(View.GONE);
            for (File file:files
            ) {
                DownloadImageModel imageModel = new DownloadImageModel(file.getAbsolutePath(), file.getName());
                downloadModelList.add(imageModel);
            }

            // A new adapter is built on every reload over the refilled list.
            downloadAdapter = new DownloadAdapter(getContext(), downloadModelList, new DownloadAdapter.DownloadClickListener() {
                @Override
                public void itemclick(ImageView view, int position) {
                    Intent intent = new Intent(getContext(), DownloadviewActivity.class);

                    // Only the index is sent; no path or list goes with it.
                    intent.putExtra("position", position);
                    startActivity(intent);

                }
            });
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(downloadAdapter);
            downloadAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_download, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        noData = view.findViewById(R.id.nodatatext);

        // The same fallback order as AdHelper.full(true), run each time the view is created.
        if (AdHelper.fbinterstitialAd!=null && AdHelper.fbinterstitialAd.isAdLoaded())
        {
            AdHelper.fbinterstitialAd.show();
        }else if (SplashActivity.interstitial!=null && SplashActivity.interstitial.isLoaded())
        {
            SplashActivity.interstitial.show();
        }
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the folder on each resume picks up images saved while another screen was open.
        getdownloadimages();
    }

}
