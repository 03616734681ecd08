/*
 * Each instance serves one catalogue list. onCreate reads the "url" and "isThemeActivity"
 * arguments, builds the adapter over the entries list and queues a GET. CatalogueListListener then
 * hands the answer to showEntries, which parses it by url and appends to that same list. The grid
 * is attached only in onCreateView, so the answer may arrive before or after the view exists;
 * either way the adapter already holds entries.
 */
package com.dranelio.ios13.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dranelio.ios13.FileExplorerApp;
import com.dranelio.ios13.adapter.ThemeAdapter;
import com.dranelio.ios13.model.AppCsHolder;
import com.dranelio.ios13.model.AppEntry;
import com.dranelio.ios13.model.AppThemeHolder;
import com.dranelio.ios13.model.NewAppsHolder;
import com.google.gson.Gson;
import com.phonexi.launcher.ios13.ilauncher.R;

import java.util.ArrayList;

/**
 * One tab of the themes / more-apps screen. It fetches the catalogue list named by its "url"
 * argument and shows it in a two-column grid with ThemeAdapter: screen 20 for themes, whose first
 * row is the default theme, and screen 24 for apps.
 */
public class CatalogueListFragment extends Fragment {
    /**
     * The list given to ThemeAdapter; showEntries appends to it and then notifies the adapter.
     */
    private final ArrayList<AppEntry> entries = new ArrayList<>();
    private ThemeAdapter adapter;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set, or this line throws; url also picks the parser in showEntries.
        url = getArguments().getString("url");
        boolean isThemeActivity = getArguments().getBoolean("isThemeActivity");
        if (isThemeActivity) {
            // Added locally before the request goes out, so the default theme stays first and
            // fetched themes follow it.
            entries.add(new AppEntry("Default Theme"));
        }
        adapter = new ThemeAdapter(getActivity(), entries, isThemeActivity ? 20 : 24);
        // No error listener is passed, so a failed request leaves the list as it was: just the
        // default theme for themes, empty for apps.
        FileExplorerApp.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,
                "http://assets.example/api/" + url, new CatalogueListListener(this), null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Adds the entries of a catalogue answer: the theme lists hold "appThems", "AppCSApps" holds
     * "AppsCSApps" and the other app lists hold "NewApps".
     */
    void showEntries(String response) {
        Gson gson = new Gson();
        // A String switch compares with equals(), so url must match a label exactly; any other url
        // is parsed as a theme list.
        switch (url) {
            case "AppCSApps":
                entries.addAll(gson.fromJson(response, AppCsHolder.class).AppsCSApps);
                break;
            case "AppsNew":
            case "AppsPopular":
                entries.addAll(gson.fromJson(response, NewAppsHolder.class).NewApps);
                break;
            default:
                entries.addAll(gson.fromJson(response, AppThemeHolder.class).appThems);
        }
        // Refreshes the whole grid; each answer appends, so a second answer for the same fragment
        // would add its entries again rather than replace them.
        adapter.notifyDataSetChanged();
    }
}
