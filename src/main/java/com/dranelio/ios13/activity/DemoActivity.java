/*
 * Help walkthrough: onCreate wires the navigation buttons and, when online, requests the help
 * pages through the app's Volley queue. HelpResponseListener gets the response body and calls
 * parseHelpResponse, which parses it with Gson and only then builds the pager adapter and the
 * page-change listener. Offline, a toast is shown and the pager never gets an adapter. getItem
 * gives a page index as an offset from the current page.
 */
package com.dranelio.ios13.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.dranelio.ios13.FileExplorerApp;
import com.google.gson.Gson;
import com.obrenia.ilauncherteam.R;
import com.dranelio.ios13.adapter.HelpPagerAdapter;
import com.dranelio.ios13.model.AppHelpHolder;
import com.dranelio.ios13.model.AppIcon;
import com.dranelio.ios13.util.AppUtils;

import java.util.ArrayList;

public class DemoActivity extends Activity {
    ViewPager demo_view_pager;
    TextView done;
    TextView nxt;
    TextView prev;
    TextView skip;
    Button start_button;
    /**
     * Pages from each parsed response are appended here and then shown by the pager adapter.
     */
    private ArrayList<AppIcon> demoList = new ArrayList();

    /**
     * Asks the catalogue for the help pages. Without an answer the pager stays empty and skip
     * still leaves.
     */
    private void fetchResponse() {
        FileExplorerApp.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET,
                "http://assets.example/api/AppHelp", new HelpResponseListener(this), null));
    }

    /**
     * Takes the help pages ("AppHelp": a title and an image URL each) and shows them.
     */
    final void parseHelpResponse(String response) {
        // fromJson maps the response into an AppHelpHolder, and its AppHelp items are added to
        // demoList before the pager is set up.
        demoList.addAll(new Gson().fromJson(response, AppHelpHolder.class).AppHelp);
        setViewPager();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_demo);
        this.demo_view_pager = (ViewPager) findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.demo_view_pager);
        this.nxt = (TextView) findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.nxt);
        this.prev = (TextView) findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.prev);
        this.done = (TextView) findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.done);
        this.skip = (TextView) findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.skip);
        this.start_button = (Button) findViewById(com.phonexi.launcher.ios13.ilauncher.R.id.start_button);
        this.start_button.setOnClickListener(new DemoStartClickListener(this));
        this.skip.setOnClickListener(new DemoSkipClickListener(this));
        this.done.setOnClickListener(new DemoDoneClickListener(this));
        this.nxt.setOnClickListener(new DemoNextClickListener(this));
        this.prev.setOnClickListener(new DemoPreviousClickListener(this));
        if (AppUtils.isOnline(this, false)) {
            fetchResponse();
        } else {
            Toast.makeText(this, "Internet is unavailable", Toast.LENGTH_LONG).show();
        }
    }

    final int getItem(int i) {
        // On page 2, getItem(1) gives 3 and getItem(-1) gives 1; no bounds check is done here.
        return this.demo_view_pager.getCurrentItem() + i;
    }

    private void setViewPager() {
        HelpPagerAdapter helpPagerAdapter = new HelpPagerAdapter(this, this.demoList);
        // Keeps one page on each side of the current page alive off screen.
        this.demo_view_pager.setOffscreenPageLimit(1);
        this.demo_view_pager.setAdapter(helpPagerAdapter);
        this.demo_view_pager.addOnPageChangeListener(new DemoPageChangeListener(this, helpPagerAdapter));
    }
}
