/*
 * Activity that lays out a thumbnail grid sized from the screen width and a column-count
 * preference, then queues one Volley JSON request whose listener objects are given this activity.
 * The adapter is built on the empty photosList before the request is queued, so the grid starts
 * empty and shows whatever is later added to that same list once the adapter is notified. The
 * result of the full-screen viewer decides whether this screen closes as well.
 */
package com.dranelio.ios13.background;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.dranelio.ios13.FileExplorerApp;
import com.dranelio.ios13.activity.MainActivity;
import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Online wallpapers: asks the album server for its list of pictures and shows their thumbnails
 * in a grid. A tap opens the picture in FullScreenViewActivity; once it is set as the wallpaper
 * there, this screen closes too.
 */
public class BackgroundSelection extends Activity {
    static final String TAG = BackgroundSelection.class.getSimpleName();

    /**
     * Final and created empty; the adapter holds this same list object, so later additions are
     * what the grid shows.
     */
    final List<Wallpaper> photosList = new ArrayList<>();
    WallpaperGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_selection);
        // The banner is requested first; the check below may then hide its container.
        ConfigAdmob.showBanner(this, "id_banner", "adContainer");
        // The banner shows only while ads are neither removed nor switched off by a promotion.
        if (MainActivity.isAdRemoved || !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isAdEnabled", true)) {
            findViewById(R.id.adContainer).setVisibility(View.GONE);
        }

        int columns = new WallpaperPreferences(this).getNoOfGridColumns();
        // Integer division drops the remainder, for example 1080 pixels over 3 columns gives cells
        // 360 pixels wide.
        int columnWidth = new WallpaperHelper(this).getScreenWidth() / columns;
        GridView gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setNumColumns(columns);
        gridView.setColumnWidth(columnWidth);
        adapter = new WallpaperGridAdapter(this, photosList, columnWidth);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new WallpaperItemClickListener(this));

        // A GET with no body; the reply goes to WallpaperListListener as a JSONObject, and
        // failures go to WallpaperFetchErrorListener.
        FileExplorerApp.getInstance().addToRequestQueue(new JsonObjectRequest("http://203.0.113.10/wallpaper_alex/",
                new WallpaperListListener(this), new WallpaperFetchErrorListener(this)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FullScreenViewActivity answers RESULT_OK only after setting the wallpaper.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // Passes the success on to the activity that started this screen.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, and the transition set just after it replaces the default
        // exit animation.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}
