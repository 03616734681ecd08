/*
 * Shows a two-column grid of catalogue items, either live wallpapers or lock screens depending on
 * the "fetchString" extra. onCreate builds the loading dialog and the grid, then sends a GET
 * request for that list when online. The listener created in fetchResponse hands the answer to
 * parseAppThemesResponse, which appends the parsed entries to liveWallpapers, the list the adapter
 * reads, and closes the dialog. When offline, only a toast shows and the grid stays empty.
 */
package com.dranelio.ios13.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dranelio.ios13.FileExplorerApp;
import com.google.gson.Gson;
import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.dranelio.ios13.adapter.ThemeAdapter;
import com.dranelio.ios13.model.AppEntry;
import com.dranelio.ios13.model.AppLockHolder;
import com.dranelio.ios13.model.LiveWallpaperHolder;
import com.dranelio.ios13.util.AppUtils;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.util.ArrayList;

public class LiveWallpaperActivity extends Activity {

    RecyclerView recyclerView;
    private ArrayList<AppEntry> liveWallpapers = new ArrayList<>();
    ProgressDialog pd_progressDialog;
    private ThemeAdapter adapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @SuppressLint("RestrictedApi") @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_wallpaper);

        String adTag = "id_banner";
        ConfigAdmob.showBanner(this, adTag, "adContainer");

        // Not cancelable, so it stays up until parseAppThemesResponse or onPause dismisses it.
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading");

        String strExtra = getIntent().getStringExtra("fetchString");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        /*Showing or hiding the ad container*/
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adContainer);
        // The banner area shows only when ads are not removed and the isAdEnabled preference, true
        // by default, is set.
        if (!MainActivity.isAdRemoved && sharedPreferences.getBoolean("isAdEnabled", true)) {
            adContainer.setVisibility(View.VISIBLE);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(spacingItemDecoration);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Only the exact extra "LiveWallpaper" selects adapter mode 25; any other value gets 26.
        if (strExtra.equals("LiveWallpaper")) {
            adapter = new ThemeAdapter(this, liveWallpapers, 25);
        } else {
            adapter = new ThemeAdapter(this, liveWallpapers, 26);
        }

        recyclerView.setAdapter(adapter);
        if (AppUtils.isOnline(this, false)) {
            fetchResponse(strExtra);
        } else {
            Toast.makeText(this, "Internet is unavailable", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed whenever the screen pauses, even if the request is still
        // running.
        if (pd_progressDialog != null && pd_progressDialog.isShowing()) {
            pd_progressDialog.dismiss();
        }
    }

    /**
     * Asks the catalogue for the list named strExtra while the loading dialog shows.
     */
    private void fetchResponse(String strExtra) {
        pd_progressDialog.show();
        // The same object serves as both the success and the error listener of the request, and it
        // carries strExtra so the answer is parsed for the right list.
        LiveWallpaperResponseListener callback = new LiveWallpaperResponseListener(this, strExtra);
        FileExplorerApp.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,
                "http://assets.example/api/" + strExtra, callback, callback));
    }

    /**
     * Fills the grid from a catalogue answer: "LiveWallpaper" holds a LiveWallpaper list, the lock
     * screens an AppLock list. Then the loading dialog closes.
     */
    void parseAppThemesResponse(String response, String listName) {
        Gson gson = new Gson();
        if (listName.equals("LiveWallpaper")) {
            // Entries are appended, not replaced; Gson fills the holder field whose name matches
            // the JSON key, here LiveWallpaper.
            liveWallpapers.addAll(gson.fromJson(response, LiveWallpaperHolder.class).LiveWallpaper);
        } else {
            // The AppLock items go into the same list the adapter shows.
            liveWallpapers.addAll(gson.fromJson(response, AppLockHolder.class).AppLock);
        }
        // Notifying after the add makes the grid redraw with the new items.
        adapter.notifyDataSetChanged();
        pd_progressDialog.dismiss();
    }
}
