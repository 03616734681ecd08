/*
 * Covers the weather shown on the desktop and in the weather widget: the refresh button's
 * permission request, the prompt when location is off, the 30-minute throttle kept in the
 * weather_date preference, the °C/°F switch, and a server that cannot be reached. The device
 * position is the last known GPS fix that placeAt sets. The answer arrives from background
 * threads, so tests move the host clock with LauncherHost.idle and poll the main looper with
 * waitFor until the desktop text changes. startSynced supplies a home screen that already shows
 * London's weather.
 */
package com.dranelio.ios13.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.dialog.WidgetSelectionDialog;
import com.phonexi.launcher.ios13.ilauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * H12: the weather of the stand-in server's nearest place, from the desktop's refresh button through the location
 * permission to the stored answer shown on the desktop and the weather widget; the 30-minute throttle, °C/°F and
 * failures.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Both location permissions, used for the app-wide grant and for the permission result.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private ShadowLocationManager gps;

    @Before
    public void setUp() {
        LauncherHost.prepare();
        gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // Every test starts at a fix in London, which the London checks expect.
        placeAt(51.5, -0.12);
    }

    @Test
    public void refreshAsksForLocationThenShowsTheNearestPlacesWeather() {
        MainActivity home = LauncherHost.start().get();
        addWeatherWidget(home);
        LauncherHost.idle(4000);
        // Without the permission the start-up sync asks for 0,0, which the service names "Earth".
        waitFor(() -> "Earth".equals(text(home, R.id.tv_location_desktop)));

        home.findViewById(R.id.iv_refresh_weather).performClick();
        // Without the permission, the refresh asks for it with request code 30.
        assertEquals(30, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // The grant forces a sync although the Earth one is fresh.
        home.onRequestPermissionsResult(30, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The sync runs 6 s after the request, so the host clock is moved past that before
        // polling.
        LauncherHost.idle(6000);
        waitFor(() -> "London".equals(text(home, R.id.tv_location_desktop)));

        assertEquals("11°C", text(home, R.id.tv_temp_desktop));
        assertEquals("Rain", text(home, R.id.tv_weather_cond_desktop));
        assertEquals("11°C", ((TextView) home.weatherWidget.getViewContainer().findViewById(R.id.tv_temp)).getText().toString());
        assertEquals("London", ((TextView) home.weatherWidget.getViewContainer().findViewById(R.id.tv_weather_loc)).getText().toString());
        // The stored answer keeps kelvin: 284.15 K minus 273.15 gives the 11°C shown.
        assertTrue(home.sharedPreferences.getString("weather_info", "").contains("284.15"));
    }

    @Test
    public void locationTurnedOffOffersTheLocationSettings() {
        MainActivity home = LauncherHost.start().get();
        // With location turned off, the refresh shows a prompt instead of syncing.
        gps.setLocationEnabled(false);
        home.findViewById(R.id.iv_refresh_weather).performClick();

        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("GPS settings", shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherHost.idle(100);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void aRefreshWithinThirtyMinutesOfTheLastSyncAsksNothing() {
        MainActivity home = startSynced();
        // 29 minutes is inside the throttle, so the move to Tokyo must bring no request; at 31
        // minutes the New York refresh goes through.
        syncedMinutesAgo(29);
        placeAt(35.7, 139.7);
        refresh(home);
        syncedMinutesAgo(31);
        placeAt(40.7, -74.0);
        refresh(home);
        // Had the first refresh asked, Tokyo's answer would come first.
        waitFor(() -> !"London".equals(text(home, R.id.tv_location_desktop)));
        assertEquals("New York", text(home, R.id.tv_location_desktop));
    }

    @Test
    public void theStoredKelvinShowsInCelsiusOrFahrenheit() {
        MainActivity home = startSynced();
        assertEquals("11°C", text(home, R.id.tv_temp_desktop));

        home.ib_settings.performClick();
        home.findViewById(R.id.cb_temp_unit).performClick();
        home.ib_settings.performClick();
        LauncherHost.idle(500);
        // 11°C × 9/5 + 32 = 51.8, which is shown rounded as 52°F.
        assertEquals("52°F", text(home, R.id.tv_temp_desktop));
    }

    @Test
    public void anUnreachableServerKeepsTheLastWeatherAndTheRefreshWorksAgainLater() {
        MainActivity home = startSynced();
        StandInServer.stop();
        try {
            syncedMinutesAgo(31);
            refresh(home);
            // The condition is never met, so all 20 rounds run, giving the failed request time to
            // end.
            waitFor(() -> false, 20);
        } finally {
            // prepare runs even if a step fails, and restores what the later refresh needs to
            // reach the server again.
            LauncherHost.prepare();
        }
        assertEquals("London", text(home, R.id.tv_location_desktop));
        assertEquals("11°C", text(home, R.id.tv_temp_desktop));

        // The failed attempt left weather_date at 31 minutes ago, so this refresh is not
        // throttled.
        placeAt(40.7, -74.0);
        refresh(home);
        waitFor(() -> "New York".equals(text(home, R.id.tv_location_desktop)));
    }

    /** Starts with the location permission held, until the start-up sync shows London. */
    private static MainActivity startSynced() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        MainActivity home = LauncherHost.start().get();
        LauncherHost.idle(4000);
        waitFor(() -> "London".equals(text(home, R.id.tv_location_desktop)));
        return home;
    }

    /** The desktop weather's refresh button; the sync runs 6 s later. */
    private static void refresh(MainActivity home) {
        home.findViewById(R.id.iv_refresh_weather).performClick();
        LauncherHost.idle(6000);
    }

    private void placeAt(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    private static void syncedMinutesAgo(int minutes) {
        // The date is written in the yyyy-MM-dd HH:mm:ss pattern in local time; the 60000L factor
        // keeps the product a long.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L));
        // commit writes synchronously, so the new date is in place before the refresh reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("weather_date", date).commit();
    }

    /** Adds the weather widget through the widget dialog, as the desktop menu does. */
    private static void addWeatherWidget(MainActivity home) {
        new WidgetSelectionDialog(home).showDialog();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_weather_widget)).setChecked(true);
        // Ticking the weather box and pressing OK adds the widget, so home.weatherWidget exists
        // for the checks.
        dialog.findViewById(R.id.tv_ok).performClick();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        // 200 rounds of about 0.1 s host time each, then fails if the condition still does not
        // hold.
        waitFor(done, 200);
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper as the background threads post to it, until done or for each 0.1 s of the host's clock and a poll of up to 0.1 s. */
    private static void waitFor(BooleanSupplier done, int polls) {
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < polls && !done.getAsBoolean(); i++) {
            // Each round moves the host clock 100 ms so delayed posts come due, then waits up to
            // 100 ms for background threads to post.
            LauncherHost.idle(100);
            main.poll(100);
        }
        // A last idle runs anything posted during the final poll.
        main.idle();
    }
}
