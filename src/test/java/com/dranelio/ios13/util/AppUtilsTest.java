/*
 * Checks static helpers of AppUtils and PreferenceUtils directly against the application context.
 * It covers time differences from stored timestamps, weather read back from Gson JSON in the
 * default preferences and shown in °C or °F, alphabetical sorting of AppItem lists, the paste
 * source, permission checks and two preference keys. The private helpers build inputs in the exact
 * storage format, so each assertion tests only the reading side.
 */
package com.dranelio.ios13.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.dranelio.ios13.LauncherHost;
import com.dranelio.ios13.activity.MainActivity;
import com.dranelio.ios13.activity.SplashActivity;
import com.dranelio.ios13.model.AppItem;
import com.dranelio.ios13.model.WeatherInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** The rules of the static helpers the jobs rest on: times, weather and temperature, sort, paste, permissions. */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** A time as SplashLaunchTask and ResponseThreadTask store it, the given seconds ago. */
    private static String storedTime(long secondsAgo) {
        // Formats in the default time zone to whole seconds, which is why the 5-second check
        // accepts a result of 5 or 6.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - secondsAgo * 1000));
    }

    private static AppItem app(String label) {
        AppItem item = new AppItem();
        item.label = label;
        return item;
    }

    private static ArrayList<String> labels(ArrayList<AppItem> apps) {
        ArrayList<String> labels = new ArrayList<>();
        for (AppItem item : apps) {
            labels.add(item.label);
        }
        return labels;
    }

    /** Stores the weather the way ResponseThreadTask does: Gson JSON under "weather_info", kelvin as a double's string. */
    private void storeWeather(double kelvin) {
        WeatherInfo info = new WeatherInfo();
        info.setLocation("Paris");
        // The temperature is stored as the kelvin value in a string, such as "293.15", and setTemp
        // converts it when showing it.
        info.setTemprature(String.valueOf(kelvin));
        info.setWeatherIcon("10d");
        info.setWeatherConditiongString("Rain");
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("weather_info", new Gson().toJson(info)).apply();
    }

    private String shownTemp(boolean fahrenheit) {
        // The unit preference is written before every read, so a single stored weather can be
        // shown both ways.
        PreferenceUtils.setFahrenheitUnit(app, fahrenheit);
        TextView view = new TextView(app);
        AppUtils.setTemp(app, view, AppUtils.RetriveWeatherInfo(app).getTemprature());
        return view.getText().toString();
    }

    @Test
    public void timeDifferenceIsInMinutesOrSecondsAndAnUnreadableTimeIsOld() {
        String time = storedTime(31 * 60);
        // H12: the 30-minute weather threshold.
        assertEquals(31, AppUtils.calculateTimeDifference(time, true));
        // T1: MainActivity reapplies a theme when the splash handed it over less than 10 s ago.
        long seconds = AppUtils.calculateTimeDifference(storedTime(5), false);
        assertTrue(String.valueOf(seconds), seconds >= 5 && seconds <= 6);
        // An unparseable string gives Long.MAX_VALUE, so any older-than check treats it as old.
        assertEquals(Long.MAX_VALUE, AppUtils.calculateTimeDifference("not a time", true));
    }

    @Test
    public void storedWeatherReadsBackAndShowsKelvinInCelsiusOrFahrenheit() {
        // With nothing stored yet, the result is null.
        assertNull(AppUtils.RetriveWeatherInfo(app));

        storeWeather(293.15);
        WeatherInfo info = AppUtils.RetriveWeatherInfo(app);
        assertEquals(Arrays.asList("Paris", "293.15", "10d", "Rain"), Arrays.asList(info.getLocation(),
                info.getTemprature(), info.getWeatherIcon(), info.getWeatherConditiongString()));
        // 293.15 K is 20 °C, and 20 × 9/5 + 32 = 68 °F. The text is the whole number followed by
        // the degree sign and the unit letter.
        assertEquals("20\u00b0C", shownTemp(false));
        assertEquals("68\u00b0F", shownTemp(true));

        storeWeather(262.75); // -10.4 °C, 13.28 °F
        // Both values lose their fraction, and the Celsius one keeps its minus sign.
        assertEquals("-10\u00b0C", shownTemp(false));
        assertEquals("13\u00b0F", shownTemp(true));
    }

    @Test
    public void appsSortByLabelIgnoringCaseAndOnlyASearchResultIsSortedInPlace() {
        ArrayList<AppItem> shared = new ArrayList<>(Arrays.asList(app("YouTube"), app("chrome"), app("Phone"), app("Chrome Beta")));
        // With false, a new sorted list is returned and the input keeps its order. The sort
        // ignores case, so "chrome" comes before "Chrome Beta" and both come before "Phone".
        ArrayList<AppItem> sorted = AppUtils.sortAppsAlphabetically(shared, false);
        assertEquals(Arrays.asList("chrome", "Chrome Beta", "Phone", "YouTube"), labels(sorted));
        assertNotSame(shared, sorted);
        assertEquals("YouTube", shared.get(0).label);

        ArrayList<AppItem> found = new ArrayList<>(Arrays.asList(app("whatsapp"), app("Messages")));
        // With true, the given list itself is sorted in place and that same object is returned.
        assertSame(found, AppUtils.sortAppsAlphabetically(found, true));
        assertEquals(Arrays.asList("Messages", "whatsapp"), labels(found));
    }

    @Test
    public void pasteKeepsTheLastSourceAndWhetherItIsMovedOrCopied() {
        File photo = new File(app.getFilesDir(), "photo.jpg");
        File notes = new File(app.getFilesDir(), "notes.txt");
        // Each call replaces both the file and the mode, so only the last source set is kept.
        AppUtils.setPasteSrcFile(photo, 1);
        assertEquals(1, AppUtils.getPasteMode());
        assertEquals(photo, AppUtils.getPasteSrcFile());
        AppUtils.setPasteSrcFile(notes, 0);
        assertEquals(0, AppUtils.getPasteMode());
        assertEquals(notes, AppUtils.getPasteSrcFile());
    }

    @Test
    public void permissionsHoldOnlyWhenAllAreGranted() {
        // STORAGE_PERMISSION holds only once read and write are both granted, and denying read
        // afterwards makes it fail again.
        assertFalse(AppUtils.hasPermissions(app, MainActivity.STORAGE_PERMISSION));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(AppUtils.hasPermissions(app, MainActivity.STORAGE_PERMISSION));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(AppUtils.hasPermissions(app, MainActivity.STORAGE_PERMISSION));
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertFalse(AppUtils.hasPermissions(app, MainActivity.STORAGE_PERMISSION));
    }

    @Test
    public void theSplashScreenExtraAndTheMusicWidgetSongAreReadFromTheKeysTheyAreStoredUnder() {
        // H1: a "screen" extra the splash saves is the screen the home screen then opens.
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("screen", "theme");
        // The splash is idled 3600 so it has saved the screen extra before the preference is read.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        LauncherHost.idle(3600);
        assertEquals("theme", PreferenceUtils.getScreen(app));

        // H9: the widget finds again the song it remembered.
        assertEquals(-1, PreferenceUtils.getMusicWidgetId(app));
        PreferenceUtils.setMusicId(app, 42L);
        assertEquals(42, PreferenceUtils.getMusicWidgetId(app));
    }
}
