/*
 * Sets up the ad and analytics SDKs and decides when an interstitial ad appears. initSDK starts
 * AdMob, Flurry and StartApp, then getAppConfig fetches remote Flurry config and copies its ad
 * settings into shared preferences through UtilmShared. The show methods read only those stored
 * preferences, so they act on whatever the last activation or fallback wrote. Enable_Ads2 must be
 * 1, and Type_Ads picks AdMob (1), StartApp (2) or no ad. In the branches that show a StartApp ad
 * or no ad, the view named by view_hide is hidden through Utility.
 */
package com.obrenia.ilauncherteam.mainconfig;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryConfig;
import com.flurry.android.FlurryConfigListener;
import com.google.android.gms.ads.MobileAds;
import com.obrenia.ilauncherteam.admob.ConfigAdmob;
import com.obrenia.ilauncherteam.common.Constant;
import com.obrenia.ilauncherteam.common.Utility;
import com.obrenia.ilauncherteam.common.UtilmShared;
import com.obrenia.ilauncherteam.startapp.ConfigStartApp;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class MainConfig {
    /**
     * Shared by every caller of showFullAdsLate across activities; as a plain static it is not
     * saved, so it starts from 0 again in a new process.
     */
    static int count;
    /**
     * Order matters: Flurry is built before getAppConfig fetches its config. All steps share one
     * try, so an exception in an earlier call skips the rest, including StartApp setup.
     */
    public static void initSDK(Activity activity) {
        try {
            //INIT
            //admob
            MobileAds.initialize(activity, Constant.Admob_App_ID);
            //FLurry
            new FlurryAgent.Builder()
                    .withLogEnabled(true)
                    .withCaptureUncaughtExceptions(true)
                    .withContinueSessionMillis(10000)
                    .withLogLevel(Log.VERBOSE)
                    .build(activity, Constant.Flurry_ID);
            // The fetch is asynchronous; its results arrive later in the listener, after initSDK
            // has returned.
            getAppConfig(activity);
            //Startapp
            StartAppSDK.init(activity, Constant.StartApp_ID, true);
            // With automatic interstitials and the splash turned off, StartApp ads appear only
            // through the explicit calls in ConfigStartApp.
            StartAppAd.disableAutoInterstitial();
            StartAppAd.disableSplash();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the listener before fetchConfig is called; each call to this method adds another
     * listener to the shared FlurryConfig instance.
     */
    public static void getAppConfig(final Activity activity) {
        FlurryConfig flurryConfig = FlurryConfig.getInstance();
        flurryConfig.registerListener(new FlurryConfigListener() {
            @Override
            public void onFetchSuccess() {
                // Activation makes the fetched values readable; they are read and stored in
                // onActivateComplete.
                flurryConfig.activateConfig();
            }

            @Override
            public void onFetchNoChange() {
                // Nothing is written here, so the preferences keep the values of the last
                // activation or fallback, and no interstitial is shown on this path.
                Log.d(Constant.TAG,"onFetchNoChange");
            }

            @Override
            public void onFetchError(boolean isRetrying) {
                Log.d(Constant.TAG,"onFetchError");

                // Writes fallback values. Because Enable_Ads2 is set to 0, the showAdsInterstitial
                // call below takes the not-enabled branch and shows no ad.
                UtilmShared.setInt(activity, "Type_Ads", 1);
                UtilmShared.setInt(activity, "Enable_Ads2", 0);
                UtilmShared.setString(activity, "id_inter_oppen", Constant.id_inter_oppen);
                UtilmShared.setString(activity, "id_inter_other", Constant.Admob_Inter_ID);
                UtilmShared.setString(activity, "id_banner", Constant.Admob_Banner_ID);
                UtilmShared.setString(activity, "id_banner_list_app", Constant.Admob_Banner_ID);
                UtilmShared.setString(activity, "id_banner_smartcontrol", Constant.Admob_Banner_ID);
                UtilmShared.setString(activity, "id_native", Constant.Admob_Native_ID);
                UtilmShared.setInt(activity, "count_showads_onresume", Constant.count_showads_onresume);
                showAdsInterstitial(activity, "id_inter_oppen", "");
            }

            @Override
            public void onActivateComplete(boolean isCache) {
                // A key absent from the remote config falls back to the default given here;
                // Enable_Ads2 defaults to 0, so ads stay off unless the remote config sets it to
                // 1.
                Log.d(Constant.TAG,"onActivateComplete");
                //Ads
                //INTEGER
                int Enable_Ads2 = flurryConfig.getInt("Enable_Ads2", 0);
                int Type_Ads = flurryConfig.getInt("Type_Ads", 1);
                int count_showads_onresume = flurryConfig.getInt("count_showads_onresume", Constant.count_showads_onresume);

                //STRING
                String id_inter_oppen = flurryConfig.getString("id_inter_oppen", Constant.id_inter_oppen);
                String id_inter_other = flurryConfig.getString("id_inter_other", Constant.Admob_Inter_ID);
                String id_banner = flurryConfig.getString("id_banner", Constant.Admob_Banner_ID);
                String id_banner_list_app = flurryConfig.getString("id_banner_list_app", Constant.Admob_Banner_ID);
                String id_banner_smartcontrol = flurryConfig.getString("id_banner_smartcontrol", Constant.Admob_Banner_ID);
                String id_native = flurryConfig.getString("id_native", Constant.Admob_Native_ID);

                // The values are persisted so that the show methods, which read only preferences,
                // use them on later calls and launches too.
                UtilmShared.setInt(activity, "Enable_Ads2", Enable_Ads2);
                UtilmShared.setInt(activity, "Type_Ads", Type_Ads);
                UtilmShared.setString(activity, "id_inter_oppen", id_inter_oppen);
                UtilmShared.setString(activity, "id_inter_other", id_inter_other);
                UtilmShared.setString(activity, "id_banner", id_banner);
                UtilmShared.setString(activity, "id_banner_list_app", id_banner_list_app);
                UtilmShared.setString(activity, "id_banner_smartcontrol", id_banner_smartcontrol);
                UtilmShared.setString(activity, "id_native", id_native);
                UtilmShared.setInt(activity, "count_showads_onresume", count_showads_onresume);
                // Shows the opening interstitial right after activation, if the stored settings
                // enable it.
                showAdsInterstitial(activity, "id_inter_oppen", "");
            }
        });
        flurryConfig.fetchConfig();
    }


    /**
     * An ad needs Enable_Ads2 stored as 1 and a connection reported by Utility.isConnected;
     * otherwise only the view is hidden. Exceptions are caught and printed, so a failure shows
     * nothing and the caller continues.
     */
    public static void showAdsInterstitial(final Activity activity, String idKey, String view_hide) {
        try {
            if (UtilmShared.getInt(activity, "Enable_Ads2", 0) == 1 && Utility.isConnected(activity)) {
                //Type_Ads == 1 is AdmobAds
                //Type_Ads == 2 is StartappAds
                int typeAds = UtilmShared.getInt(activity, "Type_Ads", 1);
                if (typeAds == 1) {
                    Log.d(Constant.TAG, "Ads is Admob");
                    // In this branch view_hide is handed to ConfigAdmob instead of being hidden
                    // here.
                    ConfigAdmob.showInterstitial(activity, idKey, view_hide);
                } else if (typeAds == 2) {
                    Log.d(Constant.TAG, "Ads is StartApp");
                    ConfigStartApp.showInterstitial(activity);
                    if (view_hide != "") {
                        Utility.setVisibility_Gone(activity, view_hide);
                    }
                } else {
                    // Any Type_Ads value other than 1 or 2 shows no ad.
                    Log.d(Constant.TAG, "Ads other Admob or StartApp");
                    if (view_hide != "") {
                        Utility.setVisibility_Gone(activity, view_hide);
                    }
                }

            } else {
                Log.d(Constant.TAG, "Ads is not Enable");
                if (view_hide != "") {
                    Utility.setVisibility_Gone(activity, view_hide);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call ever finds first_run absent, which defaults to true, stores false and shows
     * no ad; every later call behaves like showAdsInterstitial. Example: the first launch only
     * hides the view, and the second may show an interstitial.
     */
    public static void showFullAdsAffterFirtRun(final Activity activity, String idKey, String view_hide) {
        try {
            if (UtilmShared.getBool(activity, "first_run", true)) {
                UtilmShared.setBool(activity, "first_run", false);
                Log.d(Constant.TAG, "first_run");
                if (view_hide != "") {
                    Utility.setVisibility_Gone(activity, view_hide);
                }
            } else if (UtilmShared.getInt(activity, "Enable_Ads2", 0) == 1 && Utility.isConnected(activity)) {
                //Type_Ads == 1 is AdmobAds
                //Type_Ads == 2 is StartappAds
                int typeAds = UtilmShared.getInt(activity, "Type_Ads", 1);
                if (typeAds == 1) {
                    Log.d(Constant.TAG, "Ads is Admob");
                    ConfigAdmob.showInterstitial(activity, idKey, view_hide);
                } else if (typeAds == 2) {
                    Log.d(Constant.TAG, "Ads is StartApp");
                    ConfigStartApp.showInterstitial(activity);
                    if (view_hide != "") {
                        Utility.setVisibility_Gone(activity, view_hide);
                    }
                } else {
                    Log.d(Constant.TAG, "Ads other Admob or StartApp");
                    if (view_hide != "") {
                        Utility.setVisibility_Gone(activity, view_hide);
                    }
                }

            } else {
                Log.d(Constant.TAG, "Ads is not Enable");
                if (view_hide != "") {
                    Utility.setVisibility_Gone(activity, view_hide);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an ad only on the fifth call of each cycle whose length is count_showads_onresume.
     * Example with 8: calls 1 to 4 do nothing, call 5 shows, calls 6 and 7 do nothing, call 8
     * resets count to 0, and the cycle repeats. With a stored value from 1 to 5 the reset comes at
     * or before 5, so no ad shows.
     */
    public static void showFullAdsLate(final Activity activity, String idKey, String view_hide) {
        try {

            count++;
            Log.d("TAG::", "" + count);
            // The reset runs before the check below, which is why the cycle length must exceed 5
            // for the fifth call to be reached.
            if (count == UtilmShared.getInt(activity, "count_showads_onresume", Constant.count_showads_onresume)) {
                count = 0;
            }
            if (count == 5) {
                // Only Enable_Ads2 is checked here; connectivity is not.
                if (UtilmShared.getInt(activity, "Enable_Ads2", 0) == 1) {
                    // The view is hidden before the ad type is chosen, so it is hidden in every
                    // branch here, including AdMob.
                    if (view_hide != "") {
                        Utility.setVisibility_Gone(activity, view_hide);
                    }
                    //Type_Ads == 1 is AdmobAds
                    //Type_Ads == 2 is StartappAds
                    int typeAds = UtilmShared.getInt(activity, "Type_Ads", 1);
                    if (typeAds == 1) {
                        Log.d(Constant.TAG, "Ads is Admob");
                        ConfigAdmob.showInterstitial(activity, idKey, view_hide);
                    } else if (typeAds == 2) {
                        Log.d(Constant.TAG, "Ads is StartApp");
                        ConfigStartApp.showInterstitial(activity);
                        if (view_hide != "") {
                            Utility.setVisibility_Gone(activity, view_hide);
                        }
                    } else {
                        Log.d(Constant.TAG, "Ads other Admob or StartApp");
                        if (view_hide != "") {
                            Utility.setVisibility_Gone(activity, view_hide);
                        }
                    }
                } else {
                    Log.d(Constant.TAG, "Ads is not Enable");
                    if (view_hide != "") {
                        Utility.setVisibility_Gone(activity, view_hide);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the given activity class with a plain explicit Intent, with no extras or flags.
     */
    public static void startActivity(Activity activity, Class contextClass) {
        activity.startActivity(new Intent(activity, contextClass));
    }

}
