/*
 * Full-screen viewer that pages through every picture in the folder of the image_path extra,
 * opening on that image. Without the extra, it shows an error toast and the pager gets no adapter.
 * The share and detail buttons are wired in both cases, with listeners built on this activity.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import com.obrenia.ilauncherteam.R;
import com.dranelio.ios13.adapter.ImagePagerAdapter;
import com.dranelio.ios13.util.AppUtils;

import java.io.File;
import java.util.ArrayList;

public class ImageViewerActivity extends Activity {

    ArrayList<String> image_paths = null;
    ViewPager viewPager;
    PagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        String image_path = getIntent().getStringExtra("image_path");
        if (image_path != null) {
            // Collect all pictures of the same folder and start at the requested one
            File[] files = (new File(image_path)).getParentFile().listFiles();
            image_paths = new ArrayList<String>();
            for (File file : files) {
                // Only files that AppUtils.isPicture accepts go into the pager. Their order is the
                // order listFiles returns, which is not sorted.
                if (AppUtils.isPicture(file)) {
                    image_paths.add(file.getAbsolutePath());
                }
            }
            // Stays 0 if the requested path is not among the pictures, for example when the file
            // is not itself a picture, so the pager then opens on the first page.
            int position = 0;
            for (int i = 0; i < image_paths.size(); i++) {
                // Matching is on the exact absolute path string, so image_path has to be absolute
                // to be found.
                if (image_paths.get(i).equals(image_path)) {
                    position = i;
                }
            }
            viewPager = (ViewPager) findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.pager);
            adapter = new ImagePagerAdapter(this, image_paths);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            // Keeps one page on each side of the current page alive.
            viewPager.setOffscreenPageLimit(1);
        } else {
            Toast.makeText(this, getString(com.phonexi.launcher.ios13.ilauncher.R.string.something_went_wrong), Toast.LENGTH_LONG).show();
        }
        findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.iv_share).setOnClickListener(new ShareImageClickListener(this));
        findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.iv_detail).setOnClickListener(new ImagePropertiesClickListener(this));
    }
}
