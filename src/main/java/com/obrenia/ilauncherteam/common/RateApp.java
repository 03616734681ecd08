/*
 * Rating dialog shown when the user presses back. rateApp decides whether to show it, based on two
 * SharedPreferences entries read through UtilmShared: the "isRate" flag and the "number_show"
 * counter. Tapping a star records a score from 1 to 5, lights that many stars and swaps the banner
 * and status text. Submit then either opens the store listing or starts a feedback email. Every
 * way of closing the dialog also finishes the owning activity, so it acts as the last step before
 * that activity exits.
 */
package com.obrenia.ilauncherteam.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrenia.ilauncherteam.R;

public class RateApp extends Dialog {
    private Activity mActivity;
    private ImageView imageView1, imageView2, imageView3, imageView4, imageView5, banner;
    /**
     * Starts at 5, so pressing Submit without touching a star counts as a top rating and goes to
     * the store.
     */
    private int star = 5;
    private TextView txtStatus;
    private Button btnSubmit;

    public RateApp(Activity context) {
        super(context);
        mActivity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout and views are looked up by resource name through Utility. A missing name
        // leaves the view null, and the listener setup below would then fail.
        setContentView(Utility.getIdLayout(context, "layout_dialog_rate"));
        imageView1 = findViewById(Utility.getIdView(mActivity, "imageview1"));
        imageView2 = findViewById(Utility.getIdView(mActivity, "imageview2"));
        imageView3 = findViewById(Utility.getIdView(mActivity, "imageview3"));
        imageView4 = findViewById(Utility.getIdView(mActivity, "imageview4"));
        // Each star's handler marks itself and every star before it as pressed and the rest as
        // normal.
        imageView5 = findViewById(Utility.getIdView(mActivity, "imageview5"));

        banner = findViewById(Utility.getIdView(mActivity, "banner"));
        btnSubmit = findViewById(Utility.getIdView(mActivity, "btnSubmit"));
        txtStatus = findViewById(Utility.getIdView(mActivity, "txtStatus"));
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 1;
                imageView1.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView2.setImageResource(R.drawable.ic_stars_normal_small);
                imageView3.setImageResource(R.drawable.ic_stars_normal_small);
                imageView4.setImageResource(R.drawable.ic_stars_normal_small);
                imageView5.setImageResource(R.drawable.ic_stars_normal_small);
                banner.setImageResource(R.drawable.one_star);
                txtStatus.setText("Please contact me. Thanks for your reported.");
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 2;
                imageView1.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView2.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView3.setImageResource(R.drawable.ic_stars_normal_small);
                imageView4.setImageResource(R.drawable.ic_stars_normal_small);
                imageView5.setImageResource(R.drawable.ic_stars_normal_small);
                banner.setImageResource(R.drawable.two_star);
                txtStatus.setText("I will always improve the app.");
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 3;
                imageView1.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView2.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView3.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView4.setImageResource(R.drawable.ic_stars_normal_small);
                imageView5.setImageResource(R.drawable.ic_stars_normal_small);
                banner.setImageResource(R.drawable.three_star);
                txtStatus.setText("Please contact me via email.");
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 4;
                imageView1.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView2.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView3.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView4.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView5.setImageResource(R.drawable.ic_stars_normal_small);
                banner.setImageResource(R.drawable.four_star);
                txtStatus.setText("Great! Thank you.");
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                star = 5;
                imageView1.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView2.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView3.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView4.setImageResource(R.drawable.ic_stars_pressed_small);
                imageView5.setImageResource(R.drawable.ic_stars_pressed_small);
                banner.setImageResource(R.drawable.five_star);
                txtStatus.setText("Thank you so much for your review!");
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A score of 4 or 5 opens the store page and sets "isRate" to true, so rateApp
                // never shows the dialog again. A score of 1 to 3 leaves the flag unset, so the
                // dialog can come back on later back presses.
                if (star > 3) {
                    Utility.gotoMarket(getContext(), getContext().getPackageName());
                    UtilmShared.setBool(getContext(), "isRate", true);
                    dismiss();
                    mActivity.finish();
                } else {
                    // A mailto URI with ACTION_SENDTO limits the chooser to email apps. The
                    // subject is "Feedback " plus the app name.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", Constant.MAIL, null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback " + getContext().getString(R.string.app_name));
                    mActivity.startActivity(Intent.createChooser(emailIntent, null));
                    dismiss();
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * Once the user has gone to the store, the activity just finishes. Otherwise rateOrNo chooses
     * between showing the dialog and finishing.
     */
    public static void rateApp(Activity activity) {
        if (!UtilmShared.getBool(activity, "isRate", false)) {
            if (rateOrNo(activity)) {
                new RateApp(activity).show();
            } else {
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }
    private static boolean rateOrNo(Context context) {
        // The counter is stored before the test, so every call moves it forward. The first call
        // reads the default 1 and stores 2, which is even, so it returns true. The next call
        // stores 3 and returns false, then 4 returns true. The dialog therefore appears on every
        // other back press.
        int num = UtilmShared.getInt(context, "number_show", 1) + 1;
        UtilmShared.setInt(context, "number_show", num);
        if (num == 2 || num % 2 == 0) {
            return true;
        }
        return false;
    }

    /**
     * Backing out of the dialog closes it and also finishes the activity, just as a submit would.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        mActivity.finish();
    }


}
